/*
 * Holds one video list entry as a mutable bean. Each private field has a getter and setter that
 * read or assign it directly, with no validation or defaulting, so unset strings and the list stay
 * null and numbers stay 0. Because it implements Serializable, every field type must stay
 * serializable for instances to be serialized.
 */
package duia.com.ssx.bean;

import java.io.Serializable;
import java.util.List;

public class InterViewVideoList implements Serializable {

    private String image;
    private String videoName;
    private String videoId;
    private int gNum;
    private int isUp;
    private  String interviewer;
    /**
     * setMark keeps the caller's list itself, so later changes to that list show through getMark.
     */
    private List<String> mark;
    private int vid;
    private String vu;
    private String uu;
    private String downloadPath;
    /**
     * Stays false until setIsImageSave is called, and is read back through isImageSave().
     */
    private boolean isImageSave;

    public boolean isImageSave() {
        return isImageSave;
    }

    public void setIsImageSave(boolean isImageSave) {
        this.isImageSave = isImageSave;
    }

    public List<String> getMark() {
        return mark;
    }

    public void setMark(List<String> mark) {
        this.mark = mark;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getInterviewer() {
        return interviewer;
    }

    public void setInterviewer(String interviewer) {
        this.interviewer = interviewer;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getGNum() {
        return gNum;
    }

    public void setGNum(int gNum) {
        this.gNum = gNum;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
