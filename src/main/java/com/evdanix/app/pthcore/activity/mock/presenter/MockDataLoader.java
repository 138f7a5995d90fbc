/*
 * Loads mock-exam result data for a screen: two network fetches through MandarinApi, a local
 * database lookup filtered by title type, and audio playback through AudioPlayer. Network and
 * database work runs on the RxJava io scheduler, is delivered on the Android main thread and is
 * bound to the caller's lifecycle provider. The class holds no fields. Results reach the caller
 * only through the DataCallback passed in: a usable payload goes to onSuccess, anything else to
 * onFailure, and only player errors use onError.
 */
package com.evdanix.app.pthcore.activity.mock.presenter;

import android.media.MediaPlayer;

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.activity.mock.callback.DataCallback;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.db.TitleDao;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.utils.AudioPlayer;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MockDataLoader {

    /**
     * Fetches the top user audios for resultCode. bindToLifecycle ends the subscription with the
     * provider's lifecycle. A reply whose resInfo is null becomes onFailure with its stateInfo. A
     * thrown error becomes onFailure with the exception message, so this method never calls
     * onError.
     */
    public void loadUserAudios(LifecycleProvider<?> provider, int resultCode, final DataCallback<List<MockResultBean.UserAudio>> callback) {
        MandarinApi.getService()
                .getTop10Audio(resultCode)
                .compose(provider.<BaseModle<List<MockResultBean.UserAudio>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<MockResultBean.UserAudio>>>() {
                    @Override
                    public void accept(BaseModle<List<MockResultBean.UserAudio>> modle) throws Exception {
                        if (modle.getResInfo() != null) {
                            callback.onSuccess(modle.getResInfo());
                        }else {
                            callback.onFailure(modle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }

    /**
     * Same flow as loadUserAudios but with getMockExamTitle: a non-null resInfo goes to onSuccess,
     * otherwise stateInfo or the exception message goes to onFailure.
     */
    public void loadSimpleTitles(LifecycleProvider<?> provider, int resultCode, final DataCallback<List<ExamSimpleTitle>> callback) {
        MandarinApi.getService()
                .getMockExamTitle(resultCode)
                .compose(provider.<BaseModle<List<ExamSimpleTitle>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<ExamSimpleTitle>>>() {
                    @Override
                    public void accept(BaseModle<List<ExamSimpleTitle>> modle) throws Exception {
                        if (modle.getResInfo() != null) {
                            callback.onSuccess(modle.getResInfo());
                        }else {
                            callback.onFailure(modle.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }

    public void loadTitlesByType(LifecycleProvider<?> provider, final List<ExamSimpleTitle> titles,
                          final int type, final DataCallback<List<PTHTitle>> callback) {
        // The source emits the given list once and never completes, so the chain yields exactly
        // one mapped result per call.
        Observable.create(new ObservableOnSubscribe<List<ExamSimpleTitle>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ExamSimpleTitle>> emitter) throws Exception {
                emitter.onNext(titles);
            }
        }).map(new Function<List<ExamSimpleTitle>, List<PTHTitle>>() {
            @Override
            public List<PTHTitle> apply(List<ExamSimpleTitle> titles) throws Exception {
                List<PTHTitle> pthTitles = new ArrayList<>();
                // The lookup runs inside map on the io scheduler, because subscribeOn applies to
                // the whole upstream chain, keeping database work off the main thread.
                List<PTHTitle> sources = TitleDao.getInstance().getTitleBySimpleTitles(AppConfig.getInstance().getApplication(), titles);
                // Only titles whose type equals the requested one are kept. For example, if the
                // lookup returns types 1, 2, 1 and 3 and type is 1, the result holds two titles in
                // lookup order.
                for (PTHTitle pthTitle : sources) {
                    if (pthTitle.getType() == type) {
                        pthTitles.add(pthTitle);
                    }
                }
                return pthTitles;
            }
        }).compose(provider.<List<PTHTitle>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PTHTitle>>() {
                    @Override
                    public void accept(List<PTHTitle> list) throws Exception {
                        // An empty filtered list counts as a failure, not an empty success, so a
                        // type with no matching titles reaches onFailure with a fixed message.
                        if (list != null && !list.isEmpty()) {
                            callback.onSuccess(list);
                        } else {
                            callback.onFailure("数据库查询失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }

    /**
     * Forwards each progress update's currentPosition to onSuccess. State-change and completion
     * events are ignored, and a player error becomes onError with an empty message.
     */
    public void playAudioWithProgress(final String url, final DataCallback<Integer> callback) {
        AudioPlayer.getInstance().play(url, new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int currentPosition, int duration) {
                callback.onSuccess(currentPosition);
                // start over once the end is reached
                if (currentPosition >= 100) {
                    // When currentPosition is 100 or more, play is called again with the same url
                    // and callback. Each time that threshold is hit, a new round of progress
                    // starts reporting to the same callback.
                    playAudioWithProgress(url, callback);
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
            public void onError2(MediaPlayer mp, int what, int extra) {
                callback.onError("");
            }
        });
    }

    /**
     * The int goes to seekToPercent unchanged; MockResultPresenter calls this with its percent
     * argument.
     */
    public void seekAudio(int time) {
        AudioPlayer.getInstance().seekToPercent(time);
    }

    public void pauseAudio() {
        AudioPlayer.getInstance().pause();
    }

    /**
     * Stop is called before release, and both go through AudioPlayer.getInstance(), the same
     * accessor used by play, seek and pause.
     */
    public void releaseAudio() {
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
    }
}
