/*
 * Waits 300 ms on its own thread, then posts finish to the UI thread with runOnUiThread, so the
 * activity closes on the main thread. An interrupt only cuts the wait short.
 */
package com.evdanix.kj.kjb.activity.util;

import android.app.Activity;

/** Closes a picture viewer once its 300 ms fade-out has run. */
public class FinishThread extends Thread {

    private final Activity activity;

    public FinishThread(Activity activity) {
        super("FinishThread");
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // closes at once
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
