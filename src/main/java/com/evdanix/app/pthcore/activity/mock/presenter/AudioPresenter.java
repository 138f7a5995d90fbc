/*
 * Loads a user's mock result over the network and controls the shared AudioPlayer singleton.
 * playAudio starts a path, reports the percent through the callback on each tick, and records the
 * position. stopAudio pauses, seekAudio jumps to a percent, and releasePlayer stops and then
 * releases the player.
 */
package com.evdanix.app.pthcore.activity.mock.presenter;

import android.media.MediaPlayer;

import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioPresenter {
    /**
     * Last playback position reported by the progress listener; a playback error resets it to 0.
     */
    private int progress = 0;

    public void loadResult(LifecycleProvider<?> lifecycle, int id, int type, DataCallback<MockResultBean> callback) {
        // The request is bound to the caller's lifecycle, runs on an io thread and delivers on the
        // main thread. A response succeeds only with a non-null resInfo and state 0 or 1;
        // otherwise stateInfo goes to onFailure, and a thrown error's message goes to onError.
        MandarinApi.getService().getUserMockResult(id, type)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<MockResultBean>>() {
                    @Override
                    public void accept(BaseModle<MockResultBean> mockResultBeanBaseModle) throws Exception {
                        if (mockResultBeanBaseModle.getResInfo() != null &&
                                (mockResultBeanBaseModle.getState() == 0 || mockResultBeanBaseModle.getState() == 1)) {
                            callback.onSuccess(mockResultBeanBaseModle.getResInfo());
                        } else {
                            callback.onFailure(mockResultBeanBaseModle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    public void playAudio(final String path, final DataCallback<Integer> callback) {
        AudioPlayer.getInstance().play(path, new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int percent, int position) {
                progress = position;
                // onSuccess fires on every progress tick, not once, so the callback receives a
                // stream of percent values.
                callback.onSuccess(percent);
                // 播放完毕后重新播放
                if (percent >= 100) {
                    playAudio(path, callback);
                }
            }
        }, new AudioPlayer.PlayStateListener() {
            @Override
            public void onStateChanged(MediaPlayer mp, boolean isPlaying) {

            }
        }, new AudioPlayer.CompletionListener() {
            @Override
            public void onCompletion2(MediaPlayer mp) {

            }
        }, new AudioPlayer.ErrorListener() {
            @Override
            public void onError2(MediaPlayer mp, int previousTime, int currentTime) {
                progress = 0;
            }
        });
    }
    public void stopAudio() {
        AudioPlayer.getInstance().pause();
    }
    public void releasePlayer() {
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
    }
    public void seekAudio(int percent) {
        AudioPlayer.getInstance().seekToPercent(percent);
    }
}
