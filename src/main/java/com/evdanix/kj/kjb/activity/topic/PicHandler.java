/*
 * Main-thread handler for the message sent once a picture of the new topic has been saved.
 * Whatever the outcome, isAllowAddPic goes back to true, so another picture can be added.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.util.TimeUtils;

/** A picture of the new topic written to its file: pictures may be added and sent again. */
public class PicHandler extends Handler {

    private final SendNewsActivity activity;

    public PicHandler(SendNewsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TimeUtils.MSG_BITMAP_SAVED) {
            activity.isAllowAddPic = true;
            // arg1 0 means the save failed; any other value counts as success and shows nothing.
            if (msg.arg1 == 0) {
                activity.showToast("图片保存失败");
            }
        }
    }
}
