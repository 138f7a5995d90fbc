/*
 * Describes a course video entry read from JSON. Each field carries a Gson @SerializedName equal
 * to its own name, which pins the JSON keys so renaming a field does not change them. Accessors
 * are plain and do no checks. compareTo orders entries by videoOrder alone, so sorting a list of
 * VideoVo puts them in ascending videoOrder.
 */
package com.evdanix.app.pthcore.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The raw Comparable makes compareTo take an Object and cast it, so comparing with any other type
 * throws ClassCastException.
 */
public class VideoVo implements Serializable,Comparable{

	@SerializedName("id")
	private int id;//课程id
	@SerializedName("title")
	private String title;//类型（直播课，定制课）
	@SerializedName("subhead")
	private String subhead;//标题
	@SerializedName("appType")
	private int appType;//app类型（0：圈子点开课程详情，1：APP点开课程详情，2：定制课）
	@SerializedName("sku")
	private int sku;//sku
	@SerializedName("appSubjectId")
	private String appSubjectId;//appSubjectId
	@SerializedName("module")
	private int module;
	@SerializedName("type")
	private int type;
	/**
	 * videoNum is kept as Object, so it holds whatever Gson builds from the JSON value, for
	 * example a Double for a number or a String for text, and a caller must check its runtime type
	 * before use.
	 */
	@SerializedName("videoNum")
	private Object videoNum;
	@SerializedName("courseId")
	private int courseId;
	@SerializedName("coverUrl")
	private String coverUrl;
	/**
	 * videoOrder is the only field compareTo reads.
	 */
	@SerializedName("videoOrder")
	private int videoOrder;
	@SerializedName("userPermissionCode")
	private int userPermissionCode;
	@SerializedName("courseTitle")
	private String courseTitle;
	@SerializedName("studentsNum")
	private int studentsNum;
	@SerializedName("appSubjectName")
	private String appSubjectName;
	@SerializedName("zanNum")
	private int zanNum;
	@SerializedName("chapterNum")
	private int chapterNum;//视频章节目录
	@SerializedName("lectureNum")
	private int lectureNum;//视频讲目录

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

	public String getAppSubjectId() {
		return appSubjectId;
	}

	public void setAppSubjectId(String appSubjectId) {
		this.appSubjectId = appSubjectId;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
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

	public String getAppSubjectName() {
		return appSubjectName;
	}

	public void setAppSubjectName(String appSubjectName) {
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

	@Override
	public int compareTo(Object another) {
		// A null argument passes the cast but throws NullPointerException when getVideoOrder is
		// called on it.
		int tempId =  ((VideoVo)another).getVideoOrder();
		// Explicit comparisons avoid subtracting the two ints, which could overflow at extreme
		// values; orders 3 and 5 give -1, equal orders give 0, and 5 against 3 gives 1.
		if(videoOrder < tempId){
			return -1;
		}else if( videoOrder == tempId){
			// Ties on videoOrder return 0 whatever the ids are, so a stable sort such as
			// Collections.sort keeps their earlier relative order.
			return 0;
		}else{
			return 1;
		}
	}
}
