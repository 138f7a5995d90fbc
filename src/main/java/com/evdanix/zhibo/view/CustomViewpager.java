/*
 * Adds nothing to ViewPager; the (Context, AttributeSet) constructor is the one that layout
 * inflation calls.
 */
package com.evdanix.zhibo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the live-list tab.
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
