/*
 * Keeps the Q&A video's title bar in step with its controls. Returning false lets the VideoView
 * handle the same touch and toggle its own controls.
 */
package com.evdanix.kj.kjb.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the Q&A video shows or hides the title bar together with the playback controls
 * (the VideoView toggles those itself, so the touch is passed on).
 */
class VideoTouchListener implements View.OnTouchListener {

    private final VideoForAskActivity activity;
    private final View titleLayout;

    VideoTouchListener(VideoForAskActivity activity, View titleLayout) {
        this.activity = activity;
        this.titleLayout = titleLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN flips the title bar, so the moves and release of one touch do not flip
        // it back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            titleLayout.setVisibility(titleLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        return false;
    }
}
