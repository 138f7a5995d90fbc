/*
 * Describes one download for TextDownloadManager, which keys tasks by id, reads downloadUrl and
 * filePath, and moves state along as the worker thread runs. title, classId and downType are only
 * stored.
 */
package com.evdanix.textdown.download.courseware;

/**
 * A file to download: its item id, title, class, address, target file, kind and state
 * (TextDownloadManager's STATE_*).
 */
public class TextDownTaskInfo {

    /**
     * Two tasks with the same id replace one another in the manager's map.
     */
    private Long id;
    private String title;
    private int classId;
    private String downloadUrl;
    private String filePath;
    private int downType;
    /**
     * volatile because the download worker thread writes state while other threads, such as the UI
     * thread, read it.
     */
    private volatile int state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
