package com.evdanix.living_sdk.living.api;

import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;

import java.util.List;

import retrofit2.Call;

/**
 * Each method enqueues its call asynchronously and returns it, so the caller can cancel it. On
 * Android, Retrofit delivers the callback on the main thread.
 */
public class ServerApi {


    /**
     * 直播间评价老师
     * 
     * @param type
     *            评价类型
     * @param commentText
     *            评价内容
     * @param callback
     * @return
     */
    public Call<BaseModle<String>> pushLiveComment(
            String type,
            int userId,
            int liveId,
            int score1,
            int score2,
            int score3,
            int score4,
            int score5,
            String commentText,
            ApiCallBack<BaseModle<String>> callback) {
        // Posts to the pushLiveCommentNew path, not pushLiveComment.
        Call<BaseModle<String>> call = RestUtils.getService().pushLiveComment(type, userId, liveId, score1, score2, score3, score4, score5, commentText);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> changeLiveNickname(String uuid,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().changeLiveNickname(uuid);
        call.enqueue(callback);
        return call;
    }
    
    public Call<BaseModle<String>> liveOnlineStartNew(int uuid,int liveId,int isLive,ApiCallBack<BaseModle<String>> callback) {
        // Fixes the type field to 1 for the new start endpoint.
        Call<BaseModle<String>> call = RestUtils.getService().liveOnlineStartNew(uuid,liveId,1,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> liveOnlineStart(int uuid,int liveId,int isLive,ApiCallBack<BaseModle<String>> callback) {
        // Fixes the type field to 5 for the older start endpoint.
        Call<BaseModle<String>> call = RestUtils.getService().liveOnlineStart(uuid,liveId,5,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<List<String>>> getChatKeyWord(int type,ApiCallBack<BaseModle<List<String>>> callback) {
        // Goes through the cache service, so it uses the cache base URL and a Retrofit built just
        // for this call.
        Call<BaseModle<List<String>>> call = RestUtils.getCacheService().getChatKeyWord(type);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> liveOnlineEnd(int type, String uuid,int isLive,ApiCallBack<BaseModle<String>> callback) {
        // uuid stays a String here, unlike the int uuid of the start calls.
        Call<BaseModle<String>> call = RestUtils.getService().liveOnlineEnd(type,uuid,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> getLiveNickNameOld(int type,int userId,int classId, String nickname, ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().getLiveNickNameOld(type,userId,classId,nickname);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> saveTake(
        int courseId, 
        int  studentId,
        int useSecond,
         int isGovod,
         int isAttend,
         ApiCallBack<BaseModle<String>> callback) {
        // source is always sent as 1. The caller's fifth argument, isAttend, is passed sixth to
        // match RestApi's field order.
        Call<BaseModle<String>> call = RestUtils.getService().saveTake(courseId, studentId, useSecond, isGovod,1, isAttend);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> findVipSkusByUserId(int id,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().findVipSkusByUserId(id);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> stuckbutton(int skuId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().stuckbutton(skuId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> stuckbutton(int userId, int classId, int lessonId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().stuckbutton(userId, classId, lessonId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> controlbuttonbulter(int userId, int classId, int lessonId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().controlbuttonbulter(userId, classId, lessonId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> watchTeacherCourse(int teacherId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().watchTeacherCourse(teacherId);
        call.enqueue(callback);
        return call;
    }
}
