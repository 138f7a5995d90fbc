/*
 * When the player is ready, it starts the clip, sets playState, and counts the voice label down
 * once a second from voiceTime. CompletionListener cancels this timer when the clip ends.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/** The voice clip is ready: it plays, and its label counts the seconds down. */
public class PreparedListener implements MediaPlayer.OnPreparedListener {

    private final SendNewsActivity activity;

    public PreparedListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        SendNewsActivity.playState = true;
        activity.timerVoiceTime = activity.voiceTime;
        // A timer left from an earlier play is cancelled first, so two countdowns cannot run
        // together.
        if (activity.playVoiceTimer != null) {
            activity.playVoiceTimer.cancel();
        }
        activity.playVoiceTimer = new Timer();
        activity.playVoiceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the label change is posted to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops at zero: voiceTime 3 shows 2, 1, 0, 0 and so on until the timer is
                        // cancelled.
                        if (activity.timerVoiceTime > 0) {
                            activity.timerVoiceTime--;
                        }
                        activity.voiceTimeTx.setText(activity.timerVoiceTime + "″");
                    }
                });
            }
        }, 1000, 1000);
    }
}
