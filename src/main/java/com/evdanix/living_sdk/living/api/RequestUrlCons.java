/*
 * Relative endpoint paths for the live-room server. RestApi's @POST annotations reference these
 * names, so they must stay static final compile-time constants. Retrofit resolves each one against
 * the base URL chosen in RestUtils. Some purposes have both an older and a newer path, such as the
 * live-comment and online-start pairs. Renaming a value changes the request path for every RestApi
 * method that references it.
 */
package com.evdanix.living_sdk.living.api;

/**
 * Values have no leading slash, so Retrofit appends them to the base URL's path. That base URL
 * must end in a slash, or Retrofit.Builder rejects it.
 */
public class RequestUrlCons {
    /**
     * 评价老师
     */
    public static final String PUSH_LIVECOMMENT_POST_URL                = "pushLiveComment";
    /**
     * 评价老师(新)
     */
    public static final String PUSH_LIVECOMMENT_NEW_POST_URL                = "pushLiveCommentNew";
    /**
     * 获取最新昵称接口
     */
    public static final String CHANGELIVENICKNAME                       = "changeLiveNickname";
    /**
     * 开始直播统计
     */
    public static final String LIVEONLINESTART_POST_URL                 = "liveOnlineStart";
    /**
     * 开始直播统计新
     */
    public static final String LIVEONLINESTART_NEW_POST_URL                 = "liveOnlineStartNew";
    /**
     * 获取聊天关键词
     */
    public static final String GETCHATKEYWORD                           = "getChatKeyWord";
    /**
     * 结束直播统计
     */
    public static final String LIVEONLINEEND_POST_URL                   = "liveOnlineEnd";
    /**
     * 获取昵称(旧)
     */
    public static final String GETLIVENICKNAMEOLD_POST_URL                   = "getLiveNickNameOld";
    /**
     * 获取昵称接口
     */
    public static final String GETLIVENICKNAME_POST_URL                  = "getLiveNickName";
    /**
     * 保存听课记录
     */
    public static final String SAVETAKE                                 = "saveTake";
    /**
     * 获取vip列表
     */
    public static final String FIDNVIDEOVIPBYUSERID                     = "findVideoVipSkusByUserId";
    /**
     * 该接口判断右上角按钮是否显示
     */
    public static final String STUCKBUTTONSHOW                          = "stuckButtonShow";
    /**
     * 联系管家按钮点击统计
     */
    public static final String CONTROLBUTTONBULTER  = "contactButlerButtonClick";
    /**
     * 观看老师课程统计
     */
    public static final String WATCHETEACHERCOURSE  = "watchTeacherCourse";
    /**
     * 获取vip列表
     */
    public static final String GETFINDVIPSKUS_POST_URL = "findVipSkusByUserId";
    /**
     * 获取我的班级列表
     */
    public static final String GETMYCLASSLIST_POST_URL = "getMyClassList";
    /**
     * 获取我的课程列表
     */
    public static final String GETMYLESSONLIST_POST_URL = "getMyLessonList";
}
