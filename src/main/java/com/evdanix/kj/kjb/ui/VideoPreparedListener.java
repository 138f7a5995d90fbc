/*
 * Starts the activity's VideoView only once the media player reports it is prepared, so playback
 * begins as soon as the source is ready.
 */
package com.evdanix.kj.kjb.ui;

import android.media.MediaPlayer;

/** The Q&A video is ready: it plays from the start. */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final VideoForAskActivity activity;

    VideoPreparedListener(VideoForAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
