/*
 * Holds one download task: video identity and subject, transfer state, source URL, target file
 * name and path, bytes done and total length, and resume and rename options. The plain getters and
 * setters back the xUtils database layer. The selection flag and the live HTTP handler are
 * @Transient, so they exist only in memory. Equality and hashing use only the numeric id.
 */
package duia.com.ssx.activity.download;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class DownloadInfo {


    private long id;
    private String videoId;
    private String videoSubject;

    private HttpHandler.State state;
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    private long progress;
    private long fileLength;
    private boolean autoResume;
    private boolean autoRename;

    /**
     * 1 marks the task for deletion and 0 leaves it unmarked. It is set by select-all and read by
     * delete, and a newly created instance starts at 0.
     */
    @Transient
    private int selected;

    /**
     * Runtime-only handler. Its callback is reused when a stopped task is started again.
     */
    @Transient
    private HttpHandler<File> handler;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoSubject() {
        return videoSubject;
    }

    public void setVideoSubject(String videoSubject) {
        this.videoSubject = videoSubject;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of id. For example, id 5 hashes to 5 and id 1L<<32 hashes
        // to 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances with the same id are equal even if their other fields differ, which
        // matches hashCode using id alone.
        return this == obj || (obj instanceof DownloadInfo && this.id == ((DownloadInfo) obj).id);
    }
}
