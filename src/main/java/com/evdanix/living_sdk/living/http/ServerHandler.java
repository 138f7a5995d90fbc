/*
 * Bound to the main looper, so these methods run on the UI thread whichever thread sent the
 * message. Subclasses override only the outcomes they need; the rest do nothing.
 */
package com.evdanix.living_sdk.living.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the replies of the Handler forms of ServerApi. The message's what is the request's
 * action; its data holds "state", "stateInfo" and the reply's fields. State 0 goes to onSuccess,
 * a refusal (state above 0) to onException, a request that got no reply (state -1) to onFail.
 */
public class ServerHandler extends Handler {

    public ServerHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // A message without "state" reads as -1, so it counts as a request that got no reply.
        int state = data.getInt("state", -1);
        if (state == 0) {
            onSuccess(msg.what, data);
        } else if (state > 0) {
            onException(msg.what, data.getString("stateInfo"));
        } else {
            // Unlike the other two outcomes, this one is not told which action failed.
            onFail(data.getString("stateInfo"));
        }
    }

    public void onSuccess(int action, Bundle data) {
    }

    public void onException(int action, String msg) {
    }

    public void onFail(String msg) {
    }
}
