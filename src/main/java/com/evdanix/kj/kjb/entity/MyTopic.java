/*
 * Holds one forum topic row as an xUtils database entity. The table is "MyTopic", and each
 * annotated field maps to the column of the same name. The class is Serializable, and its getters
 * and setters read and write the fields directly. The one exception is getUserName, which builds a
 * display name from userId when the stored nickname is missing. The int fields such as vip,
 * isTeacher, top and upYet are stored as plain numbers, and no value range is checked here.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.kj.kjb.util.AppUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 我的主题
 *
 */
@Table(name = "MyTopic")
public class MyTopic implements Serializable{
	/**
	 * The xUtils table does not assign this key, so the caller must set a real id before saving.
	 * Two topics with the same id share one row.
	 */
	@Column(column="id")
	@NoAutoIncrement
	private int id;
	@Column(column="sortNums")
	private int sortNums;
	@Column(column="replyNum")
	private int replyNum;
	@Column(column="collectCount")
	private int collectCount;
	/**
	 * Text fields can be null, for example when they are missing from the source data or the
	 * column is empty. Only userName gets a fallback.
	 */
	@Column(column="content")
	private String content;
	@Column(column="audio")
	private String audio;
	@Column(column="audioSecond")
	private String audioSecond;
	@Column(column="title")
	private String title;
	@Column(column="date")
	private String date;
	@Column(column="fullTime")
	private String fullTime;
	@Column(column="categoryId")
	private int categoryId;
	@Column(column="vip")
	private int vip;
	@Column(column="userId")
	private int userId;
	@Column(column="isBangzhu")
	private int isBangzhu;
	@Column(column="isTeacher")
	private int isTeacher;
	@Column(column="userImage")
	private String userImage;
	@Column(column="userName")
	private String userName;
	@Column(column="groupName")
	private String groupName;
	@Column(column="viewNum")
	private int viewNum;
	/**
	 * imageList keeps the images as one string, and images below keeps them as a list. Nothing in
	 * this class keeps the two in sync.
	 */
	@Column(column="imageList")
	private String imageList;
	@Column(column="top")
	private int top;
	@Column(column="light")
	private int light;
	@Column(column="isCollect")
	private int isCollect;

	@Column(column="upYet")
	private int upYet;
    @Column(column="replyType")
	private int replyType;
	
	public int getId(){
		return id;
	}
	
	public int getSortNums(){
		return sortNums;
	}
	
	public int getReplyNum(){
		return replyNum;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public String getContent() {
		return content;
	}
   
	public String getAudio(){
		return audio;
	}
	
	public String getAudioSecond(){
		return audioSecond;
	}
	public String getTitle() {
		return title;
	}
	public String getDate() {
		return date;
	}
	public String getFullTime() {
		return fullTime;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public int getVip() {
		return vip;
	}
	public int getUserId() {
		return userId;
	}
	public int getIsBangzhu() {
		return isBangzhu;
	}
	public int getIsTeacher() {
		return isTeacher;
	}
	public String getUserImage() {
		return userImage;
	}
	/**
     * 用户昵称为空的时候取　userId 对应的用户 匹配一个名字
     */
	public String getUserName() {
		// TextUtils.isEmpty treats both null and "" as missing. Either case asks AppUtils for a
		// name matching userId, so an empty stored nickname never reaches the caller.
		if (TextUtils.isEmpty(userName)) {
			return AppUtils.getUserName(getUserId());
		}
		return userName;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getViewNum() {
		return viewNum;
	}
	
	public String getImageList(){
		return imageList;
	}

	public int getTop() {
		return top;
	}

	public int getLight() {
		return light;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public int getUpYet() {
		return upYet;
	}

	public int getReplyType() {
		return replyType;
	}

	/**
	 * The list is stored by reference. setImages and getImages pass the same List object, so
	 * changing it outside this class changes the entity.
	 */
	@Column(column="images")
	private List<String> images;

	public List<String> getImages() {
		return images;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSortNums(int sortNums) {
		this.sortNums = sortNums;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public void setAudioSecond(String audioSecond) {
		this.audioSecond = audioSecond;
	}

	public void setImageList(String imageList) {
		this.imageList = imageList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setIsBangzhu(int isBangzhu) {
		this.isBangzhu = isBangzhu;
	}

	public void setIsTeacher(int isTeacher) {
		this.isTeacher = isTeacher;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * Setting null or "" here does not clear the displayed name. getUserName will then use the
	 * userId lookup instead.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public void setUpYet(int upYet) {
		this.upYet = upYet;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
