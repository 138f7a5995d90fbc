/*
 * Carries one download-list row between the app and TextDownBeanDao. Each field matches a column
 * of TEXT_DOWN_BEAN, and TextDownBeanDao.insert copies every getter into its column. The setters
 * are plain assignments with no checks, so a caller fills the bean completely before inserting it.
 */
package com.evdanix.textdown;

/**
 * A row of the download list (TextDownBeanDao): the item's id, its folder and child names, file,
 * address, kind (downType 2 = slides), course, sku, download state and progress (-1 = not begun).
 */
public class TextDownBean {

    /**
     * A boxed Long so that it can be null; insert then stores a null _id and SQLite assigns the
     * next row id to the INTEGER PRIMARY KEY.
     */
    private Long id;
    private int childTag;
    private String folderName;
    private String filePath;
    private String info;
    private String childName;
    /**
     * A new bean's downType is 0; set it to 2 for slides before inserting.
     */
    private int downType;
    private String title;
    private String downloadUrl;
    /**
     * Stored as one TEXT column, so any list of ids must already be joined into this string.
     */
    private String courseIds;
    private int skuId;
    private int downState;
    /**
     * Stored as given. A new bean holds 0, not -1, so a caller marking a download as not begun
     * must set -1 explicitly.
     */
    private int progress;
    private int courseType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getChildTag() {
        return childTag;
    }

    public void setChildTag(int childTag) {
        this.childTag = childTag;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
}
