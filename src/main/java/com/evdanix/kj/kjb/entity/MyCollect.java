/*
 * Models one collected post as a bean that xUtils annotations store in the MyCollect table, with
 * its id supplied by the object rather than generated. It mirrors many KjbTopic fields, but here
 * imageList is a String column and images is a List column, and the class has no banner or local
 * category fields. Every field is a plain getter and setter pair except getUserName, which
 * substitutes a name from AppUtils when none was stored.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.kj.kjb.util.AppUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "MyCollect")
public class MyCollect implements Serializable {

	/**
	 * NoAutoIncrement means the id set by setId becomes the primary key, so two objects with the
	 * same id address one row.
	 */
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	@Column(column = "content")
	private String content;
	@Column(column = "fullTime")
	private String fullTime;
	@Column(column = "date")
	private String date;
	@Column(column = "userName")
	private String userName;
	@Column(column = "userId")
	private int userId;
	@Column(column = "userImage")
	private String userImage;
	@Column(column = "replyType")
	private int replyType;
	@Column(column = "categoryId")
	private int categoryId;
	/**
	 * The column is named sortNums, with a trailing s, and its getter and setter follow that name.
	 * This differs from KjbTopic's sortNum, so code that moves values between the two classes must
	 * pair them by hand.
	 */
	@Column(column = "sortNums")
	private int sortNums;
	/**
	 * imageList here is a single string, while KjbTopic's imageList is a List, so the two are not
	 * interchangeable.
	 */
	@Column(column = "imageList")
	private String imageList;
	@Column(column = "images")
	private List<String> images;
	@Column(column = "audio")
	private String audio;
	@Column(column = "audioSecond")
	private String audioSecond;
	/**
	 * replyNum, upNum, collectCount and viewNum are counters stored as given, with no range check.
	 */
	@Column(column = "replyNum")
	private int replyNum;
	@Column(column = "upNum")
	private int upNum;
	@Column(column = "collectCount")
	private int collectCount;
	@Column(column = "viewNum")
	private int viewNum;
	@Column(column = "top")
	private int top;
	@Column(column = "light")
	private int light;
	@Column(column = "upYet")
	private int upYet;
	@Column(column = "isCollect")
	private int isCollect;
	@Column(column = "isBangzhu")
	private int isBangzhu;
	@Column(column = "title")
	private String title;
	@Column(column = "groupName")
	private String groupName;
	@Column(column = "vip")
	private int vip;
	@Column(column = "isTeacher")
	private int isTeacher;

	public String getAudio() {
		return audio;
	}

	public String getAudioSecond() {
		return audioSecond;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getFullTime() {
		return fullTime;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getId() {
		return id;
	}

	public String getImageList() {
		return imageList;
	}

	public List<String> getImages() {
		return images;
	}

	public int getIsBangzhu() {
		return isBangzhu;
	}

	public int getIsCollect() {
		return isCollect;
	}
	public int getIsTeacher() {
		return isTeacher;
	}

	public int getLight() {
		return light;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public int getReplyType() {
		return replyType;
	}

	public int getSortNums() {
		return sortNums;
	}

	public String getTitle() {
		return title;
	}

	public int getTop() {
		return top;
	}

	public int getUpNum() {
		return upNum;
	}

	public int getUpYet() {
		return upYet;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserImage() {
		return userImage;
	}

	/**
	 * Returns the stored userName when it is non-empty; otherwise it always asks
	 * AppUtils.getUserName for the userId. Unlike KjbTopic.getUsername there is no check for
	 * userId 0, so a record with no name and userId 0 passes 0 to AppUtils. The field itself is
	 * left unchanged.
	 */
	public String getUserName() {
		return TextUtils.isEmpty(userName)?AppUtils.getUserName(getUserId()):userName;
	}

	public int getViewNum() {
		return viewNum;
	}

	public int getVip() {
		return vip;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudioSecond(String audioSecond) {
		this.audioSecond = audioSecond;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageList(String imageList) {
		this.imageList = imageList;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setIsBangzhu(int isBangzhu) {
		this.isBangzhu = isBangzhu;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public void setIsTeacher(int isTeacher) {
		this.isTeacher = isTeacher;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setSortNums(int sortNums) {
		this.sortNums = sortNums;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public void setUpYet(int upYet) {
		this.upYet = upYet;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * Storing null or an empty string here makes getUserName fall back to AppUtils on every call.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

}
