/*
 * Runs VideoPlayActivity's main-thread work from messages posted by player callbacks,
 * PlayProgressThread's timer, NetworkCheckThread and LectureApi. Every branch reads the activity's
 * current mediaPlayer, which can be null. MediaPlayer calls made in the wrong state throw
 * IllegalStateException, which is caught and logged so one bad tick does not crash the screen.
 * format turns millisecond positions into the time labels.
 */
package duia.com.ssx.activity.main;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.api.LectureApi;

/**
 * The player screen's main-thread work sent from its player callbacks, timers and threads:
 * PREPARED (bar range and total time), PROGRESS (bar and time played), HIDE_CONTROLS,
 * NETWORK_LOST (stops on the no-network page, remembering where playback was) and the reply to
 * LectureApi.addStudyCount.
 */
public class UiHandler extends Handler {

    static final int PREPARED = 273;
    static final int PROGRESS = 274;
    static final int HIDE_CONTROLS = 275;
    static final int NETWORK_LOST = 276;

    private final VideoPlayActivity activity;

    public UiHandler(VideoPlayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MediaPlayer player = activity.mediaPlayer;
        try {
            switch (msg.what) {
            case PREPARED:
                // The seek bar's maximum is the duration in ms, so progress values can be
                // positions in ms.
                if (player != null) {
                    int duration = player.getDuration();
                    activity.seekBar.setMax(duration);
                    activity.totalTimeView.setText(format(duration));
                    activity.currentTimeView.setText(format(player.getCurrentPosition()));
                }
                break;
            case PROGRESS:
                // Ticks are ignored while paused or stopped, so the bar stays where it was.
                if (player != null && player.isPlaying()) {
                    int position = player.getCurrentPosition();
                    activity.seekBar.setProgress(position);
                    activity.currentTimeView.setText(format(position));
                }
                break;
            case HIDE_CONTROLS:
                // The check keeps repeated hide messages from replaying the slide-out animations.
                if (activity.controlBar.getVisibility() == View.VISIBLE) {
                    activity.controlBar.setVisibility(View.GONE);
                    activity.controlBarTop.setVisibility(View.GONE);
                    activity.controlBar.startAnimation(activity.slideOutBottom);
                    activity.controlBarTop.startAnimation(activity.slideOutTop);
                }
                break;
            case NETWORK_LOST:
                if (player != null) {
                    // The position is saved before playVideo runs, so playVideo can use it.
                    activity.playPosition = player.getCurrentPosition();
                }
                activity.playVideo(activity.videoId);
                break;
            case LectureApi.ADD_STUDY_COUNT:
                LogUtils.i("记录学习人数: " + (msg.arg1 == LectureApi.STATE_OK ? "成功" : "失败") + " " + msg.obj);
                break;
            default:
                break;
            }
        } catch (IllegalStateException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /** mm:ss, or hh:mm:ss from one hour on. */
    static String format(long ms) {
        // 3725000 ms gives hour 1, minute 125000 / 60000 = 2, second 5000 / 1000 = 5, so
        // "01:02:05". 65000 ms gives "01:05".
        long hour = ms / 3600000;
        long minute = ms % 3600000 / 60000;
        long second = ms % 60000 / 1000;
        String mmss = two(minute) + ":" + two(second);
        return hour > 0 ? two(hour) + ":" + mmss : mmss;
    }

    private static String two(long n) {
        // Pads single digits to two places; values of 100 or more keep all their digits.
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
