/*
 * Handler on the main looper that timer threads post to, so PlayCacheVideoActivity's views are
 * changed only on the UI thread. Its formatTime is also used by SurfaceCallback for the total
 * time.
 */
package duia.com.ssx.activity.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Main-thread side of PlayCacheVideoActivity's timers: UPDATE_PROGRESS moves the seek bar and the
 * time to the player's position; HIDE_CONTROLS hides the control bars.
 */
public class PlayerHandler extends Handler {

    static final int UPDATE_PROGRESS = 1;
    static final int HIDE_CONTROLS = 2;

    private final PlayCacheVideoActivity activity;

    public PlayerHandler(PlayCacheVideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case UPDATE_PROGRESS:
            // Progress moves only while playing, so a paused player leaves the bar where it was;
            // the null check covers ticks that arrive with no player set.
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                int position = activity.mediaPlayer.getCurrentPosition();
                activity.progressBar.setProgress(position);
                activity.currentTimeText.setText(formatTime(position));
            }
            break;
        case HIDE_CONTROLS:
            activity.controlBar.setVisibility(View.GONE);
            activity.controlBarTop.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /** "mm:ss", or "hh:mm:ss" from one hour on. */
    static String formatTime(long millisecond) {
        // 3,725,000 ms gives 3725 s: hour 1, min 2, second 5, so "01:02:05". 65,000 ms gives
        // "01:05".
        long seconds = millisecond / 1000;
        long hour = seconds / 3600;
        long min = seconds % 3600 / 60;
        long second = seconds % 60;
        String text = (min < 10 ? "0" : "") + min + ":" + (second < 10 ? "0" : "") + second;
        // Hours are padded only below 10, so 100 hours shows as "100:00:00".
        return hour > 0 ? (hour < 10 ? "0" : "") + hour + ":" + text : text;
    }
}
