/*
 * Adapts an RxJava observer to responses wrapped in ItemBaseModle, so a subclass only implements
 * onSuccess for the unwrapped data. onNext passes each envelope to handleModel, which calls
 * onSuccess for either success code and otherwise calls showError. Stream errors go to onError,
 * which drops cancel and socket-closed messages and then calls showError with -1. showError reads
 * the context field for its toasts, so nothing is shown while that field is null.
 */
package com.evdanix.app.pthcore.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.ItemBaseModle;
import duia.com.ssx.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver3<T> implements Observer<ItemBaseModle<T>> {

    // 上下文
    private Context context;

    /**
     * Called for both success codes with whatever data the envelope carries; an exception thrown
     * here is caught by handleModel and reported as state 999.
     */
    public abstract void onSuccess(T t);

    // Subscribe 订阅
    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull ItemBaseModle<T> t) {
        //再次处理Observable包装的对象，提取出我们指定的Model
        handleModel(t);
    }

    public void showError(int state, String errorMsg, T data) {
        try {
            // State 999 shows errorMsg as given. Any other state ignores errorMsg and only shows
            // the no-network string when the device is offline, so a server error while online
            // shows no toast.
            if (state == 999) {
                if (context != null) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (context != null) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        Toast.makeText(context, context.getString(PthResources.Strings.pth_no_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 请求完成.后台是否返回正常的
    public void handleModel(ItemBaseModle<T> t) {
        // Any other code is passed to showError with the server's code, message and data.
        if (t != null && (t.getCode() == ItemBaseModle.STATE_SUCCESS || t.getCode() == ItemBaseModle.STATE_SUCCESS_NO_DATA)) {
            try {
                onSuccess(t.getData());
            } catch (Exception e) {
                showError(999, "请求异常", t.getData());
            }
        } else {
            showError(t.getCode(), t.getMessage(), t.getData());
        }
    }

    @Override
    public void onError(@NonNull Throwable t) {
        t.printStackTrace();
        if (t != null) {
            String errorMsg = t.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                // The cancel check ignores case, so a message such as "Canceled" is dropped; the
                // "Socket closed" check is case-sensitive.
                if (errorMsg.toLowerCase().contains("cancel")) {
                    //取消的请求不提示错误
                    return;
                } else if (errorMsg.contains("Socket closed")) {
                    //不提示Socket关闭的错误
                    return;
                }
            }
        }
        // Also reached for null or empty messages. Since -1 is not 999, the offline toast is the
        // only one that can show here.
        showError(-1, t.getMessage(), null);
    }

    @Override
    public void onComplete() {
    }

}
