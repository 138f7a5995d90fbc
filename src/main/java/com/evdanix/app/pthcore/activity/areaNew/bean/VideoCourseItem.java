/*
 * Describes one video course shown in an area listing, as a flat Serializable bean of server
 * fields that is read and written only through getters and setters. Numeric counts are primitive
 * ints that default to 0, while appSubjectId, module, videoNum and appSubjectName are typed Object
 * and hold whatever generic value the parser supplied.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;

public class VideoCourseItem implements Serializable{

    /**
     * id and courseId are separate ints, and nothing in this class ties one to the other, so a
     * lookup must choose the right one.
     */
    private int id;
    private String title;
    private String subhead;
    private int appType;
    /**
     * sku is an int, the same type as SkuItem's sku, on which SkuItem equality rests; skuName
     * carries the display text separately.
     */
    private int sku;
    private Object appSubjectId;
    private Object module;
    /**
     * type and videoType are two independent int codes, and both read 0 when the parser finds no
     * key for them.
     */
    private int type;
    private Object videoNum;
    private int courseId;
    private String coverUrl;
    private int videoOrder;
    /**
     * userPermissionCode is a plain int, so an absent value reads as 0, not null.
     */
    private int userPermissionCode;
    private String courseTitle;
    /**
     * studentsNum, zanNum, chapterNum and lectureNum are plain int counters, so an absent count
     * reads as 0 and cannot be told apart from a real zero.
     */
    private int studentsNum;
    private Object appSubjectName;
    private int videoType;
    private int zanNum;
    private int chapterNum;
    private int lectureNum;
    /**
     * skuName is declared last, but its accessors come first in the class.
     */
    private String skuName;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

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

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public Object getAppSubjectId() {
        return appSubjectId;
    }

    public void setAppSubjectId(Object appSubjectId) {
        this.appSubjectId = appSubjectId;
    }

    public Object getModule() {
        return module;
    }

    public void setModule(Object module) {
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(Object videoNum) {
        this.videoNum = videoNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public int getUserPermissionCode() {
        return userPermissionCode;
    }

    public void setUserPermissionCode(int userPermissionCode) {
        this.userPermissionCode = userPermissionCode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(int studentsNum) {
        this.studentsNum = studentsNum;
    }

    public Object getAppSubjectName() {
        return appSubjectName;
    }

    public void setAppSubjectName(Object appSubjectName) {
        this.appSubjectName = appSubjectName;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(int lectureNum) {
        this.lectureNum = lectureNum;
    }
}
