/*
 * Maps the player's buffering percent onto the seek bar's own range.
 */
package duia.com.ssx.activity.main;

import android.media.MediaPlayer;

/** Shows how much of the stream is buffered as the seek bar's secondary progress. */
public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    private final VideoPlayActivity activity;

    public BufferingListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Divides first, in whole numbers: with a max of 1000 and 37 percent buffered, 1000 / 100
        // * 37 = 370.
        activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() / 100 * percent);
    }
}
