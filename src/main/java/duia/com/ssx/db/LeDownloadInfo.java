/*
 * Mutable record of one download row, with a getter and setter per field and a toString that
 * prints every field. LeDownloadDao writes all fields to columns of the same names in addOneToLeDB
 * and builds preset instances in createLeDownloadInfo. Its findAllLeTV fills only fileName,
 * fileSavePath, uu and vu.
 */
package duia.com.ssx.db;

public class LeDownloadInfo {
    /**
     * Fields have package access, so classes in duia.com.ssx.db can read and write them without
     * the accessors.
     */
    int downloadState;

    String fileName;
    String fileSavePath;
    /**
     * fileLength and progress are ints; createLeDownloadInfo sets both to the same value, 100 on
     * the import path.
     */
    int fileLength;
    int progress;
    int state;
    /**
     * uu and vu together are the pair LeDownloadDao uses to detect duplicates and to look up save
     * paths.
     */
    String uu;
    String vu;
    String downloadUrl;
    int retryCount;
    int autoResume;
    int autoRename;

    public int getAutoRename() {
        return autoRename;
    }

    public int getAutoResume() {
        return autoResume;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public int getProgress() {
        return progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getState() {
        return state;
    }

    public String getUu() {
        return uu;
    }

    public String getVu() {
        return vu;
    }

    public void setAutoRename(int autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(int autoResume) {
        this.autoResume = autoResume;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    /**
     * String fields are printed in single quotes, so a null one appears as 'null'.
     */
    @Override
    public String toString() {
        return "LeDownloadInfo{" +
                "retryCount=" + retryCount +
                ", autoResume=" + autoResume +
                ", fileName='" + fileName + '\'' +
                ", vu='" + vu + '\'' +
                ", fileSavePath='" + fileSavePath + '\'' +
                ", progress=" + progress +
                ", autoRename=" + autoRename +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", state=" + state +
                ", downloadState=" + downloadState +
                ", uu='" + uu + '\'' +
                ", fileLength=" + fileLength +
                '}';
    }
}
