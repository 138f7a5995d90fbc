/*
 * Opens live rooms and playback through the living SDK. Each entry point copies video or live
 * fields into a LivingVodBean and calls LivingVodHelper. An operatorCompany of 1 selects the CC
 * variant, and any other value selects the default variant. Mode flags are set with setAction:
 * base flags first, then a VIP flag when the user is logged in and VIP, then another flag when
 * PthUtils.isXnShowSwitchOn() is true. User details come from UserUtils, except in
 * jumpToLiveSdkDefault, which reads them from LoginManager.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;

import com.evdanix.app.pthcore.bean.LiveBean;
import com.evdanix.zhibo.bean.VideoList;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

public class LiveJumpUtils {
    /**
     * 根据视频信息进入直播
     *
     * @param context    上下文
     * @param videoModel 视频信息
     * @param skuId      SKU ID
     */
    public static void openLiveFromVideo(final Context context, VideoList videoModel, final int skuId) {
        // The video's fields are copied into a new LiveBean with an empty SKU name, and the result
        // is dispatched the same way openLive does.
        LiveBean liveBean = new LiveBean();
        liveBean.setStartTime(videoModel.getStartTime());
        liveBean.setEndTime(videoModel.getEndTime());
        liveBean.setLiveId(videoModel.getLiveId());
        liveBean.setTeacherName(videoModel.getTeacherName());
        liveBean.setId(videoModel.getId());
        liveBean.setTitle(videoModel.getTitle());
        liveBean.setCcRoomId(videoModel.getCcliveId());
        liveBean.setTeacherId(videoModel.getAuthorityUserId());
        liveBean.setSkuId(skuId);
        liveBean.setSkuName("");
        liveBean.setOperatorCompany(videoModel.getOperatorCompany());
        // Only a value of 1 takes the CC route. Zero and every other value use the default SDK
        // path.
        if (liveBean.getOperatorCompany() == 1) {
            jumpToCcLiveSdk(context, liveBean);
        } else {
            jumpToLiveSdkDefault(context, liveBean);
        }
    }

    public static void openLive(Context context, LiveBean liveBean) {
        if (liveBean.getOperatorCompany() == 1) {
            jumpToCcLiveSdk(context, liveBean);
        } else {
            jumpToLiveSdkDefault(context, liveBean);
        }
    }

    public static void jumpToPlayback(Context context, VideoList video, int skuId) {
        LivingVodBean livingVodBean = new LivingVodBean();
        //是否是登录（布尔型）
        livingVodBean.isLogin = UserUtils.isLoggedIn();
        //初始化模式
        livingVodBean.setAction(4, 1024, 64);
        //课程ID
        livingVodBean.classID = video.getId();
        //开始时间
        livingVodBean.startTime = video.getStartTime();
        //结束时间
        livingVodBean.endTime = video.getEndTime();
        //回放视频的ccid
        livingVodBean.vodPlayUrl = video.getCcliveId();
        //回放视频录制的room_id号
        livingVodBean.vodccRecordId = video.getCcPlaybackId();

        // Avatar, name and id are set only for a logged-in user. Otherwise they keep whatever
        // LivingVodBean starts with.
        if (UserUtils.isLoggedIn()) {
            //用户头像
            livingVodBean.picUrl = UserUtils.getCurrentUser().getPicUrl();
            //用户名/昵称
            livingVodBean.username = UserUtils.getCurrentUser().getUsername();
            //用户ID
            livingVodBean.userID = UserUtils.getCurrentUser().getId();
            //是否是vip
            if (UserUtils.isVip()) {
                livingVodBean.setAction(512);
            }
        }

        //课程标题
        livingVodBean.title = video.getTitle();
        // classID, id and courseId all carry the same video id.
        livingVodBean.id = video.getId();

        //课程ID
        livingVodBean.courseId = video.getId();

        livingVodBean.teacherName = video.getTeacherName();

        livingVodBean.teacherId = video.getAuthorityUserId();
        livingVodBean.paperId = video.getPaperId();
        livingVodBean.skuID = skuId;
        // For playback the SKU name is the video title, whereas the live paths use the LiveBean's
        // SKU name.
        livingVodBean.skuName = video.getTitle();
        // The switch flag is added last, after the VIP check, just before the jump.
        if (PthUtils.isXnShowSwitchOn()) {
            livingVodBean.setAction(2048);
        }
        LivingVodHelper.jumpLivingHuiFang(context, livingVodBean);
    }

    /**
     * This variant is used when the video's company is not 1. It plays by live id rather than CC
     * id, stores the record room id in vodPostChatID instead of vodccRecordId, and starts from a
     * different set of base flags.
     */
    public static void jumpToPlaybackLiveId(Context context, VideoList video, int skuId) {
        LivingVodBean livingVodBean = new LivingVodBean();
        //是否是登录（布尔型）
        livingVodBean.isLogin = UserUtils.isLoggedIn();
        //初始化模式
        livingVodBean.setAction(4, 1024);
        //课程ID
        livingVodBean.classID = video.getId();
        livingVodBean.id = video.getId();
        //开始时间
        livingVodBean.startTime = video.getStartTime();
        //结束时间
        livingVodBean.endTime = video.getEndTime();
        livingVodBean.setAction(32);
        livingVodBean.vodPlayUrl = video.getLiveId();
        //回放视频录制的room_id号
        livingVodBean.vodPostChatID = video.getRecordRoomId();
        if (UserUtils.isLoggedIn()) {
            //用户头像
            livingVodBean.picUrl = UserUtils.getCurrentUser().getPicUrl();
            //用户名/昵称
            livingVodBean.username = UserUtils.getCurrentUser().getUsername();
            //用户ID
            livingVodBean.userID = UserUtils.getCurrentUser().getId();
            //是否是vip
            if (UserUtils.isVip()) {
                livingVodBean.setAction(512);
            }
        }

        //课程标题
        livingVodBean.title = video.getTitle();
        livingVodBean.courseId = video.getId();
        livingVodBean.teacherName = video.getTeacherName();
        livingVodBean.teacherId = video.getAuthorityUserId();
        livingVodBean.paperId = video.getPaperId();
        livingVodBean.skuID = skuId;
        livingVodBean.skuName = video.getTitle();

        if (PthUtils.isXnShowSwitchOn()) {
            livingVodBean.setAction(2048);
        }
        LivingVodHelper.jumpLivingHuiFang(context, livingVodBean);
    }

    /**
     * Company 1 videos carry CC playback ids and use jumpToPlayback. All others use the live-id
     * variant.
     */
    public static void jumpToPlaybackByCompany(Context context, VideoList video, int skuId) {
        if (video.getOperatorCompany() == 1) {
            jumpToPlayback(context, video, skuId);
        } else {
            jumpToPlaybackLiveId(context, video, skuId);
        }
    }

    /**
     * For the default live SDK, user details come from LoginManager and are filled whenever a user
     * record exists, even if UserUtils reports the user as logged out. The VIP flag, however, is
     * added only when isLogin is true.
     */
    public static void jumpToLiveSdkDefault(Context context, LiveBean liveBean) {
        LivingVodBean livingVodBean = new LivingVodBean();
        //是否是登录（布尔型）
        livingVodBean.isLogin = UserUtils.isLoggedIn();
        //初始化模式
        livingVodBean.setAction(1, 32);
        //课程ID
        livingVodBean.classID = liveBean.getId();
        //CCRoomId直播ID号/ZhiLiveID智立云
        if (liveBean.getOperatorCompany() == 1) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = liveBean.getCcRoomId();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = liveBean.getLiveId();
        }
        //用户头像
        UserInfoEntity userInfoEntity = LoginManager.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            livingVodBean.picUrl = userInfoEntity.getPicUrl();
            //用户名/昵称
            livingVodBean.username = userInfoEntity.getUsername();
            //用户ID
            livingVodBean.userID = userInfoEntity.getId();
            //用户登录密码
            livingVodBean.userPassWord = userInfoEntity.getPassword();
            //studentId
            livingVodBean.studentId = userInfoEntity.getStudentId();
        }
        livingVodBean.title = liveBean.getTitle();
        //SKU ID
        livingVodBean.skuID = liveBean.getSkuId();
        //SKU NAME
        livingVodBean.skuName = liveBean.getSkuName();
        //是否是vip
        if (livingVodBean.isLogin) {
            if (UserUtils.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        if (PthUtils.isXnShowSwitchOn()) {
            livingVodBean.setAction(2048);
        }
        livingVodBean.id = liveBean.getId();

        livingVodBean.courseId = liveBean.getId();

        livingVodBean.teacherName = liveBean.getTeacherName();

        // The teacher id is converted to text because the SDK field holds a string.
        livingVodBean.teacherId = String.valueOf(liveBean.getTeacherId());

        livingVodBean.paperId = liveBean.getPaperId();
        LivingVodHelper.jumpLivingSDK(context, livingVodBean);
    }

    /**
     * The CC live path sets an empty room password. When logged in, it fills studentId with the
     * user id, whereas the default path uses the stored studentId.
     */
    public static void jumpToCcLiveSdk(Context context, LiveBean liveBean) {
        LivingVodBean livingVodBean = new LivingVodBean();
        //是否是登录（布尔型）
        livingVodBean.isLogin = UserUtils.isLoggedIn();
        //初始化模式
        livingVodBean.setAction(1);
        livingVodBean.setAction(64);
        //課程ID
        livingVodBean.classID = liveBean.getId();
        //進入CC直播間的口令
        livingVodBean.play_pass = "";
        //CCRoomId直播ID號
        livingVodBean.liveId = liveBean.getCcRoomId();

        //用戶頭像
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = UserUtils.getCurrentUser().getPicUrl();
            //用戶名/昵稱
            livingVodBean.username = UserUtils.getCurrentUser().getUsername();
            //用戶ID
            livingVodBean.userID = UserUtils.getCurrentUser().getId();
            //studentId
            livingVodBean.studentId = UserUtils.getCurrentUser().getId();
            //用戶登錄密碼
            livingVodBean.userPassWord = UserUtils.getCurrentUser().getPassword();
        }
        //課程標題
        livingVodBean.title = liveBean.getTitle();
        //SKU ID
        livingVodBean.skuID = liveBean.getSkuId();
        //SKU NAME
        livingVodBean.skuName = liveBean.getSkuName();
        //是否是vip
        if (livingVodBean.isLogin) {
            if (UserUtils.isVip()) {
                livingVodBean.setAction(512);
            }
        }
        if (PthUtils.isXnShowSwitchOn()) {
            livingVodBean.setAction(2048);
        }
        livingVodBean.id = liveBean.getId();

        //课程ID
        livingVodBean.courseId = liveBean.getId();

        livingVodBean.teacherName = liveBean.getTeacherName();

        livingVodBean.teacherId = String.valueOf(liveBean.getTeacherId());

        livingVodBean.paperId = liveBean.getPaperId();
        // Live entry goes through jumpLivingSDK, while both playback paths use jumpLivingHuiFang.
        LivingVodHelper.jumpLivingSDK(context, livingVodBean);
    }
}
