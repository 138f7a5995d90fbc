/*
 * Keeps the dots under the posting screen's emoji pager in step: each selected page checks the
 * radio button at the same index in radioButtonID.
 */
package com.evdanix.kj.kjb.activity.topic;

import androidx.viewpager.widget.ViewPager;

/** The emoji pager's page shown by the dots under it. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final SendNewsActivity activity;

    public PageChangeListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.sendNewsFaceRadioGroup.check(activity.radioButtonID[position]);
    }
}
