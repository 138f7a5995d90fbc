/*
 * Maps a database table named SSXLecture through the xUtils annotations, binding each of its ten
 * String fields to a column with the same name. It has no logic: accessors store and return values
 * as given, and toString lists all ten fields in declaration order.
 */
package duia.com.ssx.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "SSXLecture")
public class SSXLecture {

    @Column(column = "type")
    private String type;
    @Column(column = "courseId")
    private String courseId;
    @Column(column = "lectures")
    private String lectures;
    /**
     * chapterOrder and lectureNum are Strings, so sorting on them compares text. "10" sorts before
     * "9" unless the values are parsed to numbers first.
     */
    @Column(column = "chapterOrder")
    private String chapterOrder;
    @Column(column = "chapterName")
    private String chapterName;
    @Column(column = "pptUrl")
    private String pptUrl;
    @Column(column = "lectureNum")
    private String lectureNum;
    @Column(column = "chapterDesc")
    private String chapterDesc;
    @Column(column = "questions")
    private String questions;
    @Column(column = "id")
    private String id;


    public String getChapterDesc() {
        return chapterDesc;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterOrder() {
        return chapterOrder;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getLectureNum() {
        return lectureNum;
    }

    public String getLectures() {
        return lectures;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public String getQuestions() {
        return questions;
    }

    public String getType() {
        return type;
    }

    public void setChapterDesc(String chapterDesc) {
        this.chapterDesc = chapterDesc;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(String chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLectureNum(String lectureNum) {
        this.lectureNum = lectureNum;
    }

    public void setLectures(String lectures) {
        this.lectures = lectures;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Quotes every value, so fields that were never set print as 'null'.
     */
    @Override
    public String toString() {
        return "SSXLecture{" +
                "type='" + type + '\'' +
                ", courseId='" + courseId + '\'' +
                ", lectures='" + lectures + '\'' +
                ", chapterOrder='" + chapterOrder + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", pptUrl='" + pptUrl + '\'' +
                ", lectureNum='" + lectureNum + '\'' +
                ", chapterDesc='" + chapterDesc + '\'' +
                ", questions='" + questions + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
