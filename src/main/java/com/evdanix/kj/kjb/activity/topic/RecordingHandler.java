/*
 * Main-thread side of ImageThread's ticks: MSG_LEVEL redraws the level image and the seconds left,
 * and MSG_MAX_TIME stops the recording.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** While recording: the level image and the seconds left in the dialog; the end at MAX_TIME. */
public class RecordingHandler extends Handler {

    static final int MSG_LEVEL = 1;
    static final int MSG_MAX_TIME = 2;

    private final SendNewsActivity activity;

    public RecordingHandler(SendNewsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after the recording stopped are dropped here.
        if (SendNewsActivity.RECODE_STATE != SendNewsActivity.RECORD_ING) {
            return;
        }
        if (msg.what == MSG_MAX_TIME) {
            activity.VoiceStop();
        } else if (msg.what == MSG_LEVEL) {
            activity.setDialogImage();
            if (activity.dialogTv != null) {
                // The seconds left are truncated: with a limit of 60 and 12.6 s recorded, it shows
                // 47.
                activity.dialogTv.setText("还可以说" + (int) (SendNewsActivity.MAX_TIME - SendNewsActivity.recodeTime) + "秒");
            }
        }
    }
}
