/*
 * Fetches the ad list for the current sku, app type and ad position, picks the first entry whose
 * position and order match the preferences, and passes it to a LoadCallback; null means there is
 * nothing to show. The latest call is kept so cancelRequest can cancel it, and failures from
 * cancelling or closed sockets reach no callback at all.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.zhibo.api.ApiClient;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.config.ZhiboHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播Model
 */

public class ZhiboModel implements ZhiboContract.ZhiboModelContract {


    /**
     * Holds only the most recently started request.
     */
    private Call<BaseModle<List<Msgdesc>>> call;

    public ZhiboModel() {

    }

    /**
     * 加载直播广告
     */
    public void loadMessage(final LoadCallback<Msgdesc> callback, final Context context) {
        call = ApiClient.getInstance(context)
                .getAdMessages(ZhiboHelper.getSkuId(), ZhiboHelper.getAppType(), ZhiboHelper.getAdPosition());
        call.enqueue(new Callback<BaseModle<List<Msgdesc>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<Msgdesc>>> call, Response<BaseModle<List<Msgdesc>>> response) {
                // No body, no context or an empty list all end in onLoaded(null).
                if (response.body() == null || context == null
                        || response.body().getResInfo() == null
                        || response.body().getResInfo().size() == 0) {
                    callback.onLoaded(null);
                    return;
                }
                List<Msgdesc> list = response.body().getResInfo();
                int adPosition = ZhiboHelper.getAdPosition();
                int adOrder = ZhiboHelper.getAdOrder();
                for (int i = 0; i < list.size(); i++) {
                    Msgdesc livablePage = list.get(i);
                    // With the default preferences (position 2, order 1), the first entry with
                    // position 2 and order 1 is chosen. Both values are read when the response
                    // arrives, not when the request is sent.
                    if (livablePage.getPosition() == adPosition && livablePage.getOrder() == adOrder) {
                        callback.onLoaded(livablePage);
                        return;
                    }
                }
                callback.onLoaded(null);
            }

            @Override
            public void onFailure(Call<BaseModle<List<Msgdesc>>> call, Throwable t) {
                // A message containing "cancel" in any case, or "Socket closed", returns silently,
                // so cancelling from onDetach does not trigger onError.
                if (t != null) {
                    String errorMsg = t.getMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        if (errorMsg.toLowerCase().contains("cancel")) {
                            return;
                        } else if (errorMsg.contains("Socket closed")) {
                            return;
                        }
                    }
                }
                // All other failures, including a null throwable, go to onError.
                callback.onError(t);
            }
        });
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            // Clearing the field makes a second cancelRequest a no-op.
            call = null;
        }
    }


    interface LoadCallback<T> {
        void onLoaded(T t);

        void onError(Throwable e);
    }
}
