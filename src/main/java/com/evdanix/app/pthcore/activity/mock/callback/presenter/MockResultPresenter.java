/*
 * Feeds an exam result screen. It loads the top user audios and the brief title list through
 * MockDataLoader. It then expands the brief titles into full PTHTitle entries from the local
 * database, with one request each for title types 1, 2 and 3. Every outcome reaches an
 * ExamCallbacks.ExamCallback view as a success flag, a message, and data or null. Audio playback
 * uses the same loader, which pauses before each new url and forwards progress to the view.
 */
package com.evdanix.app.pthcore.activity.mock.callback.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.activity.mock.callback.contract.ExamCallbacks;
import com.evdanix.app.pthcore.activity.mock.presenter.MockDataLoader;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class MockResultPresenter {
    private LifecycleProvider<?> provider;
    private MockDataLoader resultModel;
    private ExamCallbacks.ExamCallback resultView;

    public MockResultPresenter(LifecycleProvider<?> supportActivity, ExamCallbacks.ExamCallback callback) {
        this.provider = supportActivity;
        this.resultView = callback;
        resultModel = new MockDataLoader();
    }

    public void loadUserAudios(int resultCode) {
        resultModel.loadUserAudios(provider, resultCode, new DataCallback<List<MockResultBean.UserAudio>>() {
            @Override
            public void onSuccess(List<MockResultBean.UserAudio> data) {
                resultView.onAudioList(true, "", data);
            }

            @Override
            public void onFailure(String msg) {
                resultView.onAudioList(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                resultView.onAudioList(false, errMsg, null);
            }
        });
    }


    /**
     * A successful fetch is reported to the view first, then three independent loadTitlesByType
     * requests start. Each replies through onTitles with its own type, so the view must use the
     * type argument, not arrival order, to tell them apart. A failed fetch starts none of them.
     */
    public void loadSimpleTitles(int resultCode) {
        resultModel.loadSimpleTitles(provider, resultCode, new DataCallback<List<ExamSimpleTitle>>() {
            @Override
            public void onSuccess(List<ExamSimpleTitle> data) {
                resultView.onSimpleTitles(true, "", data);
                loadTitlesByType(data, 1);
                loadTitlesByType(data, 2);
                loadTitlesByType(data, 3);
            }

            @Override
            public void onFailure(String msg) {
                resultView.onSimpleTitles(false, msg, null);
            }

            @Override
            public void onError(String errMsg) {
                resultView.onSimpleTitles(false, errMsg, null);
            }
        });
    }

    /**
     * type is final because the anonymous callback captures it and passes it back in every
     * onTitles call, including failures with null data.
     */
    private void loadTitlesByType(List<ExamSimpleTitle> simpleTitles, final int type) {
        resultModel.loadTitlesByType(provider, simpleTitles, type, new DataCallback<List<PTHTitle>>() {
            @Override
            public void onSuccess(List<PTHTitle> data) {
                resultView.onTitles(true, "", type, data);
            }

            @Override
            public void onFailure(String msg) {
                resultView.onTitles(false, msg, type, null);
            }
            @Override
            public void onError(String errMsg) {
                resultView.onTitles(false, errMsg, type, null);
            }
        });
    }

    public void playAudio(String url) {
        this.resultModel.pauseAudio();
        resultModel.playAudioWithProgress(url, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                resultView.onProgress(data);
            }

            @Override
            public void onFailure(String msg) {

            }

            // Errors show the loading indicator and a short toast; progress arrives only through
            // onSuccess, and onFailure does nothing.
            @Override
            public void onError(String errMsg) {
                resultView.showLoading();
                ToastUtils.showShort("播放音频异常,请稍后再试!");
            }
        });

    }

    public void seekPlayback(int percent) {
        resultModel.seekAudio(percent);
    }

    public void finishPlayback() {
        resultModel.pauseAudio();
        resultView.hideLoading();
    }

    /**
     * Calls releaseAudio, which stops and then releases the player rather than only pausing it.
     */
    public void pausePlayback() {
        resultModel.releaseAudio();
    }
}
