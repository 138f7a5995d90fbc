/*
 * Stand-in for the customer-service chat SDK's response handler (not served by any registry):
 * hands a request's outcome from the queue's thread to its callback on the main thread.
 */
package com.lorrolor.http;

import android.os.Handler;
import android.os.Looper;

public class HttpCallbackAdapter extends Handler {

    private final HttpCallback callback;

    public HttpCallbackAdapter(HttpCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /** Status 200 goes to onSuccess with the body; anything else to onFailure. */
    void deliver(final int status, final String body) {
        post(new Runnable() {
            @Override
            public void run() {
                if (status == 200) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(status + " " + body);
                }
            }
        });
    }
}
