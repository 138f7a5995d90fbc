/*
 * One live class of the lists, filled by Gson from the live-list replies. startDate and states
 * have only getters, so they keep what the reply held, while every other field also has a setter.
 * Strings the reply leaves out stay null and numbers stay 0, so a class without states reads as
 * upcoming.
 */
package com.evdanix.zhibo.bean;

/**
 * A live class of the live lists: when it runs (startDate, a day in ms; startTime and endTime as
 * "HH:mm"), its state (0 upcoming, 1 live, 2 replay), its rooms and whether this user subscribed
 * to it (kept locally, see ZhiboHelper).
 */
public class VideoList {

    private int id;
    private String title;
    /**
     * This value is a whole day. The time of day comes from startTime, which DateUtils2.toMillis
     * turns into milliseconds within a day, for example "09:30" into 34200000.
     */
    private long startDate;
    private String startTime;
    /**
     * Uses the same "HH:mm" form as startTime.
     */
    private String endTime;
    private int states;
    private String liveId;
    private String teacherName;
    private String ccliveId;
    private String authorityUserId;
    private int operatorCompany;
    private String paperId;
    private String ccPlaybackId;
    private String recordRoomId;
    /**
     * Stays false until it is set, both when the reply leaves it out and on a newly made object.
     */
    private boolean subscribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStates() {
        return states;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
