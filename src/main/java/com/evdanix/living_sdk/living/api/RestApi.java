package com.evdanix.living_sdk.living.api;

import com.evdanix.living_sdk.living.basemodel.BaseModle;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface. Each method is a form-encoded POST to a RequestUrlCons path, resolved
 * against the base URL of whichever Retrofit built the proxy (getService or getCacheService in
 * RestUtils).
 */
public interface RestApi {
    /**
     * 直播间评价老师
     * 
     * @param type
     *            评价类型
     * @param userId
     *            用户id
     * @param liveId
     *            直播id
     * @param commentText
     *            评价内容
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.PUSH_LIVECOMMENT_NEW_POST_URL)
    Call<BaseModle<String>> pushLiveComment(
            @Field("type") String type,
            @Field("userId") int userId,
            @Field("liveId") int liveId,
            @Field("score1") int score1,
            @Field("score2") int score2,
            @Field("score3") int score3,
            @Field("score4") int score4,
            @Field("score5") int score5,
            @Field("commentText") String commentText);

    /**
     * 判断右上角按钮是否显示
     * 
     * @param skuId
     *            sdk传参得知
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.STUCKBUTTONSHOW)
    Call<BaseModle<String>> stuckbutton(@Field("skuId") int skuId);

    /**
     * 该接口判断右上角按钮是否显示
     * 
     * @param userId
     *            用户id
     * @param classId
     *            sdk传参得知
     * @param lessonId
     *            sdk传参得知
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.STUCKBUTTONSHOW)
    Call<BaseModle<String>> stuckbutton(
            @Field("userId") int userId,
            @Field("classId") int classId,
            @Field("lessonId") int lessonId);

    /**
     * 联系管家按钮点击统计
     * 
     * @param userId
     *            用户id
     * @param classId
     *            sdk传参得知
     * @param lessonId
     *            sdk传参得知
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.CONTROLBUTTONBULTER)
    Call<BaseModle<String>> controlbuttonbulter(
            @Field("userId") int userId,
            @Field("classId") int classId,
            @Field("lessonId") int lessonId);

    /**
     * 获取最新昵称接口
     * 
     * @param uuid
     *            用户id
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.CHANGELIVENICKNAME)
    Call<BaseModle<String>> changeLiveNickname(@Field("uuid") String uuid);

    /**
     * 开始直播统计
     * 
     * @param isLive
     *            直播状态
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.LIVEONLINESTART_POST_URL)
    Call<BaseModle<String>> liveOnlineStart(
           
            @Field("uuid") int uuid,
            @Field("liveId") int liveId,
            @Field("type") int type,
            @Field("isLive") int isLive);

    /**
     * 开始直播统计
     * 
     * @param isLive
     *            直播状态
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.LIVEONLINESTART_NEW_POST_URL)
    Call<BaseModle<Map<String, String>>> liveOnlineStartNew(
           
            @Field("uuid") int uuid,
            @Field("liveId") int liveId,
            @Field("type") int type,
            @Field("isLive") int isLive);

    /**
     * 获取聊天关键词
     * 
     * @param type
     *            类型
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.GETCHATKEYWORD)
    Call<BaseModle<List<String>>> getChatKeyWord(@Field("type") int type);

    /**
     * 结束直播统计
     * 
     * @param isLive
     *            直播状态
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.LIVEONLINEEND_POST_URL)
    Call<BaseModle<String>> liveOnlineEnd(
            @Field("type") int type, 
            @Field("uuid") String uuid,
            @Field("isLive") int isLive);

    /**
     * 获取昵称
     * 
     * @param userId
     *            用户id
     * @param classId
     *            班级id
     * @param nickname
     *            昵称
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.GETLIVENICKNAMEOLD_POST_URL)
    Call<BaseModle<String>> getLiveNickNameOld(
            @Field("type") int type,
            @Field("userId") int userId,
            @Field("classId") int classId,
            @Field("nickname") String nickname);

    /**
     * 保存听课记录
     * 
     * @param courseId
     *            课程 courseId
     * @param studentId
     *            用户id
     * @param useSecond
     *            使用时长
     * @param isGovod
     *            是否开过公开课 0：不是 1：是
     * @param source
     *            来源
     * @param isAttend
     *            是否出勤
     * @return
     */

    @FormUrlEncoded
    @POST(RequestUrlCons.SAVETAKE)
    Call<BaseModle<String>> saveTake(
            @Field("courseId") int courseId,
            @Field("studentId") int studentId,
            @Field("useSecond") int useSecond,
            @Field("isGovod") int isGovod,
            @Field("source") int source,
            @Field("isAttend") int isAttend);

    /**
     * 获取vip列表
     * 
     * @param id
     *            用户id
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.GETFINDVIPSKUS_POST_URL)
    Call<BaseModle<String>> findVipSkusByUserId(@Field("id") int id);

    /**
     * 观看老师课程统计
     * 
     * @param teacherId
     *            老师id
     * @return
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.WATCHETEACHERCOURSE)
    Call<BaseModle<String>> watchTeacherCourse(@Field("teacherId") int teacherId);
}
