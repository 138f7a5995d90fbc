/*
 * Drives the result screen's audio player and result load through AudioPresenter, reporting to a
 * ResultCallbacks.ResultCallback view. playAudio stops the current audio, then plays the new url
 * and forwards each progress value to onProgress. loadMockResult fetches the result and, on
 * success, sends the user audio list to the view right after the result. Seek and release calls go
 * straight to the model.
 */
package com.evdanix.app.pthcore.activity.mock.callback.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.activity.mock.callback.contract.ResultCallbacks;
import com.evdanix.app.pthcore.activity.mock.presenter.AudioPresenter;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class MockPlayerPresenter {
    private LifecycleProvider<?> provider;
    private AudioPresenter playerModel;
    private ResultCallbacks.ResultCallback playerView;
    public MockPlayerPresenter(LifecycleProvider<?> provider, ResultCallbacks.ResultCallback callback) {
        this.provider = provider;
        this.playerView = callback;
        playerModel = new AudioPresenter();
    }

    public void playAudio(String url) {
        // The stop is issued before every new play request, so the model is asked to end the
        // previous track first.
        playerModel.stopAudio();
        playerModel.playAudio(url, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                playerView.onProgress(data);
            }

            @Override
            public void onFailure(String msg) {

            }

            // A playback error hides the loading indicator and shows a short toast. onFailure is
            // empty, so only onError reaches the view.
            @Override
            public void onError(String errMsg) {
                playerView.hideLoading();
                ToastUtils.showShort("播放音频异常,请稍后再试!");
            }
        });
    }

    public void finishPlayback() {
        playerModel.stopAudio();
        playerView.showLoading();
    }

    private void showUserAudios(List<MockResultBean.UserAudio> userAudios) {
        playerView.onAudioList(userAudios);
    }

    /**
     * onResult comes before onAudioList, and onAudioList only runs on success; it receives
     * whatever getUserAudios() returns, null included.
     */
    public void loadMockResult(int realId, int baomingId) {
        playerModel.loadResult(provider, realId, baomingId, new DataCallback<MockResultBean>() {
            @Override
            public void onSuccess(MockResultBean data) {
                playerView.onResult(true, "", data);
                showUserAudios(data.getUserAudios());
            }

            @Override
            public void onFailure(String msg) {
                playerView.onResult(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                playerView.onResult(false, errMsg, null);
            }
        });
    }

    public void pausePlayback() {
        playerModel.releasePlayer();
    }

    public void seekPlayback(int percent) {
        playerModel.seekAudio(percent);
    }
}
