/*
 * Turns Retrofit's two callbacks into three outcomes for the subclass. A readable body goes by its
 * state. An unreadable reply and a failed call both end in the no-argument onFailure. The context
 * is only kept for subclasses to use.
 */
package com.evdanix.living_sdk.living.http;

import android.content.Context;

import com.evdanix.living_sdk.living.basemodel.BaseModle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer of a live API call, on the main thread: onSuccess for state 0, onException for a
 * refusal (any other state), onFailure when no reply could be read (no connection, an HTTP error
 * or a body that does not parse).
 */
public abstract class ApiCallBack<T extends BaseModle<?>> implements Callback<T> {

    protected final Context context;

    public ApiCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit gives a null body for a non-2xx status, so an HTTP error lands here.
        T modle = response.body();
        if (modle == null) {
            onFailure();
        } else if (modle.getState() == 0) {
            onSuccess(modle);
        } else {
            onException(modle);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure();
    }

    public abstract void onSuccess(T modle);

    public abstract void onException(BaseModle modle);

    public abstract void onFailure();
}
