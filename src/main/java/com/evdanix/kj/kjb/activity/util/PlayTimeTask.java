/*
 * Runs on the Timer's thread and posts the update to the UI thread. The player's current position
 * goes to the seek bar and, through converLongTimeToStr, to the current-time label. The total
 * label is rewritten from totalLength each time.
 */
package com.evdanix.kj.kjb.activity.util;

import java.util.TimerTask;

/** Every second: the seek bar and the times show where the playing video is. */
public class PlayTimeTask extends TimerTask {

    private final KJBVideoActivity activity;

    public PlayTimeTask(KJBVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no player or a paused one, nothing changes, so the bar and labels keep
                    // their last values.
                    if (activity.mp != null && activity.mp.isPlaying()) {
                        int position = activity.mp.getCurrentPosition();
                        // The raw position goes straight into the seek bar, so its scale must
                        // match what getCurrentPosition returns.
                        activity.sb.setProgress(position);
                        activity.time_current.setText(activity.converLongTimeToStr(position));
                        activity.time_total.setText(activity.converLongTimeToStr(activity.totalLength));
                    }
                } catch (IllegalStateException e) {
                    // the player was released meanwhile
                }
            }
        });
    }
}
