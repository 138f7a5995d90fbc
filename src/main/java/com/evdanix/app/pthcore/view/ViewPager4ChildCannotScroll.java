/*
 * Refuses every touch. It never intercepts, so touches reach the pages' children, and it never
 * handles one itself, so a swipe can't change the page.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that the user cannot swipe: its pages change only from code (or its tab strip), so
 * horizontal drags reach the pages' own children.
 */
public class ViewPager4ChildCannotScroll extends ViewPager {

    public ViewPager4ChildCannotScroll(Context context) {
        super(context);
    }

    public ViewPager4ChildCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With false here, children get the whole gesture, including horizontal drags the pager
        // would normally take.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With false on the down event the pager takes no part in the gesture, so ViewPager's own
        // drag handling never starts.
        return false;
    }
}
