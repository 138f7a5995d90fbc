/*
 * Press starts a recording unless one is already running; release or cancel stops it.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.MotionEvent;
import android.view.View;

/** The record button records while it is held down. */
public class RecordTouchListener implements View.OnTouchListener {

    private final SendNewsActivity activity;

    public RecordTouchListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns true so the view keeps receiving the gesture's later events;
        // ACTION_CANCEL also stops, so a gesture taken over by a parent still ends the recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (SendNewsActivity.RECODE_STATE != SendNewsActivity.RECORD_ING) {
                    activity.VoiceStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.VoiceStop();
                return true;
            default:
                return true;
        }
    }
}
