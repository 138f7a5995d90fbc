/*
 * Handles page changes of the player screen's ViewPager by sliding tabLine from the old tab's slot
 * to the new one and colouring the two tab labels. It keeps the current slot in
 * VideoPlayActivity's lineIndex, which must match the page shown for the next slide to start at
 * the right place.
 */
package duia.com.ssx.activity.main;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.jsssx.R;

/** Moves the player screen's tab line under the page shown and colours that tab's label. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final VideoPlayActivity activity;

    public PageChangeListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Slots are halfWidth apart, so a tab's x offset is its index times halfWidth. With
        // halfWidth 360, going from page 0 to page 1 slides the line from 0 to 360 px.
        Animation animation = new TranslateAnimation(activity.lineIndex * activity.halfWidth,
                position * activity.halfWidth, 0, 0);
        // The animation only moves the drawing, not the view, so fill-after is what keeps the line
        // at its end point.
        animation.setFillAfter(true);
        animation.setDuration(200);
        activity.tabLine.startAnimation(animation);
        // lineIndex is updated only after it was used as the animation's start, so the next change
        // starts from this page.
        activity.lineIndex = position;
        int selected = activity.getResources().getColor(R.color.ssx_main_color);
        int other = activity.getResources().getColor(R.color.homeblack);
        // Page 0 is the video tab and page 1 the lecture tab. The selected one gets the main
        // colour and the other the black colour.
        activity.videoTabText.setTextColor(position == 0 ? selected : other);
        activity.lectureTabText.setTextColor(position == 1 ? selected : other);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
