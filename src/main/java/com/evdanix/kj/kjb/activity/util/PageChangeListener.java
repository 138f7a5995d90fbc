/*
 * Passes each newly selected page index, counted from 0 by ViewPager, to setImageBackground of
 * ShowImageArrayActivity.
 */
package com.evdanix.kj.kjb.activity.util;

import androidx.viewpager.widget.ViewPager;

/** Turning a page of ShowImageArrayActivity moves the checked dot to it. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ShowImageArrayActivity activity;

    public PageChangeListener(ShowImageArrayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setImageBackground(position);
    }
}
