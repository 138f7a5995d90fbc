/*
 * Carries one post as a database row for the xUtils layer, with text, images, audio, author data
 * and counters, each field mapped to a same-named column of table PostsContent. Most accessors
 * pass values through untouched. The exception is the author name: when it is empty, both
 * setUsername and getUsername replace it with the post id as text, or with a fixed literal when
 * the id is 0. Because that fallback reads the id, set the id before calling setUsername. Three
 * more columns, time, postType and gangsType, are declared after toString and are not covered by
 * the full constructor.
 */
package com.evdanix.kj.kjb.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Table(name = "PostsContent")
public class PostsContent implements Serializable {

    // 帖子ID
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    // 标题
    @Column(column = "title")
    private String title;
    // 内容
    @Column(column = "content")
    private String content;
    // 图片
    @Column(column = "images")
    private List<String> images;
    // 发布人
    @Column(column = "username")
    private String username;
    // 发布人ID
    @Column(column = "userId")
    private int userId;
    // 发布人头像
    @Column(column = "userImage")
    private String userImage;
    // 日期
    @Column(column = "date")
    private String date;
    // 音频
    @Column(column = "audio")
    private String audio;
    // 时长
    @Column(column = "audioSecond")
    private String audioSecond;
    // 评论数
    @Column(column = "replyNum")
    private int replyNum;
    // 赞数
    @Column(column = "upNum")
    private int upNum;
    // 是否赞过
    @Column(column = "upYet")
    private int upYet;
    // 分类Id
    @Column(column = "categoryId")
    private int categoryId;
    // 是否置顶
    @Column(column = "top")
    private int top;
    // 组ID
    @Column(column = "groupId")
    private int groupId;
    // 类型
    @Column(column = "type")
    private int type;
    // 收藏数量
    @Column(column = "collectCount")
    private int collectCount;
    // 是否收藏
    @Column(column = "isCollect")
    private int isCollect;

    /**
     * Leaves every field at its Java default: ints 0, and strings, the image list and time null.
     */
    public PostsContent() {

    }

