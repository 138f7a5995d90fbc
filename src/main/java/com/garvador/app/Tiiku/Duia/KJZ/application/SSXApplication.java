/*
 * Process-wide setup and shared in-memory state. onCreate stores the instance and then, only in
 * the main process (its name equals the package name), configures video caching from saved
 * preferences, push tags, image loading, online config, question bank, exam and live modules in a
 * fixed order. Every process then sets up sharing and hot-fix. Screens keep the signed-in user,
 * video chapters and handouts here through the setters and getters, held only in memory.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.ActivityManager;
import android.content.Context;
import androidx.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.evdanix.config.AppConfig;
import com.evdanix.droidfix.DroidHotFix;
import com.evdanix.duiba.kjb_lib.launcher.ExamLauncher;
import com.evdanix.jsssx.R;
import com.evdanix.module.init.ModuleInitializer;
import com.evdanix.onlineconfig.client.OnlineConfigClient;
import com.evdanix.onlineconfig.client.OnlineConfigEnv;
import com.evdanix.ssxqbank.config.QbankConfig;
import com.evdanix.video.utils.VideoSettings;
import com.evdanix.vip.VipSkuListTokenSecond;
import com.evdanix.xn.ConsultManager;
import com.evdanix.zhibo.launcher.LivingLauncher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.gensee.common.GenseeConfig;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import duia.com.ssx.bean.BigLecture;
import duia.com.ssx.bean.User;
import duia.com.ssx.bean.Video;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;

import duia.lib.core.init.DuiaInitializer;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SSXApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate, before super.onCreate, so later setup steps such as
     * initJPush can read it.
     */
    public static SSXApplication instance;
    /**
     * In this class only resetUser writes it, setting it to false.
     */
    private static boolean userLoaded;
    private static User currentUser;
    private List<Video.Chapters> chapters;
    private List<BigLecture.ResInfo> resInfos;

    public SSXApplication() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 根据pid获取进程名
     *
     * @param context 上下文
     * @param pid     进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        // Returns null when the system gives no process list or no entry has the pid. onCreate
        // copes with that by calling equals on the package name rather than on the result.
        ActivityManager am = null;
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {

        instance = SSXApplication.this;
        super.onCreate();
        String processName = getProcessName(this, android.os.Process.myPid());

        // Other processes of the app also run onCreate; this check keeps the module setup to the
        // main process only.
        if (getApplicationInfo().packageName.equals(processName)) {

            VideoSettings.getInstance().setAppType(this, AppConfig.APP_TYPE);
            VideoSettings.getInstance().setDebugMode(this, false);


            // Both reads use the same defaults as the settings screen: SD storage chosen and
            // caching off. init then gets storage type 1 for SD or 0 for phone.
            boolean isVideoCacheToSd = PrefsHelper.getBoolean(this,
                    "is_choose_SDCard", true) ? true : false;
            boolean mIsStartCache = PrefsHelper.getBoolean(this,
                    "is_start_cache", false);

            VideoSettings.getInstance().init(this, mIsStartCache, false,
                    isVideoCacheToSd ? 1 : 0);

            //直播相关
            GenseeConfig.isDocDataPng = true;

            //初始化极光推送
            initJPush();

            DuiaInitializer.init(this);

            //乐视
            LeCloudProxy.init(this.getApplicationContext());
            LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp().setUseLiveToVod(true);


            ConsultManager.init(this, "");

            ModuleInitializer.init(this, 3, getResources().getString(R.string.ssx_name));
            VipSkuListTokenSecond.init(getApplicationContext(), AppConfig.APP_TYPE);

            //fresco
            FrescoConfig2 frescoConfig2 = new FrescoConfig2(this);
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setBitmapMemoryCacheParamsSupplier(frescoConfig2).build());
            //开启视频缓存
            initVideoCache();
            //题库
            QbankConfig.init(this);

            // With enviromentCode fixed at 3, the switch takes the production branch, giving env
            // "release" and configCode 3. These values then go to the online config, question
            // bank, exam and live setup.
            String env = "";
            int configCode=0;
            int enviromentCode=3;
            //网络配置的环境
            switch (enviromentCode) {
                case 1://测试环境
                    env = "test";
                    OnlineConfigEnv.setEnvironment(1);
                    configCode=1;
                    break;
                case 2://预生产环境
                    env = "rdtest";
                    OnlineConfigEnv.setEnvironment(2);
                    configCode=2;
                    break;
                case 3: //生产环境
                    env = "release";
                    OnlineConfigEnv.setEnvironment(3);
                    configCode=3;
                    break;
                default://默认生产
                    OnlineConfigEnv.setEnvironment(3);
                    env = "release";
                    configCode=3;

            }
            // Every switch branch calls OnlineConfigEnv.setEnvironment before this init.
            OnlineConfigClient.getInstance().init(this);

            ///*******开启题库******///
            QbankConfig.setEnvironment(configCode);
            // A blank user id becomes "0" before parsing, and the sku preference defaults to 1.
            ExamLauncher.init(this, PrefsHelper.getInt(this, "ssx_sku", 1),
                    EventLogger.getUserInfo(this), AppConfig.APP_TYPE, Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), env,
                    getResources().getColor(R.color.maincolor), getResources().getColor(R.color.titletextcolor), getResources().getColor(R.color.kjb_lib_pager_selected), "", "", true);

            ////*******开启直播******///
            LivingLauncher.init(getApplicationContext(), PrefsHelper.getInt(SSXApplication.instance, "ssx_sku", 1), AppConfig.APP_TYPE,
                    Integer.parseInt(TextUtils.isEmpty(EventLogger.getUserId()) ? "0" : EventLogger.getUserId()), EventLogger.getUserName(), env,
                    "com.garvador.jsssx.living.receiver");

            /**
             * 首次启动只记录 openxn，之后的启动打开 show_xn
             */
            if (PrefsHelper.getBoolean(this, "openxn", false)) {
                // show_xn is never set back to false here.
                PrefsHelper.putBoolean(this, "show_xn", true);
            } else {
                PrefsHelper.putBoolean(this, "openxn", true);
            }


        }

        //分享初始化
        ShareSDK.initSDK(this);
        // Runs in every process, outside the main-process check.
        DroidHotFix.getInstance().setDebugMode(false, DroidHotFix.DEBUG_PATCH_MODE.SD)
                .init(this);

    }

    /**
     * Clears the held user and its loaded flag.
     */
    public void resetUser() {
        currentUser = null;
        userLoaded = false;

    }

    // Not getUser(): the framework's ContextWrapper has a hidden getUser() returning UserHandle.
    public User getCurrentUser() {
        return currentUser;
    }

    public void setUser(User user) {
        this.currentUser = user;
    }

    /** The video chapters of the course last listed; the player screen reads them. */
    public void setChapters(List<Video.Chapters> chapters) {
        this.chapters = chapters;
    }

    public List<Video.Chapters> getChapters() {
        return chapters;
    }

    /** The handouts of the course last listed. */
    public void setResInfos(List<BigLecture.ResInfo> resInfos) {
        this.resInfos = resInfos;
    }

    /**
     * Enables caching whatever is_start_cache held when init read it. It then sets storage type 1
     * for SD (the default) or 0 for phone.
     */
    private void initVideoCache() {
        VideoSettings.getInstance().setCacheEnabled(this, true);
        if (PrefsHelper.getBoolean(this,
                "is_choose_SDCard", true)) {
            VideoSettings.getInstance().setStorageType(this, 1);
        } else {
            VideoSettings.getInstance().setStorageType(this, 0);
        }

    }

    /**
     * Registers the device with push tags built from the VIP flag and sku. For a VIP with sku 1
     * the tags are SYSMSG, SYSMSG_VIP_1, SYSMSG_VIP and OPEN_LIVE_1. A non-VIP with sku 1 gets
     * SYSMSG, SYSMSG_VIP0_1, SYSMSG_VIP0 and OPEN_LIVE_1.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.setLatestNotificationNumber(this, 1);
        Set<String> set = new HashSet<String>();
        set.add("SYSMSG");
        boolean isVip = PrefsHelper.getBoolean(SSXApplication.instance, "isvip", false);
        int sku = PrefsHelper.getInt(SSXApplication.instance, "ssx_sku", 1);
        if (isVip) {
            set.add("SYSMSG_VIP_" + sku);
            set.add("SYSMSG_VIP");
            set.add("OPEN_LIVE_" + sku);
        } else {
            set.add("SYSMSG_VIP0_" + sku);
            set.add("SYSMSG_VIP0");
            set.add("OPEN_LIVE_" + sku);
        }
        //调用JPush API设置Tag
        JPushInterface.setTags(SSXApplication.instance, set, new JPushTagCallback(SSXApplication.this));
    }

}
