/*
 * Logs each audio focus change, with the page's current topic id, and changes no playback state;
 * the topic id is read at the moment of each change.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.media.AudioManager;
import android.util.Log;

/**
 * The audio focus the topic page holds while paused (so the page's own audio or video stops); it
 * only logs changes, as the page plays nothing itself then.
 */
public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    private final NewsDetailActivity activity;

    public AudioFocusHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(NewsDetailActivity.TAG, "audio focus change " + focusChange + " of topic " + activity.topicId);
    }
}