    /**
     * Assigns fields directly, so an empty username passed here is kept as is rather than
     * replaced, though getUsername still applies its fallback when read. The images list is stored
     * by reference, so later changes to the caller's list show up here. time, postType and
     * gangsType are not parameters and stay null or 0.
     */
    public PostsContent(int id, String title, String content, List<String> images, String username, int userId, String userImage, String date, String audio, String audioSecond, int replyNum, int upNum, int upYet, int categoryId, int top, int groupId, int type, int collectCount, int isCollect) {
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

    /**
     * 获得音频
     *
     * @return 音频
     */
    public String getAudio() {
        return audio;
    }

    /**
     * 获得时长
     *
     * @return 时长
     */
    public String getAudioSecond() {
        return audioSecond;
    }

    /**
     * 获得分类Id
     *
     * @return 分类Id
     */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * 获得收藏数量
     *
     * @return 收藏数量
     */
    public int getCollectCount() {
        return collectCount;
    }

    /**
     * 获得帖子内容
     *
     * @return 帖子内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获得日期
     *
     * @return 日期
     */
    public String getDate() {
        return date;
    }

    /**
     * 获得组ID
     *
     * @return 组ID
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 获得帖子id
     *
     * @return 帖子id
     */
    public int getId() {
        return id;
    }

    /**
     * 获得图片
     *
     * @return 图片
     */
    public List<String> getImages() {
        // Returns the stored list itself, not a copy, so changes made through it alter this post;
        // it is null if never set.
        return images;
    }

    /**
     * 获得是否收藏
     *
     * @return 是否收藏
     */
    public int getIsCollect() {
        return isCollect;
    }

    /**
     * 获得回复数量
     *
     * @return 回复数量
     */
    public int getReplyNum() {
        return replyNum;
    }

    /**
     * 获得标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获得是否置顶
     *
     * @return 是否置顶
     */
    public int getTop() {
        return top;
    }

    /**
     * 获得类型
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获得赞数量
     *
     * @return 赞数量
     */
    public int getUpNum() {
        return upNum;
    }

    /**
     * 获得是否赞过
     *
     * @return 是否赞过
     */
    public int getUpYet() {
        return upYet;
    }

    /**
     * 获得发布人ID
     *
     * @return 发布人ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获得发布人图标
     *
     * @return 发布人图标
     */
    public String getUserImage() {
        return userImage;
    }

    /**
     * 获得发布人姓名，为空时返回id或默认值
     *
     * @return 发布人姓名
     */
    public String getUsername() {
        // Example: username null and id 57 gives "57"; username "" and id 0 gives the fixed
        // literal; username "abc" gives "abc". The field itself is not changed by this call.
        return TextUtils.isEmpty(username) ? (getId() != 0 ? String.valueOf(getId()) : "120443") : username;
    }

    /**
     * 设置音频
     *
     * @param audio 音频
     */
    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * 设置时长
     *
     * @param audioSecond 时长
     */
    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    /**
     * 设置分类Id
     *
     * @param categoryId 分类Id
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 设置收藏数量
     *
     * @param collectCount 收藏数量
     */
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * 设置帖子内容
     *
     * @param content 帖子内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置日期
     *
     * @param date 日期
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 设置组ID
     *
     * @param groupId 组ID
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置帖子Id
     *
     * @param id 帖子Id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置发布的图片集合
     *
     * @param images 发布的图片集合
     */
    public void setImages(List<String> images) {
        // Keeps the caller's list reference, the same as the constructor does.
        this.images = images;
    }

    /**
     * 设置是否收藏
     *
     * @param isCollect 是否收藏
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * 设置回复数量
     *
     * @param replyNum 回复数量
     */
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置是否置顶
     *
     * @param top 是否置顶
     */
    public void setTop(int top) {
        this.top = top;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置赞数量
     *
     * @param upNum 赞数量
     */
    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    /**
     * 设置是否赞过
     *
     * @param upYet 是否赞过
     */
    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    /**
     * 设置发布人Id
     *
     * @param userId 发布人Id
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置发布人图标
     *
     * @param userImage 发布人图标
     */
    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * 设置发布人姓名，为空时使用id或默认值
     *
     * @param username 发布人姓名
     */
    public void setUsername(String username) {
        // TextUtils.isEmpty treats null and "" alike, so both take the fallback path.
        if (TextUtils.isEmpty(username)) {
            // The fallback uses the id as it is at this moment. For example, setUsername(null)
            // while id is 0 stores the literal, and a later setId(57) does not change it, so
            // getUsername keeps returning the literal.
            if (getId() != 0) {
                this.username = String.valueOf(getId());
            } else {
                this.username = "120443";
            }
        } else {
            this.username = username;
        }
    }

    /**
     * Lists all 22 columns, including the three declared below. username is printed from the raw
     * field, so a name left empty by the constructor prints as '', unlike getUsername.
     */
    @Override
    public String toString() {
        return "PostsContent{" +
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
                ", collectCount=" + collectCount +
                ", isCollect=" + isCollect +
                ", time=" + time +
                ", postType=" + postType +
                ", gangsType=" + gangsType +
                '}';
    }

    // 时间
    @Column(column = "time")
    private Date time;
    // 帖子类型
    @Column(column = "postType")
    private int postType;
    // gangs类型
    @Column(column = "gangsType")
    private int gangsType;

    /**
     * 获得时间
     *
     * @return 时间
     */
    public Date getTime() {
        // time is a java.util.Date column; on a new object it is null until setTime is called.
        return time;
    }

    /**
     * 获得帖子类型
     *
     * @return 帖子类型
     */
    public int getPostType() {
        return postType;
    }

    /**
     * 获得gangs类型
     *
     * @return gangs类型
     */
    public int getGangsType() {
        return gangsType;
    }

    /**
     * 设置时间
     *
     * @param time 时间
     */
    public void setTime(Date time) {
        // Stores the Date reference passed in, so mutating that Date afterwards also changes this
        // post's time.
        this.time = time;
    }

    /**
     * 设置帖子类型
     *
     * @param postType 帖子类型
     */
    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * 设置gangs类型
     *
     * @param gangsType gangs类型
     */
    public void setGangsType(int gangsType) {
        this.gangsType = gangsType;
    }
}
