/*
 * Holds one entry of live list data, as the class Javadoc says, using mutable fields with plain
 * accessors and no logic. Apart from states, which is an int, every field is a String. That
 * includes id, rightDate and type, which are numeric types in ListEntity. Values keep whatever
 * text form they were given, and unset fields are null.
 */
package duia.com.ssx.bean;

/**
 * 直播列表实体类
 */

public class LiveList {
    private String classesId;
    private String courseId;
    private String description;
    private String endTime;
    private String id;
    private String liveId;
    private String picMax;
    private String picMin;
    private String picTeacher;
    /**
     * rightDate is kept as text. Comparing or sorting it needs parsing by the caller, because
     * String ordering is lexical: "9" sorts after "10".
     */
    private String rightDate;
    private String skuName;
    private String startTime;
    /**
     * states is the only primitive field here, so it reads 0 until set and can never be null.
     */
    private int states;
    private String teacherName;
    private String title;
    private String tomorrow;
    private String type;

    public String getClassesId() {
        return classesId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPicMax() {
        return picMax;
    }

    public String getPicMin() {
        return picMin;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public String getRightDate() {
        return rightDate;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStates() {
        return states;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public String getType() {
        return type;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
    }

    public void setRightDate(String rightDate) {
        this.rightDate = rightDate;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prefixes the output with LiveList followed by a run of plus signs. Every value is quoted,
     * including the int states, so an unset instance prints states='0' while its String fields
     * print as 'null'.
     */
    @Override
    public String toString() {
        return "LiveList++++++++++++++++{" +
                "type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", courseId='" + courseId + '\'' +
                ", title='" + title + '\'' +
                ", states='" + states + '\'' +
                ", rightDate='" + rightDate + '\'' +
                ", liveId='" + liveId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", skuName='" + skuName + '\'' +
                ", classesId='" + classesId + '\'' +
                ", tomorrow='" + tomorrow + '\'' +
                ", picMin='" + picMin + '\'' +
                ", picMax='" + picMax + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
