/*
 * When the voice clip finishes, the shared playState flag goes false, the button shows play again,
 * and the label goes back to the clip's full length. The countdown timer started by
 * PreparedListener is cancelled and dropped, so the next play starts a fresh one.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.media.MediaPlayer;

import com.evdanix.kj.kjb.DrawableIds;

/** The voice clip played to its end: the play button and the full length come back. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

    private final SendNewsActivity activity;

    public CompletionListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SendNewsActivity.playState = false;
        activity.playBt.setBackgroundResource(DrawableIds.speek_play);
        activity.voiceTimeTx.setText(activity.voiceTime + "″");
        if (activity.playVoiceTimer != null) {
            activity.playVoiceTimer.cancel();
            activity.playVoiceTimer = null;
        }
    }
}
