/*
 * On a finger-down while the reply layout is visible, it sets isAllowHideReplyEt and closes the
 * reply box through activity.listener.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the page closes an open reply box; the page still gets the touch. */
public class TouchHandler implements View.OnTouchListener {

    private final NewsDetailActivity activity;

    public TouchHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && activity.newsDetailReplyLayout.getVisibility() == View.VISIBLE) {
            activity.isAllowHideReplyEt = true;
            activity.listener.closeReplyBox();
        }
        // Returning false leaves the touch unconsumed, so scrolling and taps on the page still
        // work.
        return false;
    }
}
