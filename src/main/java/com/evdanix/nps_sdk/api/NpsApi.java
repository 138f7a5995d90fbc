package com.evdanix.nps_sdk.api;

import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The score survey's server API (base URL from ApiUrlManager).
 */
public interface NpsApi {

    /** The texts of the share prompt and the feedback prompt, and what is shared, for an app type. */
    @FormUrlEncoded
    @POST("nps/findNpsShareList")
    Call<BaseModle<NpsShareDoc>> findNpsShareList(@Field("appType") int appType);

    /** A score of 1..10 given on a device (platform 1 = Android) by a user. */
    @FormUrlEncoded
    @POST("nps/submitMarkScore")
    Call<ResultBean> submitMarkScore(@Field("appType") int appType, @Field("platform") int platform,
                                     @Field("deviceId") String deviceId, @Field("score") int score,
                                     @Field("userId") int userId);
}
