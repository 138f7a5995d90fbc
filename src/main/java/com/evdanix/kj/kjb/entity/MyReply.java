/*
 * Holds one reply the user made, together with details of the topic it sits under, as a plain
 * Serializable bean with no database annotations. Every field is a plain getter and setter pair
 * except getReplyUserName, which falls back to AppUtils.getUserName for the replyUserId when no
 * name was stored.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.evdanix.kj.kjb.util.AppUtils;

import java.io.Serializable;
import java.util.List;

public class MyReply implements Serializable {

	private int id;
	//我所做的回复
	private String replyTime;
	/**
	 * replyTime and fullReplyTime are independent strings; neither is computed from the other.
	 */
	private String fullReplyTime;
	private int replyUserId;
	private String replyUserName;
	private String replyContent;
	/**
	 * imagesList is kept by reference: setImagesList stores the caller's list and getImagesList
	 * hands that same list back.
	 */
	private List<String> imagesList;
	
	//至今所在的话题帖
	private int groupId;
	private int topicId;//话题帖id
	private String userPicUrl; //话题帖用户头像
	private String forUserName; //话题帖用户姓名
	private int forUserId;
	private int userVip;
	private int isTeacher;
	private int isBangzhu;
	
	
	public int getForUserId() {
		return forUserId;
	}
	public String getForUserName() {
		return forUserName;
	}
	public String getFullReplyTime() {
		return fullReplyTime;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getId() {
		return id;
	}
	public List<String> getImagesList() {
		return imagesList;
	}
	public int getIsBangzhu() {
		return isBangzhu;
	}
	public int getIsTeacher() {
		return isTeacher;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public int getReplyUserId() {
		return replyUserId;
	}
	/**
	 * A non-empty replyUserName is returned as is; a null or empty one sends replyUserId to
	 * AppUtils.getUserName. For example, replyUserId 7 with no stored name gives whatever AppUtils
	 * returns for 7. No zero check is made, and the field is not updated.
	 */
	public String getReplyUserName() {
		return TextUtils.isEmpty(replyUserName)?AppUtils.getUserName(getReplyUserId()):replyUserName;
	}
	public int getTopicId() {
		return topicId;
	}
	public String getUserPicUrl() {
		return userPicUrl;
	}
	public int getUserVip() {
		return userVip;
	}
	public void setForUserId(int forUserId) {
		this.forUserId = forUserId;
	}
	public void setForUserName(String forUserName) {
		this.forUserName = forUserName;
	}
	public void setFullReplyTime(String fullReplyTime) {
		this.fullReplyTime = fullReplyTime;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImagesList(List<String> imagesList) {
		this.imagesList = imagesList;
	}
	public void setIsBangzhu(int isBangzhu) {
		this.isBangzhu = isBangzhu;
	}
	public void setIsTeacher(int isTeacher) {
		this.isTeacher = isTeacher;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}
	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	public void setUserPicUrl(String userPicUrl) {
		this.userPicUrl = userPicUrl;
	}
	public void setUserVip(int userVip) {
		this.userVip = userVip;
	}
	
}
