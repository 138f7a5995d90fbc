/*
 * Passes each newly selected page index, counted from 0 by ViewPager, to setImageBackground of
 * ShowLocalPicListActivity; nothing else is kept.
 */
package com.evdanix.kj.kjb.activity.util;

import androidx.viewpager.widget.ViewPager;

/** Turning a page of ShowLocalPicListActivity moves the checked dot to it. */
public class PageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {

    private final ShowLocalPicListActivity activity;

    public PageChangeListener2(ShowLocalPicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setImageBackground(position);
    }
}
