/*
 * A serializable record for one posted topic, mapped by xUtils DB annotations to the "Topic"
 * table. It holds the text, author, audio and image fields, and counters and flags kept as ints.
 * The id column has no auto-increment, so the caller must assign it before saving. getUsername and
 * setUsername both replace an empty name with a fallback: the id as text, or the fixed literal
 * 120443 when id is 0. The full constructor stores username as given, so for objects built that
 * way the fallback is applied only when the name is read.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
@Table(name = "Topic")
public class Topic implements Serializable {
    /**
     * 自定义ID
     */
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	/**
	 * 标题
	 */
	@Column(column = "title")
	private String title;
	/**
	 * 内容
	 */
	@Column(column = "content")
	private String content;
	/**
	 * 图片数组
	 */
	@Column(column = "images")
	private List<String> images;
	/**
	 * 用户名称
	 */
	@Column(column = "username")
	private String username;
	/**
	 * 用户ID
	 */
	@Column(column = "userId")
	private int userId;
	/**
	 * 用户头像地址
	 */
	@Column(column = "userImage")
	private String userImage;
	/**
	 * 发布日期
	 */
	@Column(column = "date")
	private String date;
	/**
	 * 录音地址
	 */
	@Column(column = "audio")
	private String audio;
	/**
	 * 录音时长
	 */
	@Column(column = "audioSecond")
	private String audioSecond;
	/**
	 * 评论数
	 */
	@Column(column = "replyNum")
	private int replyNum;
	/**
	 * 点赞数
	 */
	@Column(column = "upNum")
	private int upNum;
	/**
	 * 是否已点赞
	 */
	@Column(column = "upYet")
	private int upYet;
	/**
	 * 分类
	 */
	@Column(column = "categoryId")
	private int categoryId;
	/**
	 * 是否置顶
	 */
	@Column(column = "top")
	private int top;
	@Column(column = "groupId")
	private int groupId;
	/**
	 * 类型
	 */
	@Column(column = "type")
	private int type;

	/**
	 * 收藏数
	 */
	@Column(column = "collectCount")
	private int collectCount;

	/**
	 * 是否已收藏
	 */
	@Column(column = "isCollect")
	private int isCollect;

    public Topic() {

    }

    /**
     * Copies every argument straight into its field with no checks; unlike setUsername, an empty
     * username is kept as is here, and getUsername covers it when read.
     */
    public Topic(int id, String title, String content, List<String> images,
                 String username, int userId, String userImage, String date, String audio, String audioSecond,
                 int replyNum, int upNum, int upYet, int categoryId, int top,
                 int groupId, int type, int collectCount, int isCollect) {
        super();
        this.id = id;
        this.title = title;
        this.content = content;
        this.images = images;
        this.username = username;
        this.userId = userId;
        this.userImage = userImage;
        this.date = date;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.replyNum = replyNum;
        this.upNum = upNum;
        this.upYet = upYet;
        this.categoryId = categoryId;
        this.top = top;
        this.groupId = groupId;
        this.type = type;
        this.collectCount = collectCount;
        this.isCollect = isCollect;
    }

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

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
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
     * The fallback is chosen on every read: with username "" and id 57 this returns "57"; with
     * username null and id 0 it returns "120443"; any non-empty name is returned unchanged.
     */
    public String getUsername() {
        return TextUtils.isEmpty(username) ?
                getId() != 0 ? String.valueOf(getId()) : String.valueOf(120443)
                : username;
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

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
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
     * The fallback uses the id at the moment of the call, so call setId first; setting the name
     * while id is still 0 stores "120443", and a later setId does not change it.
     */
    public void setUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            if (getId() != 0) {
                this.username = String.valueOf(getId());

            } else {
                this.username = String.valueOf(120443);
            }

        } else {
            this.username = username;
        }
    }

    @Override
    public String toString() {
        // Prints the raw username field rather than getUsername, so a topic built with an empty
        // name shows '' or null here even though getUsername returns a fallback.
        return "Topic{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", username='" + username + '\'' +
                ", userId=" + userId +
                ", userImage='" + userImage + '\'' +
                ", date='" + date + '\'' +
                ", audio='" + audio + '\'' +
                ", audioSecond='" + audioSecond + '\'' +
                ", replyNum=" + replyNum +
                ", upNum=" + upNum +
                ", upYet=" + upYet +
                ", categoryId=" + categoryId +
                ", top=" + top +
                ", groupId=" + groupId +
                ", type=" + type +
                '}';
    }
}
