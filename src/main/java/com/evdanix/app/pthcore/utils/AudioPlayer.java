/*
 * Plays one audio source at a time through a single shared MediaPlayer, reached through
 * getInstance. play either resumes the path already loaded, seeking back to the last polled
 * position, or prepares a new path asynchronously. It also installs completion, error and prepared
 * callbacks that forward to the caller's listeners. A half-second RxJava poll on the main thread
 * reports progress while audio plays, and it is disposed on completion, pause, stop and release.
 * The fields paused, preparing, currentPath and lastPosition carry state between calls, so pause
 * then play with the same path resumes, while stop or release forces a fresh prepare.
 */
package com.evdanix.app.pthcore.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.evdanix.tool_core.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 音频播放器
 */
public class AudioPlayer {
    /**
     * Created lazily and never cleared; only the MediaPlayer below is released and rebuilt.
     */
    private static AudioPlayer instance;

    /**
     * 播放进度Listener
     */
    public interface ProgressListener {
        /**
         * @param progress 进度百分比 0 -- 100，播放完成时为1000
         * @param positionInSeconds 当前播放位置  单位：秒
         * 进度为-1 时播放完毕
         */
        void onProgress(int progress, int positionInSeconds);
    }


    /**
     * Static and shared; release sets it to null and only getInstance builds a new one, so callers
     * fetch the instance again after releasing.
     */
    private static MediaPlayer player;
    /**
     * Replaced on every play call; read by the poll through updateProgress and by the completion
     * callback.
     */
    private ProgressListener progressListener;//进度Listener
    /**
     * play starts a new poll only when this is null or disposed, so repeated play calls share one
     * running poll.
     */
    private Disposable progressTimer;

    /**
     * 播放-完成-Listener
     */
    private CompletionListener completionListener;

    /**
     * 播放-错误-Listner
     */
    private ErrorListener errorListener;

    public interface CompletionListener {
        public void onCompletion2(MediaPlayer mp);
    }

    public interface ErrorListener {
        public void onError2(MediaPlayer mp, int what, int extra);
    }

    /**
     * Set by pause and cleared at the start of play; while set, the completion callback skips the
     * (-1, -1) report.
     */
    private boolean paused;
    /**
     * True from the start of an asynchronous prepare until onPrepared runs; a second play of the
     * same path in that window returns early instead of preparing again.
     */
    private boolean preparing;

    /**
     * 播放-状态-Listener
     */
    private PlayStateListener playStateListener;

    public interface PlayStateListener {
        public void onStateChanged(MediaPlayer mp, boolean preparing);
    }


    /**
     * The empty string means nothing is loaded; stop, release, pause during preparation and source
     * errors all set it, so the next play prepares again.
     */
    private String currentPath;
    /**
     * Position in milliseconds from the last poll, used by play to seek back on resume; reset to 0
     * on completion and on error.
     */
    private int lastPosition = 0;

    private AudioPlayer() {

    }

