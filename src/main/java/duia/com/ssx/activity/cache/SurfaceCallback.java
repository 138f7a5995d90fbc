/*
 * Ties a MediaPlayer's life to the SurfaceView's surface for PlayCacheVideoActivity and writes its
 * events back into the activity's fields. surfaceCreated builds the player and prepares it
 * asynchronously. onPrepared sizes the seek bar, resumes at seekPosition, starts playback and
 * starts two Timers whose tasks post to the activity's handler. surfaceDestroyed saves the
 * position and calls releasePlayer. seekPosition is the state carried across a lost surface and
 * across completion.
 */
package duia.com.ssx.activity.cache;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;

import duia.com.ssx.utils.ToastUtils2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays the local file of PlayCacheVideoActivity on its surface: the player is made when the
 * surface exists, starts when prepared (at the kept seek position), and is released with the
 * surface, keeping the position for when the surface comes back.
 */
public class SurfaceCallback implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final PlayCacheVideoActivity activity;
    private final String path;

    public SurfaceCallback(PlayCacheVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = new MediaPlayer();
        // The player is stored before preparing, so onPrepared can match it and surfaceDestroyed
        // can read its position even if preparation has not finished.
        activity.mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(holder);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(path);
            // prepareAsync returns at once; playback waits for onPrepared. A bad path or source
            // hides the loading view and shows the toast instead.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.e(e.getMessage(), e);
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils2.showToast(activity, "视频无法播放");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.mediaPlayer != null) {
            // The position is read before release, so the next surfaceCreated resumes at the same
            // spot.
            activity.seekPosition = activity.mediaPlayer.getCurrentPosition();
        }
        activity.releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A late callback from a player that has since been replaced is ignored.
        if (mp != activity.mediaPlayer) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        int duration = mp.getDuration();
        activity.progressBar.setMax(duration);
        activity.totalTimeText.setText(PlayerHandler.formatTime(duration));
        // Zero means start from the beginning, so no seek is made.
        if (activity.seekPosition > 0) {
            mp.seekTo(activity.seekPosition);
        }
        mp.start();
        activity.playButton.setImageResource(R.drawable.player_pause);

        activity.progressTimer = new Timer();
        activity.progressTask = new TimerTask() {
            @Override
            public void run() {
                activity.handler.sendEmptyMessage(PlayerHandler.UPDATE_PROGRESS);
            }
        };
        // Progress ticks every second starting now; the hide task fires once, five seconds after
        // playback starts.
        activity.progressTimer.schedule(activity.progressTask, 0, 1000);

        activity.hideTimer = new Timer();
        activity.hideTask = new TimerTask() {
            @Override
            public void run() {
                activity.handler.sendEmptyMessage(PlayerHandler.HIDE_CONTROLS);
            }
        };
        activity.hideTimer.schedule(activity.hideTask, 5000);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting seekPosition makes a recreated surface start over instead of at the end. The
        // bar and the time snap to full, and the controls reappear.
        activity.seekPosition = 0;
        activity.playButton.setImageResource(R.drawable.player_play);
        activity.progressBar.setProgress(activity.progressBar.getMax());
        activity.currentTimeText.setText(activity.totalTimeText.getText());
        activity.controlBar.setVisibility(View.VISIBLE);
        activity.controlBarTop.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("cache video error " + what + "/" + extra + ": " + path);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils2.showToast(activity, "视频无法播放");
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
