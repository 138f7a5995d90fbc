/*
 * Applies the recording worker's messages on the main thread, where views may change: a level tick
 * redraws the level image and the seconds left, and the time-limit message stops the recording.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** While recording: the level image and the seconds left in the dialog; the end at MAX_TIME. */
public class RecordingHandler extends Handler {

    static final int MSG_LEVEL = 1;
    static final int MSG_MAX_TIME = 2;

    private final LuYinFragment fragment;

    public RecordingHandler(LuYinFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages queued before a stop are dropped once the fragment has left the recording
        // state.
        if (fragment.RECODE_STATE != fragment.RECORD_ING) {
            return;
        }
        if (msg.what == MSG_MAX_TIME) {
            fragment.VoiceStop();
        } else if (msg.what == MSG_LEVEL) {
            fragment.setDialogImage();
            if (fragment.dialogTv != null) {
                // The cast truncates: MAX_TIME 60 and recodeTime 12.4 give 47.
                fragment.dialogTv.setText("还可以说" + (int) (fragment.MAX_TIME - fragment.recodeTime) + "秒");
            }
        }
    }
}
