/*
 * Keeps InterviewActivity's position in step with the pager and rewrites the counter on each
 * selection; only onPageSelected does any work.
 */
package duia.com.ssx.activity.main;

import androidx.viewpager.widget.ViewPager;

/** The interview video on screen: its place among the videos is shown as "n/total". */
public class InterviewPageListener implements ViewPager.OnPageChangeListener {

    private final InterviewActivity activity;

    public InterviewPageListener(InterviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        // Pages count from 0, so the third of 10 videos shows 3/10.
        activity.videoCountText.setText((position + 1) + "/" + activity.videoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
