/*
 * Maps the record button's press and release onto the voice fragment's VoiceStart and VoiceStop.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.view.MotionEvent;
import android.view.View;

/** The record button records while it is held down. */
public class RecordTouchListener implements View.OnTouchListener {

    private final LuYinFragment fragment;

    public RecordTouchListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down while already recording does not start another recording.
                if (fragment.RECODE_STATE != fragment.RECORD_ING) {
                    fragment.VoiceStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel, as when a parent view takes the gesture, ends the recording like a
            // release, so the recording does not outlast the touch.
            case MotionEvent.ACTION_CANCEL:
                fragment.VoiceStop();
                return true;
            default:
                // Every action is consumed; a view that refused the down would not get the up, and
                // releasing would not stop the recording.
                return true;
        }
    }
}
