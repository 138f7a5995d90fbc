/*
 * Runs one shared once-per-second countdown on the main thread, sending remaining seconds to a
 * tick listener and the end to a finish listener. Starting a countdown disposes any that is
 * running, and cancel stops it with no finish callback.
 */
package com.evdanix.app.pthcore.utils;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {
    private static CountdownTimer instance;
    /**
     * Set through the setters and read at each tick, so a change during a countdown takes effect
     * on the next tick.
     */
    private TickListener tickListener;
    private FinishListener finishListener;

    private Disposable timerDisposable;

    public interface TickListener {
        public void onTick(int seconds);
    }

    public interface FinishListener {
        public void onFinish();
    }

    private CountdownTimer() {

    }

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    public void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    public void cancel() {
        if (timerDisposable != null && timerDisposable.isDisposed() == false) {
            timerDisposable.dispose();
        }
    }

    /**
     * intervalRange emits indexes 0 through seconds, the first at once and then one per second.
     * For seconds = 3 it emits 0, 1, 2, 3, giving ticks of 3, 2 and 1 and then onFinish; seconds =
     * 0 finishes at once.
     */
    public void startCountdown(final long seconds) {

        if (timerDisposable != null && timerDisposable.isDisposed() == false) {
            timerDisposable.dispose();
        }

        timerDisposable = Observable
                .intervalRange(0, seconds + 1, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long currentIndex) throws Exception {

                        CountdownTimer.this.dispatchTick(seconds, currentIndex);
                    }
                });

    }

    /**
     * time is the total and seconds is the emitted index. An index at or past the total goes to
     * onFinish, and so does every tick while no tick listener is set.
     */
    private void dispatchTick(long time, long seconds) {
        Log.e("evaluator timer","time:"+time +",seconds:"+seconds);
        if (tickListener != null && seconds < time) {
            tickListener.onTick((int) (time - seconds));
        } else {
            finishListener.onFinish();
        }
    }

}
