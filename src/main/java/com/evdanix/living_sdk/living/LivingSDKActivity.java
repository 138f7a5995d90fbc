/*
 * Runs the live-class screen on top of LivingSDKBaseActivity, driving a com.gensee Player through
 * its OnPlayListener callbacks. create fetches chat sensitive words into mCache when none are
 * cached, then creates the Player and calls initPlayerParams. That method registers a connectivity
 * receiver and branches on livingAction ("cast_free", "living_class", "living_otherclass") into
 * initCast. initCast prunes a per-day allow map, settles a nickname and joins the room, possibly
 * after a SelfNameActivity round trip through onActivityResult. Player callbacks post CASTSTATE
 * codes to handler, which updates views; playInitSuccess switches views and starts online
 * counting. finishActivity calls leave, which reports watch time, ends the online count, releases
 * the player and then either starts another screen or finishes.
 */
package com.evdanix.living_sdk.living;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdanix.statistics.api.MainBeanListToken;
import com.evdanix.living_sdk.AppResources;
import com.evdanix.living_sdk.living.api.Constants;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.chat.PublicChatManager;
import com.evdanix.living_sdk.living.dialog.BackAskDialog;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.UMOnlineUtils;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.view.ConstantsUtils;
import com.gensee.view.GSVideoView;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LivingSDKActivity extends LivingSDKBaseActivity implements OnPlayListener {
    /**
     * True once the room is joined or playback has started: set by the JOIN message and by
     * playInitSuccess, cleared by LEAVE, CASTLEAVE and at the end of leave. resumeCast only
     * touches audio while it is true, and leave logs a join failure while it is false.
     */
    boolean castJoinSuccess;
    /**
     * Set by playInitSuccess and never cleared in this class, so the PPTEXSIT case runs
     * playInitSuccess at most once through its own path.
     */
    private boolean isPlayInit;

    /**
     * Message codes for handler. The OnPlayListener callbacks and the panel timers in onPublicMsg
     * post these instead of touching views themselves.
     */
    private interface CASTSTATE {
        int JOIN = 0;
        int LEAVE = 1;
        int CACHING = 2;
        int VIDEOBEGIN = 3;
        int VIDEOEND = 4;
        int PPTEXSIT = 5;
        int ERROR = 6;
        int CASTLEAVE = 7;
        int YHQ = 8;
        int LQZL = 9;
        int YHQ_DISMISS = 10;
        int LQZL_DISMISS = 11;
    }

    // 广而告之
    private Player castPlayer;
    /**
     * Captured once in initPlayerParams; the NetRecevier below does not refresh it.
     */
    private NetworkInfo mobNetInfo;
    /**
     * month and day are filled by initCast and form the date suffix of the
     * ConstantsUtils.isAllowMap keys.
     */
    public int month;
    public int day;
    /**
     * Values written to PAGERSTATUE: "cast_free" gets LIVING (1), "living_class" gets CASTING (0),
     * and "living_otherclass" gets the literal 3.
     */
    private final int CASTING = 0;
    private final int LIVING = 1;
    /**
     * Holds the last non-"0" reply from stuckbutton or from message 256; "0" hides living_baoka
     * and leaves this value unchanged.
     */
    String baoKaQQ = "";
    /**
     * Starts true, is OR-ed with the "reloadLiving" preference in resume and cleared in onPause,
     * so it stays true only for the first resume or when that preference is set.
     */
    boolean loadLving = true;

    /**
     * Called from resumeLogin once the user is known to own this sku. realVip skips the hongbao
     * animation in initPlayerParams and stops onPublicMsg from scheduling the coupon and material
     * panels.
     */
    public void setRealVip(boolean realVip) {
        this.realVip = realVip;
        HashMap<Object, Object> hashMap = new HashMap<>();
    }

    @Override
    public void initRecommentList() {

    }

    /**
     * Maps livingAction to the word-list type: 0 for "cast_free", 1 for "living_class". Any other
     * action fetches nothing, so mCache keeps whatever it has.
     */
    private void initControlChat() {
        if ("cast_free".equals(livingAction)) {
            getChatKeyWord(0);
        } else if ("living_class".equals(livingAction)) {
            getChatKeyWord(1);
        }
    }

    // 获取聊天敏感词并缓存
    private void getChatKeyWord(int type) {
        // The reply list's toString text is stored under "sensitiveString" with 300 as the mCache
        // lifetime argument. Handler case 30294 writes the same key, and create checks that key to
        // decide whether to call this at all.
        new ServerApi().getChatKeyWord(type, new ApiCallBack<BaseModle<List<String>>>(ctx) {

            @Override
            public void onSuccess(BaseModle<List<String>> modle) {
                String keyWords = modle.getResInfo().toString();
                if (keyWords != null) {
                    mCache.put("sensitiveString", keyWords, 300);
                }
            }

            @Override
            public void onException(BaseModle modle) {

            }

            @Override
            public void onFailure() {

            }

        });
    }

    @Override
    public void create() {
        // Watch time is measured from here. resume resets it again, so onBackPressed and leave
        // measure from the latest resume.
        watchTimeBegin = System.currentTimeMillis();
        sdkActivity = this;
        // finish() only schedules the close and does not return, so the rest of create, including
        // the Player setup, still runs on a dead network.
        if (!LivingUtils.hasNetWorkConection(ctx)) {
            finish();
        }
        // 没有缓存的敏感词时重新获取
        if (mCache.get("sensitiveString") == null) {
            initControlChat();
        }
        castPlayer = new Player();
        initPlayerParams();
    }

    /**
     * Kept so initPlayerParams can read the active network.
     */
    private ConnectivityManager connectivityManager;

    /**
     * Must run after the views used here (mPeopleNum, li_renshu_txt, living_baoka) exist. The
     * receiver registered here is unregistered in destroy. Each livingAction branch calls
     * initCast, which is what joins the room; an unknown action never joins.
     */
    private void initPlayerParams() {
        // 检查无线连接
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务
        // 网络状态类
        mobNetInfo = connectivityManager.getActiveNetworkInfo();
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);

        myReceiver = new NetRecevier();
        registerReceiver(myReceiver, filter);
        mPeopleNum.setVisibility(View.VISIBLE);
        mPeopleNum.setLayoutParams(mPeopleLayout);

        // The viewer count starts at "0" until the room reports otherwise.
        li_renshu_txt.setText("0");
        if ("cast_free".equals(livingAction)) {
            PAGERSTATUE = LIVING;
            initCast();// 广而告之

            // Only non-VIP viewers of a free class get the red-packet animation and a delayed
            // message 2 on umengOnLineHandle. The delay comes from UMOnlineUtils.
            if (!realVip) {
                initAnimal();
                isHongbaoAnimPre = true;
                umengOnLineHandle.sendEmptyMessageDelayed(2, UMOnlineUtils.getInstance(ctx).getFirstZiXunTipDisTime());
            }
        } else if ("living_class".equals(livingAction)) {// /直播
            PAGERSTATUE = CASTING;
            initCast();// 广而告之
            // 获取报卡QQ数据,控制报卡的显示与隐藏
            new ServerApi().stuckbutton(skuId, new ApiCallBack<BaseModle<String>>(ctx) {

                @Override
                public void onSuccess(BaseModle<String> modle) {
                    String resInfo = modle.getResInfo();
                    if (resInfo.equals("0")) {
                        living_baoka.setVisibility(View.GONE);
                        isBaoKaAllowShow = false;
                    } else {
                        isBaoKaAllowShow = true;
                        living_baoka.setVisibility(View.VISIBLE);
                        baoKaQQ = resInfo;
                    }
                }

                @Override
                public void onException(BaseModle modle) {

                }

                @Override
                public void onFailure() {

                }

            });
        }
        // 其他课程
        else if ("living_otherclass".equals(livingAction)) {
            initCast();// 广而告之
            // The other-class path sets no pager constant but records livingAction again through
            // setLivingAction.
            PAGERSTATUE = 3;
            setLivingAction(livingAction);
        }
    }

    /**
     * In landscape the PPT toggle shows the teacher icon when the small window holds the
     * GSVideoView, and the PPT icon otherwise. In portrait the main area goes back to video or
     * document according to isVideoViewVisible, unless funcString contains "zmgx".
     */
    @Override
    public void windowState(boolean isWindowLand) {
        if (isWindowLand) {
            isLandScreen = true;
            // 横屏
            pptShowState = false;
            if (gsViewGroup_Small.getChildAt(0) instanceof GSVideoView) {
                living_ppt
                        .setImageResource(AppResources.DrawableRes.living_btn_teacher_seletor);
            } else {
                living_ppt
                        .setImageResource(AppResources.DrawableRes.living_btn_ppt_seletor);
            }
        } else {
            isLandScreen = false;
            // 竖屏
            if (funcString == null || !funcString.contains("zmgx")) {
                if (isVideoViewVisible) {
                    // 竖屏显示视频
                    updateToVideoCastView();
                } else {
                    // 竖屏显示PPT
                    updateToDocView();
                }
            }
        }
    }

    /**
     * Dispatches every clickable control by view id. Several branches share the same broadcast,
     * panel-hiding and analytics steps and differ only in the source label they report.
     */
    @Override
    public void click(View v) {
        if (v.getId() == AppResources.IdRes.close_loading) {// 退出等待面板
            MobclickAgent.onEvent(ctx, " living_leave_sure", getString(AppResources.StringRes.tip_leave_playing));
            finishActivity();
        } else if (v.getId() == AppResources.IdRes.close_yhq) { // 关闭优惠券界面
            frame_youhuiquan.setVisibility(View.GONE);
            // Closing a panel also drops any panel message still waiting in a timer, so the other
            // panel does not pop up right after.
            setMsg();
            mPeopleNum.setVisibility(View.VISIBLE);
            mPeopleNum.setLayoutParams(mPeopleLayout);
            MobclickAgent.onEvent(ctx, "close_youhuiquan",
                    skuName);
        } else if (v.getId() == AppResources.IdRes.close_ziliao) { // 关闭获取资料界面
            frame_ziliao.setVisibility(View.GONE);
            setMsg();
            mPeopleNum.setVisibility(View.VISIBLE);
            mPeopleNum.setLayoutParams(mPeopleLayout);
            MobclickAgent.onEvent(ctx, "close_ziliao",
                    skuName);
        } else if (v.getId() == AppResources.IdRes.img_kou1) {
            chatFragment.sengKou1Orkou2(1);
        } else if (v.getId() == AppResources.IdRes.img_kou2) {
            chatFragment.sengKou1Orkou2(2);
        } else if (v.getId() == AppResources.IdRes.img_kou1_face) {
            chatFragment.sengKou1Orkou2(1);
        } else if (v.getId() == AppResources.IdRes.img_kou2_face) {
            chatFragment.sengKou1Orkou2(2);
        } else if (v.getId() == AppResources.IdRes.mian_img3) { // 获取资料
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                    xiaoneng, skuId, layoutParams.height, teacherImg);
            frame_ziliao.setVisibility(View.GONE);
            frame_youhuiquan.setVisibility(View.GONE);
            mPeopleNum.setVisibility(View.VISIBLE);
            mPeopleNum.setLayoutParams(mPeopleLayout);
            MobclickAgent.onEvent(ctx, "get_ziliao");
            Map<String, String> map = new HashMap<String, String>();
            map.put("xiaoneng_summary_sku", skuName);
            map.put("xiaoneng_summary_source", "公开课资料");
            map.put("xiaoneng_summary_sku+source", skuName + " + 公开课资料");
            MobclickAgent.onEvent(ctx,
                    "xiaoneng_summary", map);

        } else if (v.getId() == AppResources.IdRes.mian_img7) { // 获取优惠券
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                    xiaoneng, skuId, layoutParams.height, teacherImg);
            frame_ziliao.setVisibility(View.GONE);
            frame_youhuiquan.setVisibility(View.GONE);
            mPeopleNum.setVisibility(View.VISIBLE);
            mPeopleNum.setLayoutParams(mPeopleLayout);
            MobclickAgent.onEvent(ctx, "get_youhuiquan");
            Map<String, String> map = new HashMap<String, String>();
            map.put("xiaoneng_summary_sku", skuName);
            map.put("xiaoneng_summary_source", "公开课优惠券");
            map.put("xiaoneng_summary_sku+source", skuName + " + 公开课优惠券");
            MobclickAgent.onEvent(ctx,
                    "xiaoneng_summary", map);

        }
        // ++++++++++++++++++++直播咨询中间+++++++++++++++++
        else if (v.getId() == AppResources.IdRes.xiaoneng_tongzhi) {
            xiaoneng_tongzhi.setVisibility(View.GONE);
            imgxiaon.setVisibility(View.GONE);
            if (chatFragment != null) {
                chatFragment.setxiaoNeng(false);
            }
            // Resets the counter shown with the consult notice before opening consult.
            total = 0;
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                    xiaoneng, skuId, layoutParams.height, teacherImg);
            MobclickAgent.onEvent(ctx, "zixun_of_middle");
            Map<String, String> map = new HashMap<String, String>();
            map.put("xiaoneng_summary_sku", skuName);
            map.put("xiaoneng_summary_source", "公开课咨询中间");
            map.put("xiaoneng_summary_sku+source", skuName + " + 公开课咨询中间");
            MobclickAgent.onEvent(ctx,
                    "xiaoneng_summary", map);

        } else if (v.getId() == AppResources.IdRes.zixun_huang) { // 加入QQ黄色
            clickLivingQQ();
        } else if (v.getId() == AppResources.IdRes.xiaoneng_tongzhi_close) {
            xiaoneng_tongzhi.setVisibility(View.GONE);
            imgxiaon.setVisibility(View.GONE);
            if (chatFragment != null) {
                chatFragment.setxiaoNeng(false);
            }
            // Dismissing the notice without consulting posts message 3 to umengOnLineHandle after
            // 2 * 60 * 1000 = 120000 ms.
            umengOnLineHandle.sendEmptyMessageDelayed(3, 2 * 60 * 1000);
        }
        // ++++++++++++++直播中ppt和视频切换+++++++++
        else if (v.getId() == AppResources.IdRes.living_ppt) {
            changePpt();
        } else if (v.getId() == AppResources.IdRes.view_close_small_window) {
            closeSmall();
        } else if (v.getId() == AppResources.IdRes.living_back) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.living_baoka) {
            // isBaoKaClicking blocks repeat taps: it is set after the dialog is shown and cleared
            // only by either dialog button. The request here applies the same "0" rule as
            // initPlayerParams but is keyed by livinguserId, classId and lessonId.
            if (!isBaoKaClicking) {
                new ServerApi().stuckbutton(
                        getIntent().getIntExtra("livinguserId", 0),
                        classId, lessonId, new ApiCallBack<BaseModle<String>>(ctx) {

                            @Override
                            public void onSuccess(BaseModle<String> modle) {
                                String resInfo = modle.getResInfo();
                                if (resInfo.equals("0")) {
                                    living_baoka.setVisibility(View.GONE);
                                    isBaoKaAllowShow = false;
                                } else {
                                    isBaoKaAllowShow = true;
                                    living_baoka.setVisibility(View.VISIBLE);
                                    baoKaQQ = resInfo;
                                }
                            }

                            @Override
                            public void onException(BaseModle modle) {

                            }

                            @Override
                            public void onFailure() {

                            }

                        } );
                showJuBaoDialog();
                isBaoKaClicking = true;
            }
        } else if (v.getId() == AppResources.IdRes.living_qq) {
            // The consult screen is opened from portrait, so landscape is turned first and the
            // chat keyboard is closed.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (chatFragment != null) {
                chatFragment.setKeyBoard(false);
            }
            clickLivingQQ();
            // Seconds since watchTimeBegin. For example, 95,400 ms since the last resume gives 95
            // after integer division.
            long timeDuration = (System.currentTimeMillis() - watchTimeBegin) / 1000;
            Map<String, String> map = new HashMap<String, String>();
            map.put("zixun_of_top_sku", skuId + "");
            MobclickAgent.onEventValue(ctx, "zixun_of_top", map, (int) timeDuration);// 统计直播页面的时间
        } else if (v.getId() == AppResources.IdRes.view_hongbao_rl) {
            // With pacageMsg equal to duiaAppPackage, the sku label is the text of
            // xiaoNengGroupName before "客服"; for example "AB客服" gives "AB". The name must contain
            // "客服" for this to work. Only "cast_free" also reports red-packet timing and calls
            // tongJi with type 0.
            if (pacageMsg != null) {
                if (pacageMsg.equals(duiaAppPackage)) {
                    Map map = new HashMap();
                    if ("record_recomment".equals(livingAction)) {
                        map.put("xiaoneng_summary_sku", xiaoNengGroupName
                                .substring(0,
                                        xiaoNengGroupName.indexOf("客服")));
                        map.put("xiaoneng_summary_source", "推荐红包");
                        map.put("xiaoneng_summary_sku+source", xiaoNengGroupName
                                .substring(0, xiaoNengGroupName
                                        .indexOf("客服")) + " + 推荐红包");
                    } else if ("cast_free".equals(livingAction)) {
                        map.put("xiaoneng_summary_sku", xiaoNengGroupName
                                .substring(0,
                                        xiaoNengGroupName.indexOf("客服")));
                        map.put("xiaoneng_summary_source", "公开课红包");
                        map.put("xiaoneng_summary_sku+source", xiaoNengGroupName
                                .substring(0, xiaoNengGroupName
                                        .indexOf("客服")) + " + 公开课红包");
                        long timeDuration = (System
                                .currentTimeMillis() - recommendStartTime) / 1000;
                        map.put("openlive_video_xiaoneng_sku", xiaoNengGroupName
                                .substring(0, xiaoNengGroupName.indexOf("客服")));
                        map.put("openlive_video_xiaoneng_time", timeDuration);
                        MobclickAgent.onEventValue(
                                ctx,
                                "openlive_video_xiaoneng", map,
                                (int) timeDuration);
                        tongJi(timeDuration, 0);

                    }
                    MobclickAgent.onEvent(ctx,
                            "xiaoneng_summary", map);

                }
                // A known package consults through xiaoneng, and a null pacageMsg falls back to
                // QQ.
                LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                        xiaoneng, skuId, layoutParams.height, teacherImg);
            } else {
                LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                        QQ, skuId, layoutParams.height, teacherImg);
            }

        }

    }

    /**
     * 点击咨询
     */
    final void clickLivingQQ() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isJumpToXiaoNengForResult = true;
        }
        tipZiXunHideAlways = true;
        living_qq_tip.setVisibility(View.GONE);
        if (pacageMsg != null) {
            Map map = new HashMap();
            if ("record_recomment".equals(livingAction)) {
                map.put("xiaoneng_summary_sku", xiaoNengGroupName
                        .substring(0, xiaoNengGroupName.indexOf("客服")));
                map.put("xiaoneng_summary_source", "推荐视频");
                map.put("xiaoneng_summary_sku+source", xiaoNengGroupName
                        .substring(0, xiaoNengGroupName.indexOf("客服")) + " + 推荐视频");
                MobclickAgent.onEvent(ctx, "xiaoneng_summary", map);
            } else if ("cast_free".equals(livingAction)) {
                map.put("xiaoneng_summary_sku", xiaoNengGroupName
                        .substring(0, xiaoNengGroupName.indexOf("客服")));
                map.put("xiaoneng_summary_source", "公开课");
                map.put("xiaoneng_summary_sku+source", xiaoNengGroupName
                        .substring(0, xiaoNengGroupName.indexOf("客服")) + " + 公开课");
                MobclickAgent.onEvent(ctx, "xiaoneng_summary", map);
                // The same map is reused for the second event, so it is cleared to keep the
                // summary keys out of the timing event.
                map.clear();
                long timeDuration = (System.currentTimeMillis() - recommendStartTime) / 1000;
                map.put("openlive_video_xiaoneng_sku", xiaoNengGroupName
                        .substring(0, xiaoNengGroupName.indexOf("客服")));
                map.put("openlive_video_xiaoneng_time", timeDuration);
                MobclickAgent.onEventValue(ctx, "openlive_video_xiaoneng", map, (int) timeDuration);
                tongJi(timeDuration, 0);
            }
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                    xiaoneng, skuId, layoutParams.height, teacherImg);
        } else {
            LivingUtils.xiaonengSendBroadcast(ctx, pacageMsg,
                    QQ, skuId, layoutParams.height, teacherImg);
        }
    }

    /**
     * Restarts the viewer-count animation on every focus change, whether focus was gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mPeriscopeLayout.startPlay(li_renshu_txt, false);
    }

    /**
     * Reset in create and resume, and read by click, onBackPressed and leave to compute watch
     * time.
     */
    private long watchTimeBegin = 0;

    /**
     * Runs on every return to the screen. It re-acquires the wake lock if it was released,
     * restores player audio through resumeCast, restarts the watch clock, refreshes VIP status and
     * restarts the red-packet hint in portrait.
     */
    @Override
    public void resume() {
        MobclickAgent.onResume(ctx);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 隐藏输入法
        initOtherView();
        // The preference can force loadLving back on after onPause cleared it; it is then reset to
        // false below, so one set value takes effect once.
        loadLving |= sp.getBoolean("reloadLiving", false);
        // 为了保持持续唤醒的
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        resumeCast();

        watchTimeBegin = System.currentTimeMillis();
        isFirstCloseAudio = true;
        if (loadLving) {
            sp.edit().putBoolean("reloadLiving", false).commit();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else {
            if (!realVip) {

            }
        }
        // The VIP check is asynchronous, so realVip may change after the rest of resume has run.
        resumeLogin();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (isHongbaoAnimPre) {
                // Message 2 on hongbaoHandler fires 2000 ms later, and only in portrait while the
                // animation is pending.
                hongbaoHandler.sendEmptyMessageDelayed(2, 2000);
            }
        }
        // When controller_xixun is set, the top consult button is hidden and the chat is told the
        // user counts as VIP.
        if (living_qq.getVisibility() == View.VISIBLE) {
            if (controller_xixun) {
                chatFragment.isUserVip = controller_xixun;
                living_qq.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs a cached user. For duiaAppPackage the server's VIP sku list is searched for skuId;
     * other packages use LivingCache.isVip. realVip is only ever set to true here, never back to
     * false.
     */
    private void resumeLogin() {
        // 重新获取用户的会员课程
        UserCache userCache = LivingCache.getInstance().getUserCache(ctx);
        if (userCache != null) {
            if (pacageMsg.equals(duiaAppPackage)) {
                new ServerApi().findVipSkusByUserId(  userCache.getUserId(), new ApiCallBack<BaseModle<String>>(ctx) {

                    @Override
                    public void onSuccess(BaseModle<String> modle) {
                        // 会员skuId列表中包含当前skuId即为真课
                        String viparray = modle.getResInfo().replace("[", "  ").replace("]", "  ");
                        if (viparray != null && !viparray.equals("")) {
                            LogUtils.e("viparray--" + viparray);
                            LogUtils.e("skuId-++" + skuId);
                            String[] vipString = viparray.split(",");
                            if (vipString != null) {
                                for (int i = 0; i < vipString.length; i++) {
                                    if (vipString[i].toString().equals(String.valueOf(skuId))) {
                                        setRealVip(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(BaseModle modle) {

                    }

                    @Override
                    public void onFailure() {

                    }

                } );
            } else {
                if (LivingCache.getInstance().isVip()) {
                    setRealVip(true);
                }
            }
        }
    }

    /**
     * Calls audioSet(true) on the player while paused; resumeCast calls audioSet(false) again on
     * resume once the room was joined. Clearing loadLving stops the next resume from treating
     * itself as a fresh load.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ctx);
        if (castPlayer != null) {
            castPlayer.audioSet(true);
        }
        loadLving = false;
    }

    /**
     * Set only when a nickname is returned from SelfNameActivity.
     */
    private boolean flag = false;

    /**
     * requestCode and resultCode are not checked, so any returning activity re-reads the saved
     * nickname. A non-empty "name" in "NAME_SHARED" joins the room with it; an empty one leaves
     * the screen. This completes the deferred join from initGetName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sp = ctx
                .getSharedPreferences("NAME_SHARED", 0);
        name = sp.getString("name", "");
        Log.e("zoule", "=============");
        if (!name.equals("")) {// 判断保存的昵称是否为空
            nickName = name;
            flag = true;
            initCastParam();
        } else {
            finishActivity();
        }
    }

    /**
     * In each branch, landscape only rotates to portrait, so leaving from landscape takes two
     * presses. The watch-time analytics run on both presses. For "cast_free" the screen closes at
     * once if the room left normally or the loading panel still shows; otherwise leaveAskDialog
     * asks first.
     */
    @Override
    public void onBackPressed() {
        if ("living_class".equals(livingAction)) {
            long timeDuration = (System.currentTimeMillis() - watchTimeBegin) / 1000;
            Map<String, String> map = new HashMap<String, String>();
            map.put("living_class_sku", skuName);
            map.put("living_class_sku+name", skuName + " + " + className);
            MobclickAgent.onEventValue(this, "living_class", map, (int) timeDuration);// 统计直播页面的时间
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finishActivity();
            }
            MainBeanListToken.track(userId, studentId, classId, courseId, (int) timeDuration);
        } else if ("cast_free".equals(livingAction)) {
            long timeDuration = (System.currentTimeMillis() - watchTimeBegin) / 1000;
            Map<String, String> map = new HashMap<String, String>();
            map.put("openlive_video_end_sku", skuName);
            map.put("openlive_video_end_sku+time", skuName + " + "
                    + timeDuration);
            MobclickAgent.onEventValue(this, "openlive_video_end", map, (int) timeDuration);// 统计直播页面的时间
            if (LivingCache.getInstance().getUserCache(ctx) == null) {
                // A guest without a cached user is reported with userId -1.
                userId = -1;
            }
            tongJi(timeDuration, 1);

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                if (!isLeaveNormal) {
                    if (living_loadingnew.getVisibility() == View.VISIBLE) {
                        MobclickAgent.onEvent(ctx, " living_leave_sure",
                                getString(AppResources.StringRes.tip_leave_playing));
                        finishActivity();
                    } else {
                        // 弹框询问
                        leaveAskDialog();
                    }
                } else {
                    finishActivity();
                }
            }
        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finishActivity();
            }
        }

    }

    private boolean isFirstCloseAudio = true;

    /**
     * leave may already start another screen or finish this one; finish is still called afterwards
     * so the activity always closes.
     */
    public void finishActivity() {

        leave();
        isFirstCloseAudio = true;
        this.finish();
    }

    /**
     * Type 0 reports a consult or red-packet click with the device MAC string and 1. Type 1
     * reports the watch duration in seconds on exit. Any other type sends nothing. Both types
     * report userId -1 for guests.
     */
    private void tongJi(long timeDuration, int type) {
        // 0：点击咨询/红包时统计；1：退出时统计观看时长
        if (type == 0) {
            if (LivingCache.getInstance().getUserCache(ctx) == null) {
                userId = -1;
            }
            MainBeanListToken.track(userId, liveId + "",skuId, LivingUtil.getMacStr(ctx), 1);
        } else if (type == 1) {
            if (LivingCache.getInstance().getUserCache(ctx) == null) {
                userId = -1;
            }
            MainBeanListToken.track(userId, liveId + "", "", skuId, 0, "", "", (int) timeDuration, LivingUtil.getMacStr(ctx));

        }
    }

    /**
     * 清空消息，保存本次直播id并注销网络广播
     */
    @Override
    public void destroy() {
        // 清空消息
        PublicChatManager.getIns().clearAll();

        sp = ctx
                .getSharedPreferences("hasYuYue", 0);
        sp.edit().putInt("hasChooseLive", liveId).commit();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
        System.gc();
    }

    @Override
    protected void clickControll() {
        // living_back's visibility stands for the whole control overlay: it is hidden when showing
        // and shown when hidden. Any weak-key dialog is then closed.
        if (living_back.getVisibility() == View.VISIBLE) {
            hidenIcon();
        } else {
            showIcon();
        }
        LivingUtil.WeakKeyDialogHide(this);
    }

    /**
     * Recreates the player if none exists, joins with this activity as the listener, and then
     * binds the video and document views to it.
     */
    private void castJoin(InitParam param) {
        if (castPlayer == null) {
            castPlayer = new Player();
        }

        castPlayer.join(ctx, param, this);
        castPlayer.setGSVideoView(videoCasting);
        castPlayer.setGSDocView(docView);
    }

    /**
     * Set in create and returned by getSdkActivity so other classes can reach the running screen;
     * this class never clears it.
     */
    private static LivingSDKActivity sdkActivity;

    // 广而告之的Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CASTSTATE.JOIN: {
                    LogUtils.e("0000---join");
                    // Posted by onJoin for state 6 while the loading background is still shown.
                    castJoinSuccess = true;
                    break;
                }
                case CASTSTATE.LEAVE: {
                    // Posted by leave after the player is released. It marks the exit as normal so
                    // onBackPressed and later leave calls skip the join-failure report.
                    isLeaveNormal = true;
                    castJoinSuccess = false;
                    break;
                }
                case CASTSTATE.CACHING: {
                    break;
                }
                case CASTSTATE.VIDEOBEGIN: {
                    // 视频播出，同步切换到视频窗口显示方式
                    isVideoExsit = true;
                    // Unlike PPTEXSIT, video start calls playInitSuccess every time, without
                    // checking isPlayInit.
                    playInitSuccess();
                    videoCasting.setVisibility(View.VISIBLE);
                    livingVideo.setBackgroundColor(Color.BLACK);
                    break;
                }
                case CASTSTATE.VIDEOEND: {// 视频播放结束回调
                    LivingToast.showToast(ctx, "直播结束",
                            Toast.LENGTH_SHORT);
                    break;
                }
                // Page-size events keep arriving. playInitSuccess runs here only if no earlier
                // playInitSuccess has set isPlayInit.
                case CASTSTATE.PPTEXSIT: {
                    isPPTExsit = true;
                    if (!isPlayInit) {
                        playInitSuccess();
                    }
                    LogUtils.e("0000---ispptbegin");
                    docView.setVisibility(View.VISIBLE);
                    docView.setBackgroundColor(Color.BLACK);
                    break;
                }
                case CASTSTATE.ERROR: {
                    // msg.obj is the boxed errId from onErr; the event name depends on whether
                    // this is the free class.
                    Integer errorCode = (Integer) msg.obj;
                    if ("cast_free".equals(livingAction)) {
                        MobclickAgent.onEvent(ctx,
                                "indexliving_join_exception", "sdk错误码"
                                        + errorCode);
                    } else {
                        MobclickAgent.onEvent(ctx,
                                "classesliving_join_exception", "sdk错误码"
                                        + errorCode);
                    }
                }
                break;
                case CASTSTATE.CASTLEAVE:
                    // Posted by onLeave for reason 4. It shows the cast-ended picture, removes the
                    // first child of the main video group and any child of the small window, and
                    // stops the viewer-count animation.
                    isLeaveNormal = true;
                    castJoinSuccess = false;
                    livingVideo
                            .setBackgroundResource(AppResources.DrawableRes.living_pic_cast_end_tip);
                    // 防止直接退出小窗口会显示
                    gsViewGroup_Small
                            .setBackgroundResource(AppResources.DrawableRes.duia_smallwindow_bg);
                    gsViewGroup.removeView(gsViewGroup.getChildAt(0));
                    if (gsViewGroup_Small.getChildAt(0) != null) {
                        gsViewGroup_Small.removeView(gsViewGroup_Small
                                .getChildAt(0));
                    }
                    mPeriscopeLayout.stopPlay(li_renshu_txt);
                    break;
                case CASTSTATE.YHQ: {
                    // A panel shows only when neither panel is visible. While the keyboard is up,
                    // onPublicMsg is called again and schedules another try 1000 ms later, so the
                    // panel appears about a second after the keyboard goes away, as long as the
                    // user is not realVip.
                    if (frame_youhuiquan.getVisibility() == View.GONE
                            && frame_ziliao.getVisibility() == View.GONE) {
                        if (!keybordState) {// 软键盘没有
                            showYouhuiFrame();
                        } else {
                            onPublicMsg(0, Constants.MSG_YHQ);
                        }
                    }
                }
                break;
                case CASTSTATE.LQZL: {
                    if (frame_youhuiquan.getVisibility() == View.GONE
                            && frame_ziliao.getVisibility() == View.GONE) {
                        if (!keybordState) {// 软键盘没有
                            showZiliaoFrame();
                        } else {
                            onPublicMsg(0, Constants.MSG_JC);
                        }
                    }
                }
                break;

                case 256: {
                    // Carries a "stateInfo" text and applies the same "0" rule as the stuckbutton
                    // replies.
                    Bundle data = msg.getData();
                    String stateInfo = data.getString("stateInfo");
                    if (stateInfo.equals("0")) {
                        living_baoka.setVisibility(View.GONE);
                        isBaoKaAllowShow = false;
                    } else {
                        isBaoKaAllowShow = true;
                        living_baoka.setVisibility(View.VISIBLE);
                        baoKaQQ = stateInfo;
                    }
                    break;
                }


                case 30294: {
                    // Only state 0 caches the "JsonString" text under the key that getChatKeyWord
                    // uses.
                    Bundle bundle = msg.getData();
                    int state = bundle.getInt("state");
                    if (state == 0) {
                        String JsonString = bundle.getString("JsonString");
                        mCache.put("sensitiveString",JsonString ,300);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Shared by the timer tasks in onPublicMsg, which build a fresh Message each time and store it
     * here.
     */
    Message message;

    /**
     * Gives player audio back on resume, but only after a join; before that there is no room audio
     * to restore.
     */
    private void resumeCast() {
        if (castJoinSuccess) {
            castPlayer.audioSet(false);
        }

    }

    /**
     * Session id returned by liveOnlineStart. leave ends the online count only when this is
     * non-null and non-empty.
     */
    String uuid;

    /**
     * 加入直播成功后的界面处理
     */
    final void playInitSuccess() {
        // isPlayInit is set first, so later PPTEXSIT messages do not run this again.
        castJoinSuccess = true;
        isPlayInit = true;
        if (!isFinishing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // 开始统计在线人数
            new ServerApi().liveOnlineStart(  userId, liveId, 1,
                    new ApiCallBack<BaseModle<String>>(ctx) {

                        @Override
                        public void onSuccess(BaseModle<String> modle) {
                            String resInfo = modle.getResInfo();
                            if (resInfo != null) {
                                uuid = resInfo;
                            }
                        }

                        @Override
                        public void onException(BaseModle modle) {

                        }

                        @Override
                        public void onFailure() {

                        }

                    });
            updateToVideoCastView();// 先显示的视频
            if (living_loading_bg.getVisibility() == View.VISIBLE) {
                living_loading_bg.setVisibility(View.GONE);
            }
            if (castPlayer != null) {
                castPlayer.audioSet(false);
            }
            mZlAnim.cancel();
            // 资讯
            if (("living_class".equals(livingAction) || "living_otherclass"
                    .equals(livingAction))
                    && chatFragment != null
                    && chatFragment.zixun_huang != null) {
                chatFragment.zixun_huang.setVisibility(View.GONE);
            }
            living_loadingnew.setVisibility(View.GONE);
            if (!"living_otherclass".equals(livingAction)) {
                // 进来的问候语
                if (chatFragment != null && !isSendWelcome) {
                    isSendWelcome = true;
                    chatFragment.sendWelcome();
                }
            }


            if (funcString != null && funcString.contains("zmgx")) {
                closeSmall();
            } else {
                updateToDocView();
                pptShowState = true;

            }

        }
    }

    /**
     * 广而告知
     */
    private void initCastParam() {
        InitParam param = new InitParam();
        param.setDomain("classroom.gensee.example");
        LogUtils.e("livedid============" + Urladdress + "  nickName:" + nickName);
        param.setLiveId(Urladdress);
        param.setLoginAccount("admin@school.example");
        param.setLoginPwd("YOUR_GENSEE_LOGIN_PASSWORD");
        // 用户昵称
        param.setNickName(nickName);
        param.setJoinPwd("");
        param.setServiceType(ServiceType.ST_CASTLINE);
        castJoin(param);

    }

    /**
     * 打开昵称填写页面获取昵称
     */
    private void initGetName() {
        Intent intent = new Intent(this, SelfNameActivity.class);
        intent.putExtra("USERID", userId);
        intent.putExtra("LIVEID", liveId);
        intent.putExtra("befinish", befinish);
        intent.putExtra("PACKAGE_NAME", pacageMsg);
        startActivityForResult(intent, 222);
    }

    /**
     * ConstantsUtils.isAllowMap is static and is loaded from "LocalIsAllowMap" only when null or
     * empty, so it survives between screens in one process. Its key is Urladdress + liveId +
     * startTime + "==" + month + day. On 7 March the suffix is "==37". Pruning runs only when
     * today's key is new.
     */
    private void initCast() {
        Calendar now = Calendar.getInstance();
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DATE);
        if (ConstantsUtils.isAllowMap == null
                || ConstantsUtils.isAllowMap.size() == 0) {
            ConstantsUtils.isAllowMap = new HashMap<String, Boolean>();
            sp = ctx
                    .getSharedPreferences("LocalIsAllowMap", 0);
            Map<String, ?> localIsAllowMap = sp.getAll();
            if (localIsAllowMap != null && localIsAllowMap.size() > 0) {
                Iterator<? extends Map.Entry<String, ?>> entryIterator = localIsAllowMap
                        .entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, ?> item = entryIterator.next();
                    String key = item.getKey();
                    ConstantsUtils.isAllowMap.put(key, (Boolean) item
                            .getValue());
                }
            }
        }
        if (!ConstantsUtils.isAllowMap.containsKey(Urladdress + liveId
                + startTime + "==" + month + day)) {
            ConstantsUtils.isAllowMap.put(Urladdress + liveId + startTime
                    + "==" + month + day, ConstantsUtils.isAllow);
            // 移除日期早于今天的记录
            Set<?> keySet = ConstantsUtils.isAllowMap.keySet();
            ArrayList<String> list = null;
            Iterator<?> keyIterator = keySet.iterator();
            list = new ArrayList<String>();
            while (keyIterator.hasNext()) {
                // The number after "==" is compared with today's: on 7 March a key ending "==36"
                // gives 36 < 37 and is dropped. It is removed from the preferences only when its
                // value is true.
                String key = keyIterator.next().toString();
                String date = key.substring(key.indexOf("==") + 2, key.length());
                if (Integer.parseInt(date) < Integer.parseInt(""+month+day)) {
                    if (((Boolean) ConstantsUtils.isAllowMap.get(key))) {
                        String localSharedPreName = key;
                        sp = ctx
                                .getSharedPreferences("LocalIsAllowMap", 0);
                        sp.edit().remove(localSharedPreName).commit();
                    }
                    // Keys are collected first and removed after the loop, because removing from
                    // the map while walking its keySet iterator would throw
                    // ConcurrentModificationException.
                    list.add(key);
                }
            }
            if (list.size() > 0) {
                for (int n = 0; n < list.size(); n++) {
                    ConstantsUtils.isAllowMap.remove(list.get(n));
                }

            }
        }
        sp = ctx
                .getSharedPreferences("NAME_SHARED", 0);
        name = sp.getString("name", "");
        // A guest (userId -1) without a saved name is sent to SelfNameActivity, and joining waits
        // for onActivityResult. A guest with a saved name joins under it. A logged-in user joins
        // with the nickName already set.
        if (userId == -1 && name.equals("")) {
            // 未登录且没有昵称时先获取昵称
            initGetName();
        } else if (userId == -1 && !name.equals("")) {
            // 未登录但有昵称，使用缓存中的昵称进入直播间
            nickName = name;
            initCastParam();
        } else {
            initCastParam();
        }
    }

    /**
     * Exposes the player so other parts of the screen can drive it; it can be null before create.
     */
    public Player getCastPlayer() {
        return castPlayer;
    }

    private NetRecevier myReceiver;


    /**
     * Overwrites livingAction, which every branch in this class tests.
     */
    public void setLivingAction(String albumId) {
        this.livingAction = albumId;
    }

    public ViewPager getViewPager() {
        return living_main_pager;
    }

    /**
     * Set only by the LEAVE and CASTLEAVE messages.
     */
    boolean isLeaveNormal;

    /**
     * Called by finishActivity. It saves watch time for "living_class" students, ends the online
     * count, logs a failed join, releases the player and then navigates. The failed-join check
     * runs before LEAVE is handled, because that message is processed only after this method
     * returns.
     */
    @Override
    public void leave() {
        if (livingAction.equals("living_class") && studentId != 0) {
            // Durations over 10 hours (36,000,000 ms) are reported as 2 hours (7,200,000 ms). The
            // value is cast to int before dividing by 1000, so 7,200,000 becomes 7200 seconds.
            long time = System.currentTimeMillis() - watchTimeBegin;
            if (time > 10 * 60 * 60 * 1000) {
                time = 2 * 60 * 60 * 1000;
            }
            boolean isOtherClass = livingAction.equals("living_otherclass");
            new ServerApi().saveTake(courseId, studentId,
                    (int) time / 1000, 0, isOtherClass ? 1 : 0,
                    new ApiCallBack<BaseModle<String>>(ctx) {

                        @Override
                        public void onSuccess(BaseModle<String> modle) {
                        }

                        @Override
                        public void onException(BaseModle modle) {

                        }

                        @Override
                        public void onFailure() {

                        }

                    });
        }

        if (!livingAction.equals("living_otherclass")) {
            if (uuid != null && !uuid.equals("")) {
                // 结束统计在线人数
                new ServerApi().liveOnlineEnd(userId, uuid, 1,
                        new ApiCallBack<BaseModle<String>>(ctx) {

                            @Override
                            public void onSuccess(BaseModle<String> modle) {

                            }

                            @Override
                            public void onException(BaseModle modle) {

                            }

                            @Override
                            public void onFailure() {

                            }

                        } );
            }
        }

        if (!castJoinSuccess) {
            if (!isLeaveNormal) {
                // Minutes since watchTimeBegin, rounded up. For example, 90,000 ms / 600,000 * 10
                // = 1.5, which rounds up to 2.
                int averageTime = (int) Math
                        .ceil((System.currentTimeMillis() - watchTimeBegin) / (10 * 60 * 1000.0) * 10);
                LogUtils.e("back---time---" + averageTime);
                if ("cast_free".equals(livingAction)) {
                    MobclickAgent.onEvent(ctx, "indexliving_join_exception",
                            "公开课进入失败--" + averageTime);
                } else {
                    MobclickAgent.onEvent(ctx,
                            "classesliving_join_exception", "直播课进入失败--"
                                    + averageTime);
                }
            }

        }
        if (castPlayer != null) {

            // If leave or release throws, the method returns here, skipping navigation and leaving
            // castJoinSuccess as it was.
            try {
                castPlayer.leave();
                castPlayer.release(ctx);
                handler.sendEmptyMessage(CASTSTATE.LEAVE);
            } catch (Exception e) {
                return;
            }

        }
        // When befinish is false, control goes to the screen registered for otherPackage, or for
        // duiaAppPackage if otherPackage is null. When befinish is true, this activity only
        // finishes.
        if (!befinish) {
            Intent intent = new Intent();
            if (otherPackage != null) {
                intent.setAction(otherPackage);// 跳转到上一活动
            } else {
                intent.setAction(duiaAppPackage);
            }
            startActivity(intent);
        } else {
            this.finish();
        }
        castJoinSuccess = false;
    }

    /**
     * Only state 6 acts, and only while the loading background is visible: it calls audioSet(true)
     * and posts JOIN. States 7, 8, 10, 11 and 12 only show a toast, and any other state also
     * releases the player.
     */
    @Override
    public void onJoin(final int state) {
        LogUtils.e("-----------onRoomJoin------------");
        switch (state) {
            case 6:
                if (living_loading_bg.getVisibility() == View.VISIBLE) {
                    toast("加入成功");
                    castPlayer.audioSet(true);
                    handler.sendEmptyMessage(CASTSTATE.JOIN);
                }
                break;
            case 7:
                toast("正在加入");
                break;
            case 8:
                toast("连接失败");
                break;
            case 10:
                toast("连接服务器失败");
                break;
            case 11:
                toast("直播还未开始");
                break;
            case 12:
                toast("人数已满");
                break;
            default:
                castPlayer.release(ctx);
                toast(state + "加入失败");
                break;
        }

    }

    /**
     * Saves the joined user's id under "JOIN_ROOM_USER_ID" in "cet-setting" with
     * MODE_MULTI_PROCESS so it can be read from another process.
     */
    @Override
    public void onUserJoin(UserInfo user) {

        SharedPreferences dispPrefs = getSharedPreferences("cet-setting",
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = dispPrefs.edit();
        editor.putLong("JOIN_ROOM_USER_ID", user.getUserId());
        editor.commit();
    }

    @Override
    public void onUserLeave(UserInfo user) {
        LogUtils.e("onUserLeave--->>" + user.getUserId());
    }

    @Override
    public void onUserUpdate(UserInfo user) {
        LogUtils.e("onUserUpdate--->>" + user.getUserId());
    }

    @Override
    public void onRosterTotal(int total) {


    }

    @Override
    public void onReconnecting() {
        LogUtils.e("onReconnecting--->>");
        // 直播断开链接的时候
    }

    /**
     * Besides the toast, only reason 4 changes state, by posting CASTLEAVE. An unknown reason
     * builds text such as "14退出直播失败"; text containing that phrase (reason 14, or 114) is not
     * shown.
     */
    @Override
    public void onLeave(int leaveReason) {
        String msgContentpt = "";
        switch (leaveReason) {
            case 1:
                msgContentpt = "您已经退出直播间";
                break;
            case 2:
                msgContentpt = "您已被踢出直播间";
                break;
            case 3:
                msgContentpt = "连接超时，您已经退出直播间";
                break;
            case 4:
                msgContentpt = "直播已经停止";
                handler.sendEmptyMessage(CASTSTATE.CASTLEAVE);
                break;
            case 5:
                msgContentpt = "您已退出直播间，请检查网络、直播间等状态";
                break;
            default:
                msgContentpt = leaveReason + "退出直播失败";
        }
        if (msgContentpt != null && !msgContentpt.contains("14退出直播失败")) {
            toast(msgContentpt);
        }

        LogUtils.e("onLeave--->>" + leaveReason);
    }

    @Override
    public void onCaching(boolean isCaching) {
    }

    /**
     * Always posts ERROR with errId for analytics. The toast follows the same rule as onLeave, so
     * default text such as "onError--14" is still shown.
     */
    @Override
    public void onErr(int errId) {
        String msgContenter = "";
        switch (errId) {
            case -108:
                msgContenter = "第三方认证失败";
                break;
            case -107:
                msgContenter = "initparam参数不全";
                break;
            case -106:
                msgContenter = "service  错误，请确认是webcast还是training";
                break;
            case -104:
                msgContenter = getResources().getString(
                        AppResources.StringRes.net_error_tip);
                break;
            case -103:
                msgContenter = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                msgContenter = "请求超时，稍后重试";
                break;
            case -100:
                msgContenter = "域名domain不正确";
                break;
            case 0:
                msgContenter = "编号不存在";
                break;
            case 4:
                msgContenter = "口令错误";
                break;
            case 5:
                msgContenter = "站点登录帐号或登录密码错误";
                break;
            default:
                msgContenter = "onError--" + errId;
        }

        if (msgContenter != null && !msgContenter.contains("14退出直播失败")) {
            toast(msgContenter);
        }
        handler.sendMessage(handler.obtainMessage(CASTSTATE.ERROR, errId));
    }

    @Override
    public void onDocSwitch(int id, String name) {

    }

    /**
     * Begin and end only post messages; the real work happens in handler on the main thread.
     */
    @Override
    public void onVideoBegin() {
        handler.sendMessage(handler.obtainMessage(CASTSTATE.VIDEOBEGIN));

    }

    @Override
    public void onVideoEnd() {
        handler.sendMessage(handler.obtainMessage(CASTSTATE.VIDEOEND));

    }

    @Override
    public void onAudioLevel(int level) {


    }

    @Override
    public void onPublish(boolean isPublish) {

    }

    @Override
    public void onSubject(String subject) {

    }

    /**
     * Each document page report posts PPTEXSIT; isPlayInit keeps the repeats from reinitialising
     * the screen.
     */
    @Override
    public void onPageSize(int width, int height, int type) {
        handler.sendMessage(handler.obtainMessage(CASTSTATE.PPTEXSIT));

    }

    @Override
    public void onVideoSize(int width, int height, boolean isVideoExit) {
    }

    /**
     * realVip users never get these panels. Any pending panel timer is cancelled, so only the
     * latest message fires, 1000 ms later. The task runs on the Timer's own thread and only posts
     * to handler. MSG_ZX has no action.
     */
    @Override
    public void onPublicMsg(long time, final String content) {
        if (timers != null && !realVip) {
            for (Timer timer : timers) {
                timer.cancel();
            }
            timers.clear();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (content.equals(Constants.MSG_YHQ)) {
                        message = new Message();
                        message.what = CASTSTATE.YHQ;
                        handler.sendMessage(message);
                    } else if (content.equals(Constants.MSG_JC)) {
                        message = new Message();
                        message.what = CASTSTATE.LQZL;
                        handler.sendMessage(message);
                    } else if (content.equals(Constants.MSG_ZX)) {
                    }
                }
            }, 1000);
            timers.add(timer);
        }
    }

    /**
     * Shared by onPublicMsg and setMsg; it holds at most the one pending panel timer.
     */
    private ArrayList<Timer> timers = new ArrayList<Timer>();

    /** A panel was closed: panel messages still waiting in a timer are dropped. */
    private void setMsg() {
        for (Timer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    /** The coupon panel, over the viewer badge. */
    private void showYouhuiFrame() {
        frame_youhuiquan.setVisibility(View.VISIBLE);
        mPeopleNum.setVisibility(View.GONE);
    }

    /** The material panel, over the viewer badge. */
    private void showZiliaoFrame() {
        frame_ziliao.setVisibility(View.VISIBLE);
        mPeopleNum.setVisibility(View.GONE);
    }

    @Override
    public void onLiveText(String text, String publishTime) {

    }

    @Override
    public void onRollcall(int rollcallId) {


    }

    @Override
    public void onLottery(int lotteryId, String rewardName) {

    }

    @Override
    public void onFileShare(int fileId, String fileName, String fileDesc) {

    }

    @Override
    public void onFileShareDl(int fileId, String fileName, String fileUrl) {


    }

    @Override
    public void onInvite(int inviteId, boolean isInvite) {

    }

    @Override
    public void onMicNotify(int notifyId) {

    }

    /**
     * The positive button takes the normal back path; the negative button sets isAllow234GToPlay.
     */
    @Override
    protected void dialogMobil() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(AppResources.StringRes.need_234_record));
        builder.setTitle(getString(AppResources.StringRes.need_234_warn));
        builder.setPositiveButton(getString(AppResources.StringRes.not_has_234),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
        builder.setNegativeButton(AppResources.StringRes.has_enough_234,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isAllow234GToPlay = true;
                    }
                });
        builder.create().show();
    }

    /**
     * Reached from the report button. The positive button sends controlbuttonbulter with
     * livinguserId, classId and lessonId and then joins QQ. Both buttons clear isBaoKaClicking so
     * the report button works again.
     */
    public void showJuBaoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setMessage(getString(AppResources.StringRes.kadun_tip_content));
        builder.setTitle(getString(AppResources.StringRes.kadun_tip_title));
        builder.setPositiveButton(
                getString(AppResources.StringRes.kadun_tip_fankui),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ServerApi().controlbuttonbulter(
                                getIntent().getIntExtra("livinguserId", 0), classId, lessonId,
                                new ApiCallBack<BaseModle<String>>(ctx) {
                                    @Override
                                    public void onSuccess(BaseModle<String> modle) {
                                    }

                                    @Override
                                    public void onException(BaseModle modle) {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                } );
                        LivingUtils.joinQQ(ctx, QQ);
                        isBaoKaClicking = false;
                    }
                });
        builder.setNegativeButton(AppResources.StringRes.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isBaoKaClicking = false;
                    }
                });
        builder.create().show();
    }

    /**
     * Closes the screen when the posted EventShuttingSDKMsg is non-null and isTrue.
     */
    public void onEventMainThread(EventShuttingSDKMsg msg) {
        if (msg != null && msg.isTrue()) {
            finishActivity();
        }

    }

    /**
     * Returns the instance stored in create; it can still point to a finished activity.
     */
    public static LivingSDKActivity getSdkActivity() {
        return sdkActivity;
    }

    /**
     * 离开直播间弹框提醒
     */
    public void leaveAskDialog() {
        mBackDialog = new BackAskDialog(this,
                controller_xixun ? controller_xixun : realVip, true);
        mBackDialog.setOnOperatorListener(new BackAskDialog.OnOperatorListener() {

            @Override
            public void goOn() {
                MobclickAgent.onEvent(ctx, " living_leave_not",
                        getString(AppResources.StringRes.tip_goon));
            }

            @Override
            public void backSure() {
                MobclickAgent.onEvent(ctx, " living_leave_sure",
                        getString(AppResources.StringRes.tip_leave_playing));
                finishActivity();
            }

            @Override
            public void askTeacher() {
                if (realVip) {
                    MobclickAgent.onEvent(ctx, " living_leave_feedback",
                            getString(AppResources.StringRes.feedback));
                    umengFeedBack();
                } else {
                    MobclickAgent.onEvent(ctx, " openlive_video_xiaoneng_dialog", "公开课弹窗咨询");
                    clickLivingQQ();
                }
            }
        });
        mBackDialog.show();
    }


    /**
     * 系统网络改变的广播接受者
     */
    private class NetRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(LivingUtils.hasNetWorkConection(context)){
                mPeriscopeLayout.resumePlay();
            }else{
                mPeriscopeLayout.pausePlay();
            }
        }

    }


}
