/*
 * Serializable group of three int counters for video, post and book-detail views, each 0 until
 * set; any counting is done by callers through a get and then a set.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

/**
 * 观看次数
 */

public class ConsultationCondition implements Serializable {

    private int watchVideo;
    private int watchPost;
    private int watchBookDetail;

    public int getWatchVideo() {
        return watchVideo;
    }

    public void setWatchVideo(int watchVideo) {
        this.watchVideo = watchVideo;
    }

    public int getWatchPost() {
        return watchPost;
    }

    public void setWatchPost(int watchPost) {
        this.watchPost = watchPost;
    }

    public int getWatchBookDetail() {
        return watchBookDetail;
    }

    public void setWatchBookDetail(int watchBookDetail) {
        this.watchBookDetail = watchBookDetail;
    }

    /**
     * Lists all three counters on one line, e.g. watchVideo=2, watchPost=0, watchBookDetail=1, for
     * use in log output or in nested toString calls.
     */
    @Override
    public String toString() {
        return "WeixinConsultationCondition{" +
                "watchVideo=" + watchVideo +
                ", watchPost=" + watchPost +
                ", watchBookDetail=" + watchBookDetail +
                '}';
    }
}
