/*
 * Holds eight int settings from the online configuration, covering click counts, a video browse
 * duration and a time interval, each with a plain getter and setter. obtainFromOnlineConfig does
 * not build an instance; it returns whatever OnlineConfigManager's singleton provides, so callers
 * share that object's values. The class is Serializable, so it can pass through Java
 * serialization, and toString prints the fields in declaration order.
 */
package com.evdanix.app.pthcore.bean.onlineconfig;

import com.evdanix.app.pthcore.utils.OnlineConfigManager;

import java.io.Serializable;

/**
 * desc : 微信上报
 */
public class WeChatUpload implements Serializable {

    /**
     * Each of the eight fields stays at the int default of 0 unless a setter or other code assigns
     * it.
     */
    private int clickVideoCount; // 视频播放计数
    private int videoBrowseDuration; // 视频浏览时长
    private int clickLivingCount;
    private int clickTeacherCount; // 点击教师
    private int clickAccountantCount; // 点击会计
    private int clickPostsCount;
    private int clickBookCount; // 点击图书馆计数
    private int timeInterval; // 时间间隔

    /**
     * Delegates entirely to OnlineConfigManager's singleton, so what comes back depends only on
     * that manager's state.
     */
    public static WeChatUpload obtainFromOnlineConfig(){
        return OnlineConfigManager.getInstance().getWeChatUpload();
    }

    public int getVideoBrowseDuration() {
        return videoBrowseDuration;
    }

    public void setVideoBrowseDuration(int videoBrowseDuration) {
        this.videoBrowseDuration = videoBrowseDuration;
    }

    public int getClickVideoCount() {
        return clickVideoCount;
    }

    public void setClickVideoCount(int clickVideoCount) {
        this.clickVideoCount = clickVideoCount;
    }

    public int getClickLivingCount() {
        return clickLivingCount;
    }

    public void setClickLivingCount(int clickLivingCount) {
        this.clickLivingCount = clickLivingCount;
    }

    public int getClickTeacherCount() {
        return clickTeacherCount;
    }

    public void setClickTeacherCount(int clickTeacherCount) {
        this.clickTeacherCount = clickTeacherCount;
    }

    public int getClickAccountantCount() {
        return clickAccountantCount;
    }

    public void setClickAccountantCount(int clickAccountantCount) {
        this.clickAccountantCount = clickAccountantCount;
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
        return "WeChatUpload{" +
                "clickVideoCount=" + clickVideoCount +
                ", videoBrowseDuration=" + videoBrowseDuration +
                ", clickLivingCount=" + clickLivingCount +
                ", clickTeacherCount=" + clickTeacherCount +
                ", clickAccountantCount=" + clickAccountantCount +
                ", clickPostsCount=" + clickPostsCount +
                ", clickBookCount=" + clickBookCount +
                ", timeInterval=" + timeInterval +
                '}';
    }
}
