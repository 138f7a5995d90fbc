/*
 * Resets the voice fragment's play controls when a clip finishes: play state off, the play icon
 * back, the full length as the label, and the countdown timer stopped.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.media.MediaPlayer;

import com.evdanix.duiba.kjb_lib.R.DrawableIds;

/** The clip played to its end: the play button and the full length come back. */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final LuYinFragment fragment;

    public PlaybackCompletionListener(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared first so that ServerHandler ignores any tick still queued, which would otherwise
        // overwrite the restored length.
        fragment.playState = false;
        fragment.playBt.setBackgroundResource(DrawableIds.kjb_lib_speek_play);
        fragment.voiceTimeTx.setText(fragment.voiceTime + "″");
        fragment.cancelPlayVoiceTimer();
    }
}
