/*
 * Serializable set of three int counters, wattchLive, buyCourse and wattchFreeVideo, each starting
 * at 0. Nothing here increments them, so callers read, add and write back through the setters.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

public class BuyCourseCondition implements Serializable{

    private int wattchLive;

    private int buyCourse;

    private int wattchFreeVideo;

    public int getWattchLive() {
        return wattchLive;
    }

    public void setWattchLive(int wattchLive) {
        this.wattchLive = wattchLive;
    }

    public int getBuyCourse() {
        return buyCourse;
    }

    public void setBuyCourse(int buyCourse) {
        this.buyCourse = buyCourse;
    }

    public int getWattchFreeVideo() {
        return wattchFreeVideo;
    }

    public void setWattchFreeVideo(int wattchFreeVideo) {
        this.wattchFreeVideo = wattchFreeVideo;
    }
}
