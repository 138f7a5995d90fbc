/*
 * Fetches the Today video list with an asynchronous Retrofit call and passes the outcome to
 * VideoListCallback. The call is kept in request so that cancelRequest can stop it. Failures from
 * cancelling or from a closed socket end silently.
 */
package com.evdanix.zhibo.zhibo.today;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.zhibo.api.ApiClient;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.config.ZhiboHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayModelImpl implements TodayContract.TodayModel {

    interface VideoListCallback<T>{
        void onSuccess(List<T> items);
        void onError(Throwable t);
    }

    /**
     * Only the latest call is held; calling loadVideos again replaces it, so cancelRequest can no
     * longer reach the earlier one.
     */
    private Call<BaseModle<List<VideoList>>> request;

    public void loadVideos(final VideoListCallback<VideoList> callback,Context context){
        request = ApiClient.getInstance(context).getTodayVideos(ZhiboHelper.getSkuId(),ZhiboHelper.getLiveType());
        request.enqueue(new Callback<BaseModle<List<VideoList>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<VideoList>>> call, Response<BaseModle<List<VideoList>>> response) {
                if (response.body() != null){
                    callback.onSuccess(response.body().getResInfo());
                }else {
                    // A missing body is reported as an error with a null throwable;
                    // TodayPresenterImpl does not read the throwable.
                    callback.onError(null);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<VideoList>>> call, Throwable t) {
                if (t != null){
                    String errorInfo = t.getMessage();
                    if(!TextUtils.isEmpty(errorInfo)) {
                        // Case-insensitive match: a message such as Canceled lowercases to
                        // canceled and is dropped, so cancelling on detach shows no error.
                        if (errorInfo.toLowerCase().contains("cancel")) {
                            //cancel请求，不做处理
                            return;
                        } else if (errorInfo.contains("Socket closed")) {
                            //连接已关闭，不做处理
                            return;
                        }
                    }
                }
                callback.onError(t);
                Log.e("Today", "onFailure:"+t.getMessage() );
            }
        });
    }


    @Override
    public void cancelRequest() {
        if (request != null){
            request.cancel();
            request = null;
        }
    }
}
