/*
 * Models one forum post or reply as a bean that xUtils annotations store in the KjbTopic table,
 * keyed by an id taken from the object. Most fields are plain values that are read and written
 * without checks. The one getter with logic is getUsername, which falls back to AppUtils when no
 * name was stored. Images appear three ways: a List column named images, an unannotated imageList
 * list and an imagesArray string, each with its own getter and setter and none derived from
 * another. Because the class is Serializable and holds a Banner, serializing a topic also
 * serializes its banner, and the list objects it holds must be serializable too.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.kj.kjb.util.AppUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "KjbTopic")
public class KjbTopic implements Serializable {
	/**
	 * NoAutoIncrement keeps the caller's id as the primary key, so saving two topics with the same
	 * id targets one row.
	 */
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	/**
	 * fullTime and date are separate strings; neither is derived from the other here.
	 */
	@Column(column = "fullTime")
	private String fullTime;
	@Column(column = "date")
	private String date;
	@Column(column = "isBangzhu")
	private int isBangzhu;
	@Column(column = "isTeacher")
	private int isTeacher;
	@Column(column = "userId")
	private int userId;
	@Column(column = "username")
	private String username;
	@Column(column = "userImage")
	private String userImage;
	@Column(column = "vip")
	private int vip;
	@Column(column = "images")
	private List<String> images;
	private List<String> imageList;
	/**
	 * banner links a topic to a Banner object held in memory and has no Column annotation of its
	 * own.
	 */
	private Banner banner;
	@Column(column = "content")
	private String content;
	/**
	 * collectCount and isCollect are separate ints, so calling one setter does not update the
	 * other.
	 */
	@Column(column = "collectCount")
	private int collectCount;
	@Column(column = "isCollect")
	private int isCollect;
	@Column(column = "groupName")
	private String groupName;
	@Column(column = "groupId")
	private int groupId;
	@Column(column = "audio")
	private String audio;
	@Column(column = "top")
	private int top;
	@Column(column = "title")
	private String title;
	@Column(column = "audioSecond")
	private String audioSecond;
	@Column(column = "paperId")
	private int paperId;
	//服务器对应的特殊标识，热门价值观
		@Column(column = "light")
		private int light;
	//服务器对应的特殊标识
	@Column(column = "sortNum")
	private int sortNum;
	
	/**
	 * viewNum, upNum and replyNum are counters stored as given; their setters accept any int,
	 * including negatives.
	 */
	@Column(column = "viewNum")
	private int viewNum;
	@Column(column = "upNum")
	private int upNum;
	@Column(column = "replyNum")
	private int replyNum;
	@Column(column = "upYet")
	private int upYet;
	@Column(column = "type") //0主贴、1回复
	private int type;
	@Column(column = "topicType") //发帖分类
	private int topicType;
	@Column(column = "replyType")       //评论分享时:0纯文字评论、1带图片评论、2纯音频、3音频+文字、4音频+图片
	private int replyType;
	
	@Column(column = "categoryId")
	private int categoryId;
	
	@Column(column = "imagesArray")
	private String imagesArray;
	
	/**
	 * localCategoryId and localType sit beside the server's categoryId and type and are set only
	 * through their own setters, so both read 0 until a caller assigns them.
	 */
	@Column(column = "localCategoryId")
	private int localCategoryId;
	
	@Column(column = "localType")  //3热门话题   4最火动态
	private int localType;
	
	
	
	
	public String getAudio() {
		return audio;
	}
	public String getAudioSecond() {
		return audioSecond;
	}
	public Banner getBanner() {
		return banner;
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
	public int getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getId() {
		return id;
	}
	public List<String> getImageList() {
		return imageList;
	}
	public List<String> getImages() {
		return images;
	}
	public String getImagesArray() {
		return imagesArray;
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
	public int getLocalCategoryId() {
		return localCategoryId;
	}
	public int getLocalType() {
		return localType;
	}
	public int getPaperId() {
		return paperId;
	}
	public int getReplyNum() {
		return replyNum;
	}
	public int getReplyType() {
		return replyType;
	}
	public int getSortNum() {
		return sortNum;
	}
	public String getTitle() {
		return title;
	}
	public int getTop() {
		return top;
	}
	public int getTopicType() {
		return topicType;
	}
	public int getType() {
		return type;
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
	 * Picks a display name in three steps. A non-empty stored username is returned as is.
	 * Otherwise a nonzero userId is passed to AppUtils.getUserName, so a null username with userId
	 * 25 asks AppUtils for 25. Otherwise, with userId 0, the fixed string literal is returned. The
	 * stored field is never changed, so every call repeats the lookup.
	 */
	public String getUsername() {
		return TextUtils.isEmpty(username)?(getUserId()!=0?AppUtils.getUserName(getUserId()):"120443"):username;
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
	public void setBanner(Banner banner) {
		this.banner = banner;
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
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public void setImagesArray(String imagesArray) {
		this.imagesArray = imagesArray;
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
	public void setLocalCategoryId(int localCategoryId) {
		this.localCategoryId = localCategoryId;
	}
	public void setLocalType(int localType) {
		this.localType = localType;
	}
	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}
	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public void setTopicType(int topicType) {
		this.topicType = topicType;
	}
	public void setType(int type) {
		this.type = type;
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
	 * setUsername stores the value unchanged. An empty string set here still sends getUsername to
	 * its fallback, since TextUtils.isEmpty treats null and empty alike.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	public void setViewNum(int viewNum) {
		this.viewNum = viewNum;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	
	
	
	
}
