/*
 * The page count follows activity.imgUriArray. Each page is a new ZoomableImageView with the
 * activity as its listener, loaded through activity.bits with bigPicDisplayConfig. activity.map
 * keeps the live views by position.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.kj.kjb.view.ZoomableImageView;

/** The pages of ShowImageArrayActivity: each picture address in a zoomable view, loaded as it comes in. */
public class ImagePagerAdapter extends PagerAdapter {

    private final ShowImageArrayActivity activity;

    public ImagePagerAdapter(ShowImageArrayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imgUriArray.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomableImageView image = new ZoomableImageView(activity, null);
        image.setZoomableImageViewLisenner(activity);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.bits.display(image, activity.imgUriArray.get(position), activity.bigPicDisplayConfig);
        // map holds only the pages ViewPager currently keeps. destroyItem removes the entry, so
        // map never points at a view that left the container.
        activity.map.put(position, image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        activity.map.remove(position);
    }
}
