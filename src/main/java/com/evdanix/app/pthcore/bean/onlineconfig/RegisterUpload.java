/*
 * Holds four int settings from the online configuration, with plain getters and setters so that
 * fields can be filled one by one. obtainFromOnlineConfig hands back whatever instance
 * OnlineConfigManager's singleton holds instead of building one here, and toString prints all four
 * fields.
 */
package com.evdanix.app.pthcore.bean.onlineconfig;

import com.evdanix.app.pthcore.utils.OnlineConfigManager;

import java.io.Serializable;

/**
 * desc : 在线配置中的注册上报参数
 */
public class RegisterUpload implements Serializable {

    /**
     * Each field stays at the int default of 0 unless something assigns it.
     */
    private int clickVideoCount; // 视频播放计数
    private int clickPostsCount;
    private int clickBookCount; // 点击图书馆计数
    private int timeInterval; // 时间间隔

    public static RegisterUpload obtainFromOnlineConfig() {
        return OnlineConfigManager.getInstance().getRegisterUpload();
    }

    public int getClickVideoCount() {
        return clickVideoCount;
    }

    public void setClickVideoCount(int clickVideoCount) {
        this.clickVideoCount = clickVideoCount;
    }

    public int getClickPostsCount() {
        return clickPostsCount;
    }

    public void setClickPostsCount(int clickPostsCount) {
        this.clickPostsCount = clickPostsCount;
    }

    public int getClickBookCount() {
        return clickBookCount;
    }

    public void setClickBookCount(int clickBookCount) {
        this.clickBookCount = clickBookCount;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public String toString() {
        return "RegisterUpload{" +
                "clickVideoCount=" + clickVideoCount +
                ", clickPostsCount=" + clickPostsCount +
                ", clickBookCount=" + clickBookCount +
                ", timeInterval=" + timeInterval +
                '}';
    }
}