    /**
     * Creates the instance on first use, and a new MediaPlayer on the music stream whenever the
     * shared one is null, as after release; a failure creating it is only printed, leaving the
     * player null.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * 播放
     *
     * @param path             音频路径
     * @param progressListener 播放进度 Listener
     * @param completionListener 播放完成 Listner
     */
    public void play(String path, ProgressListener progressListener, PlayStateListener playStateListener, CompletionListener completionListener, ErrorListener errorListener) {
        // Cleared before anything else, so even an empty path that returns at once has undone an
        // earlier pause.
        paused = false;
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // On a path change the old completion listener is called here and again inside stop,
        // because the new listeners are stored only afterwards.
        if (!path.equals(currentPath)) {
            if(this.completionListener != null){
                this.completionListener.onCompletion2(player);
            }
            stop();
        }
        this.progressListener = progressListener;
        this.playStateListener = playStateListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;

        // A repeat request for a source that is still preparing keeps the new listeners but does
        // not restart preparation.
        if (preparing == true && path.equals(currentPath)) {
            return;
        }
        preparing = false;
        // Reinstalled on each play; it reads the listener fields through AudioPlayer.this, so it
        // reports to the listeners of the most recent play.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                lastPosition = 0;
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
                if (AudioPlayer.this.progressListener != null) {
                    // The second argument here is getDuration() converted to seconds, as
                    // updateProgress passes.
                    AudioPlayer.this.progressListener.onProgress(1000, mp.getDuration() / 1000);

                    if (!paused) {
                        // paused 意味着用户主动停止的 如果是用户主动停止的话 就不回调 正常播放 完成的情况下才回调
                        AudioPlayer.this.progressListener.onProgress(-1, -1);
                    }
                }

                if (AudioPlayer.this.completionListener != null) {
                    AudioPlayer.this.completionListener.onCompletion2(mp);
                }

            }

        });

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener. stop has already fired the completion listener, so callers see
        // completion first and then the error.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.log("PTHMediaPlayerUtil", "onError");
                lastPosition = 0;
                AudioPlayer.this.stop();
                if (AudioPlayer.this.errorListener != null) {
                    AudioPlayer.this.errorListener.onError2(mp, what, extra);
                }
                return true;
            }
        });

        // Ticks arrive on the main thread, but updateProgress runs only while isPlaying, so ticks
        // during preparation report nothing.
        if (progressTimer == null || progressTimer.isDisposed()) {
            //每0.5秒获取一次进度
            progressTimer = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long at) throws Exception {

                            if (player != null && player.isPlaying()) {
                                AudioPlayer.this.updateProgress();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.getMessage();
                        }
                    });
        }

        // Same path means the source is still loaded after a pause, so playback resumes without
        // preparing. The seek target is the last polled position, which can be up to half a second
        // before the pause point.
        if (path.equals(currentPath)) {
            if (player != null) {
                if (lastPosition != 0) {
                    player.seekTo(lastPosition);
                }
            }
            startPlayback();
            if (this.playStateListener != null) {
                this.playStateListener.onStateChanged(player, preparing);
            }
        } else {
            // Listeners hear preparing=true now and preparing=false from onPrepared, after start
            // has been called.
            preparing = true;
            if (this.playStateListener != null) {
                this.playStateListener.onStateChanged(player, preparing);
            }
            prepareSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    AudioPlayer.this.startPlayback();
                    if (AudioPlayer.this.playStateListener != null) {
                        AudioPlayer.this.playStateListener.onStateChanged(mp, preparing);
                    }
                }
            });

        }
    }

    // 更新进度
    private void updateProgress() {
        //获取播放位置
        int duration = player.getCurrentPosition();
        //歌曲总时长
        int total = player.getDuration();

        // A duration of 0 or less sends no progress. Example: position 45000 ms of 180000 ms gives
        // 45000*100/180000 = 25 percent and 45 seconds; integer division truncates both.
        if (total > 0) {
            //计算进度（获取进度）
            int position = duration * 100 / total;
            // Kept in milliseconds for the resume seek in play.
            lastPosition = duration;
            if (progressListener != null) {
                progressListener.onProgress(position, duration / 1000);
            }

        }
    }

    /**
     * start from a wrong player state throws IllegalStateException, which is printed and ignored
     * so the caller carries on.
     */
    private void startPlayback() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * currentPath is set before any call that can throw. Any caught exception reaches the error
     * listener, with what and extra both -1000, if a listener is set.
     */
    public void prepareSource(String path) {
        try {
            this.currentPath = path;
            // reset returns the player to idle, which setDataSource needs after earlier playback;
            // on success the prepared callback set by play starts the audio.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            notifySourceError();
        } catch (SecurityException e) {
            e.printStackTrace();
            notifySourceError();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            notifySourceError();
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the other failures, this one also runs stop, which fires the completion
            // listener and clears the state, and it does so only when an error listener is set.
            if (errorListener != null) {
                this.stop();
                errorListener.onError2(player, -1000, -1000);
            }
        }
    }

    /**
     * Clears the loading state so the next play of this path prepares again instead of taking the
     * resume branch.
     */
    private void notifySourceError() {
        preparing = false;
        currentPath = "";
        if (errorListener != null) {
            errorListener.onError2(player, -1000, -1000);
        }
    }

    /**
     * Acts only while playing; a paused or preparing player ignores the seek. Example: a 200000 ms
     * duration at 30 percent gives 60000 ms. From API 26, SEEK_CLOSEST goes to the exact position
     * rather than the nearest sync frame.
     */
    public void seekToPercent(final int percent) {
        try {
            if (player != null && player.isPlaying()) {
                int targetSeek = (int) (player.getDuration() * percent * 1f / 100f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    player.seekTo(targetSeek, MediaPlayer.SEEK_CLOSEST);
                } else {
                    player.seekTo(targetSeek);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Set before any check, so a completion that follows this pause skips the (-1, -1) report.
        paused = true;
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }
            // A player that is still preparing cannot be paused, so it is reset and currentPath is
            // cleared; the next play of that path prepares from the start.
            if (preparing && player != null) {
                player.reset();
                preparing = false;
                currentPath = "";
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束播放
     */
    public void stop() {
        // Also calls the current completion listener, so to callers a stop looks like a
        // completion, and it disposes the poll.
        try {
            if (player != null) {
                player.stop();
                player.reset();
                preparing = false;
                currentPath = "";
                if (completionListener != null) {
                    completionListener.onCompletion2(player);
                }
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放
     */
    public void release() {
        // Unlike stop, it does not call the completion listener, and it frees the native player;
        // the next getInstance creates a fresh one.
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            preparing = false;
            currentPath = "";
            if (progressTimer != null) {
                progressTimer.dispose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
