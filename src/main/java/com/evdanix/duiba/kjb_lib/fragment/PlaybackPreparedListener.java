/*
 * Starts a prepared clip and drives its countdown label: a Timer posts one message a second to the
 * fragment's ServerHandler, which lowers timerVoiceTime from the clip's length.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/** The clip is ready: it plays, and its label counts the seconds down (ServerHandler). */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    private final LuYinFragment fragment;

    public PlaybackPreparedListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        fragment.playState = true;
        fragment.timerVoiceTime = fragment.voiceTime;
        // Any earlier timer is stopped first so only one counts; two timers would lower the label
        // twice a second.
        fragment.cancelPlayVoiceTimer();
        fragment.playVoiceTimer = new Timer();
        fragment.playVoiceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so it only posts a message and the
                // label changes on the main thread.
                fragment.serverHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
}
