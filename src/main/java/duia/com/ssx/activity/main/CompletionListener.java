/*
 * Hands the end of playback to VideoPlayActivity.playNextLecture, which decides what marking and
 * advancing happen; the MediaPlayer argument is not read.
 */
package duia.com.ssx.activity.main;

import android.media.MediaPlayer;

/** When a lecture has played to its end: mark it watched and go on to the next one. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {

    private final VideoPlayActivity activity;

    public CompletionListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playNextLecture();
    }
}
