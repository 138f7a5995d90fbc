/*
 * Receives each emitted item as a raw Object, casts it to BaseModle and hands it to
 * handleResponse, which passes resInfo to the subclass's onSuccess when the state is STATE_SUCCESS
 * or STATE_SUCCESS_NO_DATA. Other states and stream errors go to showError, which can only show a
 * short toast and needs the Context from the one-argument constructor to show anything.
 */
package com.evdanix.app.pthcore.api;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.BaseModle;
import duia.com.ssx.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver2<T> implements Observer {
    private Context context;

    public BaseObserver2(Context context) {
        this.context = context;
    }

    public BaseObserver2() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        BaseModle baseModle = (BaseModle) o;
        handleResponse(baseModle);
    }

    /**
     * State 999 toasts stateInfo itself; any other state, including -1 from onError, toasts the
     * no-network text only when the network is down, so those errors stay silent while online.
     */
    public void showError(int state, String stateInfo, T t) {
        try {
            if (state == 999) {
                if (context != null) {
                    ToastUtils.showShort(stateInfo);
                }
            } else {
                if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShort(PthResources.Strings.pth_no_network);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(BaseModle<T> response) {
        if (null != response && (response.getState() == BaseModle.STATE_SUCCESS || response.getState() == BaseModle.STATE_SUCCESS_NO_DATA)) {
            try {
                onSuccess(response.getResInfo());
            } catch (Exception e) {
                showError(999, "", response.getResInfo());
            }
        } else {
            showError(response.getState(), response.getStateInfo(), response.getResInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        showError(-1, e.getMessage(), null);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);
}
