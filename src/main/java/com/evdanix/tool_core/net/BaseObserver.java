/*
 * Splits each BaseModel answer by state for the subclass. onSubscribe and onComplete do nothing,
 * so the Disposable is not kept.
 */
package com.evdanix.tool_core.net;

import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes one server answer: a done answer (state 0) goes to onSuccess with its result, a
 * refusal to onException (which shows the server's reason), a failure to onError (logged).
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            // State 0 is enough: onSuccess may receive null if the answer had no result.
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    protected abstract void onSuccess(T data);

    /**
     * Subclasses may override this to handle refusals; by default it shows a toast only when the
     * server sent a reason.
     */
    protected void onException(BaseModel<T> model) {
        if (!TextUtils.isEmpty(model.getStateInfo())) {
            ToastHelper.showMessage(model.getStateInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
