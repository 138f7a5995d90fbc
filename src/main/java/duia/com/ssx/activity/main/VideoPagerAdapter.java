/*
 * Shows the player screen's pages, taking each page's view from VideoPlayActivity's pageViews.
 * Because the adapter returns the view itself as the page key, isViewFromObject compares by
 * identity and destroyItem can remove the key directly.
 */
package duia.com.ssx.activity.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** The player screen's two pages (chapter list, handout): the views of its pageViews. */
public class VideoPagerAdapter extends PagerAdapter {

    private final VideoPlayActivity activity;

    public VideoPagerAdapter(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the size of pageViews.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.pageViews.get(position).getView();
        // A view that still has a parent cannot be added again, as addView would throw, so it is
        // detached from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed from the pager; the item in pageViews stays, so the same view
        // is reused when the page comes back.
        container.removeView((View) object);
    }
}
