/*
 * Receives openEMChat's result on the main thread for WebViewActivity. Both EM_CHAT_OPENED and
 * EM_CHAT_FAILED close the loading dialog that was shown before the call, and a failure also shows
 * a short toast.
 */
package com.evdanix.kj.kjb.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.util.ActivityUtils;

/** The planner's chat connecting from the live-class page: its loading dialog ends; a failure is said. */
class WebViewHandler extends Handler {

    private final WebViewActivity activity;

    WebViewHandler(WebViewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what == ActivityUtils.EM_CHAT_OPENED) {
            activity.dismissLoadingDialog();
        } else if (msg.what == ActivityUtils.EM_CHAT_FAILED) {
            activity.dismissLoadingDialog();
            Toast.makeText(activity, "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
