/*
 * Starts the app by copying InitBuilder fields into AppConfig, then runs startup work in a fixed
 * order. The order is: local DB and audio copy, launch count, first launch time, VIP state load
 * and the customer-service listener. The area cache refresh runs last, and only in debug builds.
 * InitBuilder is a fluent holder whose build returns itself, and init reads its private fields
 * directly because it is a nested class.
 */
package com.evdanix.app.pthcore.init;

import android.app.Application;

import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthcore.activity.specialarea.AreaCache;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.XnMessageListener;
import com.evdanix.xn.XnManager;

/**
 * 工程初始化类
 */
public class AppInitializer {

    public static void init(InitBuilder builder) {
        // AppConfig is filled before the other steps run, so anything they call that reads it sees
        // these values.
        AppConfig.getInstance().setApplication(builder.application);
        AppConfig.getInstance().setAppType(builder.appType);
        AppConfig.getInstance().setEnvironment(builder.environment);
        AppConfig.getInstance().setChannel(builder.channel);
        AppConfig.getInstance().setDebug(builder.debug);
        // 拷贝本地DB
        LocalDBManager.copySetsDB(builder.application.getApplicationContext());
        // 拷贝音频文件
        LocalDBManager.copyAudio(builder.application.getApplicationContext());
        //增加启动次数
        PthUtils.incrementLaunchCount(builder.application);
        //记录第一次启动时间
        PthUtils.recordFirstLaunchTime(builder.application);
        //获取vip状态
        VipHelper.loadVipState();
        // 客服消息（未读数）由本模块的监听者接收
        XnManager.getInstance().setSDKListener(new XnMessageListener(builder.application));
        //切换专区缓存
        if (builder.debug) {
            // Runs only when the builder's debug flag is true.
            AreaCache.getInstance().refreshCache();
        }
    }

    public static class InitBuilder {
        private Application application;
        private int appType;
        private String channel;
        private String environment;
        private boolean debug;

        public InitBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public InitBuilder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        public InitBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public InitBuilder setEnvironment(String environment) {
            this.environment = environment;
            return this;
        }

        public InitBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Returns the same object with no checks, so unset fields stay null, 0 or false.
         */
        public InitBuilder build() {
            return this;
        }
    }
}
