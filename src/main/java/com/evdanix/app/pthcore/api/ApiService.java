/*
 * Declares the HTTP endpoints as a Retrofit interface, and RetrofitClient.getApi builds and shares
 * its implementation. Every method is a POST. Most are form-encoded and send each parameter as the
 * named field, while getPackages and getMockExamConfig send no fields and getTimestamp posts to
 * whatever full URL it is given. Each call returns an RxJava Observable that runs the request when
 * subscribed, usually wrapping the result in BaseModle so that BaseObserver2 can check its state
 * before onSuccess sees resInfo. Some pairs, such as getUserExamDetail and getUserMockInfo, post
 * identical fields to the same path, since paths with and without a leading slash resolve to the
 * same place against the root base URLs.
 */
package com.evdanix.app.pthcore.api;

import com.evdanix.app.pthcore.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.pthcore.activity.areaNew.bean.EnityResponse;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.pthcore.activity.mock.reward.RankInfo;
import com.evdanix.app.pthcore.activity.mock.reward.RewardRecord;
import com.evdanix.app.pthcore.activity.vip.exam.CouponBean;
import com.evdanix.app.pthcore.activity.vip.exam.Discount;
import com.evdanix.app.pthcore.activity.vip.exam.Exam2;
import com.evdanix.app.pthcore.activity.vip.exam.LearnDetail;
import com.evdanix.app.pthcore.activity.vip.exam.Order;
import com.evdanix.app.pthcore.activity.vip.exam.VipProductInfo;
import com.evdanix.app.pthcore.activity.vip.exam.VipStateBean;
import com.evdanix.app.pthcore.bean.BaseModle;
import com.evdanix.app.pthcore.bean.ExamGroupBeans;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.evdanix.app.pthcore.bean.GetAreaBean;
import com.evdanix.app.pthcore.bean.GotoClassBookCommodityBean;
import com.evdanix.app.pthcore.bean.ImmediateTestBean;
import com.evdanix.app.pthcore.bean.ItemBaseModle;
import com.evdanix.app.pthcore.bean.MockExamConfigBean;
import com.evdanix.app.pthcore.bean.MockExamPaperBean;
import com.evdanix.app.pthcore.bean.MockResultBean;
import com.evdanix.app.pthcore.bean.MockSubscribeBean;
import com.evdanix.app.pthcore.bean.MockUserInfo;
import com.evdanix.app.pthcore.bean.MockVipServiceStatusBean;
import com.evdanix.app.pthcore.bean.PTHExerciseResultBean;
import com.evdanix.app.pthcore.bean.PTHForceShareContentVo;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.bean.PTHShareContentVo;
import com.evdanix.app.pthcore.bean.PackageBean;
import com.evdanix.app.pthcore.bean.PictureListBean;
import com.evdanix.app.pthcore.bean.TimestampBean;
import com.evdanix.app.pthcore.bean.Top3Bean;
import com.evdanix.app.pthcore.bean.UserBookMailBean;
import com.evdanix.app.pthcore.bean.UserPointResult;
import com.evdanix.app.pthcore.bean.VideoVo;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * desc: 基本接口类
 */
public interface ApiService {
    /**
     * 获取基础包信息
     *
     * @return 返回Model  基础包model
     */
    @POST("pthApp/getPthPackage")
    Observable<BaseModle<List<PackageBean>>> getPackages();

    /**
     * 获取Banner列表
     */
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModle<List<PTHMessageBean>>> getBannerList(@Field("skuId") int skuId, @Field("position") int position);

    /**
     * 获取课程的练习结果
     *
     * @return 返回Model
     */
    @FormUrlEncoded
    @POST("pthApp/getExerciseResult")
    Observable<BaseModle<List<PTHExerciseResultBean>>> getExerciseResults(@Field("userId") int userId);


    /**
     * 获取即时自测
     *
     * @return 返回Model
     */
    @FormUrlEncoded
    @POST("pthApp/getTestResult")
    Observable<BaseModle<ImmediateTestBean>> getImmediateTest(@Field("userId") int userId, @Field("appType") int appType, @Field("param") int packageId);

