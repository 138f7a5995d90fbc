package com.evdanix.zhibo.api;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live-list API.
 */
public interface ZhiboApi {

    /** The ads of a sku and app at one position of the tab. */
    @GET("zhibo/ads")
    Call<BaseModle<List<Msgdesc>>> getAdMessages(@Query("skuId") int skuId, @Query("appType") int appType,
                                                 @Query("position") int position);

    /** The live classes of the coming days (days after today) of a sku. */
    @GET("zhibo/recent")
    Call<BaseModle<List<VideoList>>> getJinqiVideos(@Query("skuId") int skuId, @Query("liveType") int liveType,
                                                    @Query("days") int days);

    /** Today's live classes of a sku. */
    @GET("zhibo/today")
    Call<BaseModle<List<VideoList>>> getTodayVideos(@Query("skuId") int skuId, @Query("liveType") int liveType);

    /** Turns a user's subscription to a live class on or off; answers the class's subscriber count. */
    @FormUrlEncoded
    @POST("zhibo/subscribe")
    Call<BaseModle<Integer>> updateSubscribe(@Field("id") int id, @Field("userId") int userId,
                                             @Field("liveType") int liveType);
}
