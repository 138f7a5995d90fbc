/*
 * Holds the data for one live session: ids, title, state, picture addresses, start and end times
 * as strings, product and teacher details, and several room and playback ids. Every member is a
 * private field with a plain getter and setter, so nothing is validated or derived here. Several
 * fields are typed Object, which lets them hold any value type but means callers must cast or test
 * before use. toString covers only part of the fields.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {


    /**
     * Numeric identity and kind of the session; nothing in this class fixes what their values
     * mean.
     */
    private int id;
    private int type;
    private String liveId;
    /**
     * Declared as Object, so classesId and courseId can carry a number, a string or null; code
     * reading them must check the actual type.
     */
    private Object classesId;
    private Object courseId;
    private String title;
    private Object description;
    /**
     * An int state with no constants here; callers decide which values mean what.
     */
    private int states;
    /**
     * Three picture address strings, separate from picMaxBase and teacherImg, which are declared
     * further down.
     */
    private String picMin;
    private String picMax;
    private String picTeacher;
    /**
     * Kept as raw strings; this class does no parsing and no check that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * A long rather than a string like startTime and endTime, so code that mixes the two must
     * convert.
     */
    private long rightDate;
    private Object tomorrow;
    /**
     * skuId is an int while teacherId below is a String, so the two kinds of id are not
     * interchangeable.
     */
    private int skuId;
    private String skuName;
    private String teacherName;
    private String teacherId;
    /**
     * Three more Object fields with no typed accessors; like classesId, they need a cast before
     * use.
     */
    private Object desc6;
    private Object desc7;
    private Object desc8;
    private Object addressMark;
    private Object list;
    private String picMaxBase;
    private String teacherImg;
    /**
     * Set through setPaperId and read back unchanged; toString does not print it.
     */
    private String paperId;

    /**
     * Two int fields with no constants or checks here, each 0 until set.
     */
    private int urlId;
    private int operatorCompany;

    /**
     * Room and live ids kept as strings next to authorityUserId; recordRoomId and ccPlaybackId,
     * declared further down, complete the set.
     */
    private String ccRoomId;
    private String ccliveId;
    private String authorityUserId;

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    /**
     * Returns a field declared after this method, which Java allows because field order inside a
     * class does not affect access.
     */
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

    /**
     * Null by default like the other strings, so callers must handle a missing playback id.
     */
    private String ccPlaybackId;

    /**
     * 录制房间号
     */
    private String recordRoomId;


    public int getUrlId() {
        return urlId;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public Object getClassesId() {
        return classesId;
    }

    public void setClassesId(Object classesId) {
        this.classesId = classesId;
    }

    public Object getCourseId() {
        return courseId;
    }

    public void setCourseId(Object courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getPicMin() {
        return picMin;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public String getPicMax() {
        return picMax;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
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

    public long getRightDate() {
        return rightDate;
    }

    public void setRightDate(long rightDate) {
        this.rightDate = rightDate;
    }

    public Object getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(Object tomorrow) {
        this.tomorrow = tomorrow;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Object getDesc6() {
        return desc6;
    }

    public void setDesc6(Object desc6) {
        this.desc6 = desc6;
    }

    public Object getDesc7() {
        return desc7;
    }

    public void setDesc7(Object desc7) {
        this.desc7 = desc7;
    }

    public Object getDesc8() {
        return desc8;
    }

    public void setDesc8(Object desc8) {
        this.desc8 = desc8;
    }

    public Object getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(Object addressMark) {
        this.addressMark = addressMark;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public String getPicMaxBase() {
        return picMaxBase;
    }

    public void setPicMaxBase(String picMaxBase) {
        this.picMaxBase = picMaxBase;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String p) {
        paperId = p;
    }

    /**
     * Prints id through picMaxBase, quoting most string values. teacherImg, paperId, urlId,
     * operatorCompany and the room, playback and authority ids are left out, so a field must be
     * added here before it can appear in log output.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "id=" + id +
                ", type=" + type +
                ", liveId='" + liveId + '\'' +
                ", classesId=" + classesId +
                ", courseId=" + courseId +
                ", title='" + title + '\'' +
                ", description=" + description +
                ", states=" + states +
                ", picMin='" + picMin + '\'' +
                ", picMax='" + picMax + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", rightDate=" + rightDate +
                ", tomorrow=" + tomorrow +
                ", skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherId=" + teacherId +
                ", desc6=" + desc6 +
                ", desc7=" + desc7 +
                ", desc8=" + desc8 +
                ", addressMark=" + addressMark +
                ", list=" + list +
                ", picMaxBase='" + picMaxBase + '\'' +
                '}';
    }
}