    /**
     * 提交即时自测
     */
    @FormUrlEncoded
    @POST("pthUser/submitTestResult")
    Observable<BaseModle<String>> submitTestResult(@Field("appType") int appType, @Field("param") int packageId, @Field("userId") int userId, @Field("result") String submitJson);

    /**
     * 获取用户地区信息
     *
     * @return 返回Model
     */
    @FormUrlEncoded
    @POST("area/getUserArea")
    Observable<BaseModle<GetAreaBean>> getUserArea(@Field("appType") int appType, @Field("userId") long userId);

    /**
     * 获取用户图书邮寄信息
     *
     * @return Model
     */
    @FormUrlEncoded
    @POST("area/getUserBookMail")
    Observable<BaseModle<UserBookMailBean>> getUserBookMail(@Field("areaId") int areaId, @Field("userId") long userId, @Field("type") int type);

    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("/commodity/commodityAllList")
    Observable<EnityListResponse<ProfessionalCourseItem>> getCommodityList(@Field("skuId") long skuId);


    /**
     * 获取考试排行榜 top3
     *
     * @return 返回Model
     */
    @FormUrlEncoded
    @POST("exam/getUserExamRank")
    Observable<BaseModle<Top3Bean>> getUserExamRank(@Field("userId") long userId, @Field("examId") int examId, @Field("score") double score);


    /**
     * 提交考试结果
     *
     * @return Model
     */
    @FormUrlEncoded
    @POST("exam/submitExamResult")
    Observable<BaseModle<String>> submitExamResult(@Field("examId") long examId, @Field("examType") int examType, @Field("userId") int userId,
                                                   @Field("score") double score, @Field("timeLong") int timeLong, @Field("result")
                                                           String result, @Field("userName") String userName, @Field("picUrl") String picUrl, @Field("audioUrl") String audioUrl);

    /**
     * 上报在课程中的学习时间
     */
    @FormUrlEncoded
    @POST("pthUser/uploadUserLearnTime")
    Observable<BaseModle<String>> uploadLearnTime(@Field("userId") long userId, @Field("learnTime") long learnTime);

    /**
     * 提交知识点学习进度
     */
    @FormUrlEncoded
    @POST("pthUser/submitPointResult")
    Observable<BaseModle<String>> submitPointResult(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score);

    /**
     * 提交试题完成情况
     */
    @FormUrlEncoded
    @POST("pthUser/submitExerciseResult")
    Observable<BaseModle<String>> submitExerciseResult(@Field("groupId") long groupId, @Field("contentId") long contentId, @Field("userId") int userId, @Field("score") double score, @Field("timeLong") int timeLong);

    /**
     * 提交讲义学习进度
     */
    @FormUrlEncoded
    @POST("pthActivityReceive/saveLectureFractionRecord")
    Observable<BaseModle<String>> saveLectureFraction(@Field("lectureId") long lectureId, @Field("coureseId") long coureseId, @Field("userId") long userId, @Field("fraction") double fraction);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("bookOrder/user/create")
    Observable<ItemBaseModle<Order>> createBookOrder(@Field("p") String order);

    /**
     * 获得用户折扣券列表
     */
    @FormUrlEncoded
    @POST("order/discount/list")
    Observable<BaseModle<List<CouponBean>>> getDiscountList(@Field("userId") String userId, @Field("appType") int appType, @Field("page") int page,
                                                            @Field("size") int size);

    /**
     * 更新订单的支付方式
     */
    @FormUrlEncoded
    @POST("bookOrder/updatePayType")
    Observable<ItemBaseModle<Void>> updatePayType(@Field("id") String orderNumber, @Field("payType") String payType, @Field("userId") String userId);

    /**
     * 获取模考配置
     *
     * @return Model
     */
    @POST("/exam/getMockExamConfig")
    Observable<BaseModle<MockExamConfigBean>> getMockExamConfig();


