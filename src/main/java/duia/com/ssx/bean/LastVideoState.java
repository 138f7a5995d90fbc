/*
 * Carries one last-watched row between the database and the player. Every value is a plain String
 * field with a getter and setter, numbers included, so values are stored and read back without
 * conversion; callers parse them when they need numbers.
 */
package duia.com.ssx.bean;

/**
 * Row of the lastvideostate table: the lecture a user last watched in one course (videoSKU is the
 * course id "24".."29"), with the position reached (videoPlayLength, ms as text).
 */
public class LastVideoState {
    private String userId;
    private String videoId;
    private String vId;
    private String videoName;
    private String videoLength;
    /**
     * Milliseconds kept as text, so parse before doing any arithmetic with it.
     */
    private String videoPlayLength;
    /**
     * Together with userId this identifies the row: one last lecture per user and course.
     */
    private String videoSKU;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /** The lecture id as text (getvId/setvId, as the DAO and the player call them). */
    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoPlayLength() {
        return videoPlayLength;
    }

    public void setVideoPlayLength(String videoPlayLength) {
        this.videoPlayLength = videoPlayLength;
    }

    public String getVideoSKU() {
        return videoSKU;
    }

    public void setVideoSKU(String videoSKU) {
        this.videoSKU = videoSKU;
    }
}
