/*
 * Bound to the main looper, so scrollToBottom runs on the UI thread whichever thread sends. The
 * message's what and data are never read, so any message scrolls.
 */
package com.evdanix.kj.kjb.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** XNActivity's handler: any message scrolls the chat to its latest line. */
class XNHandler extends Handler {

    private final XNActivity activity;

    XNHandler(XNActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.scrollToBottom();
    }
}