    /**
     * 获取模考题目
     */
    @FormUrlEncoded
    @POST("exam/getMockExamTitle")
    Observable<BaseModle<List<ExamSimpleTitle>>> getMockExamTitle(@Field("examId") int examId);

    /**
     * 获取通用分享内容
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<PTHShareContentVo> getCommonShare(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * 获取课程的作业(练习)列表
     */
    @FormUrlEncoded
    @POST("/pthCourseUser/findHomeworkList")
    Observable<BaseModle<ExamGroupBeans>> getHomeworkList(@Field("comId") int comId, @Field("courseId") int courseId,
                                                          @Field("lectureId") int lectureId);


    /**
     * 用户签到
     */
    @FormUrlEncoded
    @POST("pthUser/sign")
    Observable<BaseModle<String>> signIn(@Field("userId") long userId);


    /**
     * 获取服务产品列表
     */
    @FormUrlEncoded
    @POST("commodity/getVipServiceCommodity")
    Observable<BaseModle<List<VipProductInfo>>> getVipServiceCommodities(@Field("skuId") String skuId);

    /**
     * 获取课程视频列表
     */
    @FormUrlEncoded
    @POST("appVideo/findCourseList")
    Observable<BaseModle<List<VideoVo>>> getCourseList(@Field("skuId") int skuId);


