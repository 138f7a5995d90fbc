/*
 * Holds one live class as the server sends it. It has only getters, so it is filled by a reader
 * that sets the fields directly, and because it is Serializable it can travel in an Intent or
 * Bundle.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;

/**
 * A public live class of a sku: its time, teacher, room and state (0 coming, 1 live, 2 replay).
 */
public class PublicCourseItem implements Serializable {

    private int id;
    private String title;
    private long startDate;
    /**
     * startDate is a number while startTime and endTime are text, so the day and the clock times
     * come from different fields.
     */
    private String startTime;
    private String endTime;
    /**
     * A primitive, so a reply without it reads 0, the coming state.
     */
    private int states;
    /**
     * Also reads 0 when the reply leaves it out.
     */
    private int subscribeNum;
    private String liveId;
    private String teacherName;
    private String ccliveId;
    private String authorityUserId;
    private int operatorCompany;
    private String paperId;
    private String ccPlaybackId;
    private String recordRoomId;
    private String livePicUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStates() {
        return states;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }
}
