/*
 * Process-wide singleton holding the settings that AppInitializer.init copies in at startup:
 * application, channel, app type, environment and debug flag. The environment checks compare a
 * constant against the stored string, so a null environment makes all three return false instead
 * of throwing.
 */
package com.evdanix.app.pthcore.init;

import android.app.Application;

import com.evdanix.app.pthbase.config.BaseConfig;

/**
 * 组件配置管理
 */
public class AppConfig {

    private static final String TAG = "b";
    //单例对象
    private static AppConfig instance;
    /**
     * Application实例
     */
    private Application application;
    /**
     * 渠道
     */
    private String channel;
    /**
     * Private, starting at -1, with no setter in this class; the value 1 forces isTargetAppType to
     * false.
     */
    private int state = -1;
    private int appType;
    /**
     * 环境
     * test/rdtest/release
     */
    private String environment;
    /**
     * Debug
     */
    private boolean debug;

    private AppConfig() {
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public Application getApplication() {
        return application;
    }

    public String getChannel() {
        return channel;
    }

    public int getAppType() {
        return appType;
    }

    public boolean isTargetAppType() {
        // For example, state -1 with appType equal to BaseConfig.APP_TYPE gives true, while state
        // 1 gives false whatever appType is.
        if (1 == state) {
            return false;
        } else {
            return appType == BaseConfig.APP_TYPE;
        }
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean isTest() {
        return "test".equals(environment);
    }

    public boolean isRelease() {
        return "release".equals(environment);
    }

    public boolean isRdTest() {
        return "rdtest".equals(environment);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Lazily creates the single instance, taking the class lock only while instance is still null.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
}