    /**
     * 获取强制分享内容
     */
    @FormUrlEncoded
    @POST("appShare/findForceShareList")
    Observable<PTHForceShareContentVo> getForceShare(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    /**
     * 根据用户ID获取用户享有的折扣
     */
    @FormUrlEncoded
    @POST("pthUser/getUserDiscount")
    Observable<BaseModle<Discount>> getUserDiscount(@Field("userId") String userId);

    /**
     * 获取知识点学习结果
     */
    @FormUrlEncoded
    @POST("pthApp/getPointResult")
    Observable<BaseModle<List<UserPointResult>>> getPointResults(@Field("userId") int userId);


    /**
     * 获取新手福利
     */
    @FormUrlEncoded
    @POST("duiaApp/beginnerWelfare")
    Observable<com.evdanix.puwmanager.newuserwelfare.bean.BaseModle<List<NewUserWelfare>>> getBeginnerWelfare(@Field("skuId") int skuId, @Field("appType") int appType);

    /**
     * 延长折扣时间
     */
    @FormUrlEncoded
    @POST("pthUser/extendDiscount")
    Observable<BaseModle<Discount>> extendDiscount(@Field("userId") String userId);

    /**
     * 获取今日直播
     */
    @FormUrlEncoded
    @POST("/live/findToday")
    Observable<EnityListResponse<PublicCourseItem>> getTodayLive(@Field("skuId") int skuId);

    /**
     * 获取近期直播
     */
    @FormUrlEncoded
    @POST("/live/findRecent")
    Observable<EnityListResponse<PublicCourseItem>> getRecentLive(@Field("skuId") int skuId, @Field("day") int day);

    /**
     * Sends the phone string as its single form field, phone, and yields a BaseModle whose resInfo
     * is a list of RewardRecord; the leading slash does not change where the path resolves.
     */
    @FormUrlEncoded
    @POST("/pthUser/getUserReward")
    Observable<BaseModle<List<RewardRecord>>> getUserRewards(@Field("phone") String phone);

    /**
     * Sends skuId under the field name skuId and gets back one PictureListBean inside BaseModle,
     * not a list, unlike getUserBookCommodities, which names its sku field sku and also sends
     * userId.
     */
    @FormUrlEncoded
    @POST("commodity/getBookCommodityList")
    Observable<BaseModle<PictureListBean>> getBookCommodities(@Field("skuId") int skuId);

    /**
     * 直播预约
     *
     * @param liveCourseId 直播课程id
     */
    @FormUrlEncoded
    @POST("/live/getSubscribeNum")
    Observable<EnityResponse<String>> getSubscribeNum(@Field("liveCourseId") int liveCourseId, @Field("type") int type);

    /**
     * 获取用户学习时长详情
     */
    @FormUrlEncoded
    @POST("pthUser/getUserLearnDetail")
    Observable<BaseModle<LearnDetail>> getUserLearnDetail(@Field("userId") String userId);

    /**
     * 获取真题列表
     */
    @FormUrlEncoded
    @POST("exam/getRealExamList")
    Observable<BaseModle<List<Exam2>>> getRealExamList(@Field("userId") int userId);

    /**
     * 获取vip/精品服务
     */
    @FormUrlEncoded
    @POST("pth/getVipService")
    Observable<BaseModle<VipStateBean>> getVipService(@Field("userId") int userId, @Field("skuId") int skuId);


    /**
     * 获取时间戳
     */
    @POST
    Observable<BaseModle<TimestampBean>> getTimestamp(@Url String url);

    /**
     * 清空做真题纪录
     */
    @FormUrlEncoded
    @POST("pthUser/clearMyRealExamRecord")
    Observable<BaseModle<String>> clearRealExamRecord(@Field("userId") int userId);


    /**
     * 获取用户的考试详情
     */
    @FormUrlEncoded
    @POST("/exam/getUserExamDetail")
    Observable<BaseModle<MockUserInfo>> getUserMockInfo(@Field("userId") int userId, @Field("examType") int examType);

    /**
     * 获取真题题目
     */
    @FormUrlEncoded
    @POST("/exam/getRealExamTitle")
    Observable<BaseModle<ExamGroupBeans>> getRealExamTitle(@Field("examId") int examId);

    /**
     * 获取模考结果
     *
     * @param userId 用户
     * @param examId 考试ID
     */
    @FormUrlEncoded
    @POST("/exam/getUserExamResult")
    Observable<BaseModle<MockResultBean>> getUserExamResult(@Field("userId") int userId, @Field("examId") int examId);

    /**
     * 获取模考基本信息
     */
    @FormUrlEncoded
    @POST("/exam/getMockExam")
    Observable<BaseModle<MockExamPaperBean>> getMockExam(@Field("userId") int userId);

    /**
     * 获取用户模考现在状态
     */
    @FormUrlEncoded
    @POST("/exam/getUserExamDetail")
    Observable<BaseModle<MockUserInfo>> getUserExamDetail(@Field("userId") int userId, @Field("examType") int examType);

    /**
     * 获取已结束的模考列表
     */
    @FormUrlEncoded
    @POST("/exam/getEndMockExamList")
    Observable<BaseModle<List<MockExamPaperBean>>> getEndMockExamList(@Field("userId") int userId);

    /**
     * 获取模考结果
     */
    @FormUrlEncoded
    @POST("/exam/getUserExamResult")
    Observable<BaseModle<MockResultBean>> getUserMockResult(@Field("userId") int userId, @Field("examId") int examId);

    /**
     * 获取考试前十名录音列表
     */
    @FormUrlEncoded
    @POST("/exam/getExamTop10Audio")
    Observable<BaseModle<List<MockResultBean.UserAudio>>> getTop10Audio(@Field("examId") int examId);


    /**
     * 模考预约
     */
    @FormUrlEncoded
    @POST("/pthUser/examSubscribe")
    Observable<BaseModle<MockSubscribeBean>> subscribeExam(@Field("userId") int userId, @Field("examId") int examId);

    /**
     * 获取模考服务状态
     */
    @FormUrlEncoded
    @POST("/pth/getVipService")
    Observable<BaseModle<MockVipServiceStatusBean>> getVipServiceStatus(@Field("userId") int userId, @Field("skuId") int skuId);

    /**
     * 获取模考排名
     */
    @FormUrlEncoded
    @POST("/pthUser/getUserExamScores")
    Observable<BaseModle<RankInfo>> getUserExamScores(@Field("userId") int userId, @Field("examId") int examId);

    /**
     * 获取用户图书商品列表
     */
    @FormUrlEncoded
    @POST("pthCourseUser/userBookCommodityList")
    Observable<BaseModle<List<GotoClassBookCommodityBean>>> getUserBookCommodities(@Field("sku") int skuId, @Field("userId") int userId);
}
