/*
 * A TimerTask runs on the Timer's own thread, so the view work is posted with runOnUiThread. There
 * it hides both bars with their out-animations and calls initLock(false).
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

import java.util.TimerTask;

/** Five seconds after the video's bars show, they hide again (unless the screen is locked). */
public class ControllerTask extends TimerTask {

    private final KJBVideoActivity activity;

    public ControllerTask(KJBVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the bottom bar is already hidden the task does nothing, so a late or
                // repeated run changes nothing.
                if (activity.controlbar.getVisibility() == View.VISIBLE) {
                    activity.controlbar.setVisibility(View.GONE);
                    activity.controlbar_top.setVisibility(View.GONE);
                    activity.controlbar.startAnimation(activity.animation_out_bottom);
                    activity.controlbar_top.startAnimation(activity.animation_out_top);
                    activity.initLock(false);
                }
            }
        });
    }
}
