/*
 * Serializable group of four int counters for free video views, free watch duration, teacher
 * clicks and account clicks. All start at 0 and change only through the setters, so an increment
 * is a get followed by a set done by the caller. With only int fields, an instance can be
 * serialized whole.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

public class ClickCondition implements Serializable {

    private int watchFreeVideo;

    private int watchFreeDuration;

    private int clickTeacher;

    private int clickAccount;

    public int getWatchFreeVideo() {
        return watchFreeVideo;
    }

    public void setWatchFreeVideo(int watchFreeVideo) {
        this.watchFreeVideo = watchFreeVideo;
    }

    public int getWatchFreeDuration() {
        return watchFreeDuration;
    }

    public void setWatchFreeDuration(int watchFreeDuration) {
        this.watchFreeDuration = watchFreeDuration;
    }

    public int getClickTeacher() {
        return clickTeacher;
    }

    public void setClickTeacher(int clickTeacher) {
        this.clickTeacher = clickTeacher;
    }

    public int getClickAccount() {
        return clickAccount;
    }

    public void setClickAccount(int clickAccount) {
        this.clickAccount = clickAccount;
    }
}
