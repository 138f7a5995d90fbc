/*
 * Fetches the Jinqi video list with an asynchronous Retrofit call and reports it to the presenter
 * through VideoListCallback. loadVideos keeps the call in request so that cancelRequest, invoked
 * on detach, can cancel it. Failures caused by that cancel or by a closed socket are dropped
 * rather than reported.
 */
package com.evdanix.zhibo.zhibo.jinqi;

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

public class JinqiModelImpl implements JinqiContract.JinqiModel{
    /**
     * Holds only the latest call: a second loadVideos overwrites it, so cancelRequest cancels that
     * one alone.
     */
    private Call<BaseModle<List<VideoList>>> request;

    interface VideoListCallback<T>{
        void onSuccess(List<T> items);
        void onError(Throwable t);
    }

    @Override
    public void loadVideos(final VideoListCallback<VideoList> callback, Context context){
        request = ApiClient.getInstance(context).getJinqiVideos(ZhiboHelper.getSkuId(), ZhiboHelper.getLiveType(), 7);
        request.enqueue(new Callback<BaseModle<List<VideoList>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<VideoList>>> call, Response<BaseModle<List<VideoList>>> response) {
                // A response with a body goes to onSuccess even when getResInfo is null; the
                // presenter treats null like an empty list.
                if (response.body() != null){
                    callback.onSuccess(response.body().getResInfo());
                }else {
                    callback.onError(new Exception("没有请求到数据"));
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<VideoList>>> call, Throwable t) {
                if (t != null){
                    String errorInfo = t.getMessage();
                    if(!TextUtils.isEmpty(errorInfo)) {
                        // Lowercasing makes this check case-insensitive: a message such as
                        // Canceled becomes canceled and is ignored. The Socket closed check below
                        // is case-sensitive.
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
                Log.e("JINQI", "onFailure:"+t.getMessage() );
            }
        });
    }




    //取消网络请求
    @Override
    public void cancelRequest(){
        if (request != null) {
            request.cancel();
            request = null;
        }
    }


}
