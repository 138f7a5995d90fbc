/*
 * Holds one live-session record together with a nested list of ListEntity objects, using mutable
 * fields and plain accessors with no validation. The list field is the only composite value.
 * setList stores the caller's List reference as given, and getList returns that same reference, so
 * a change made through either side is seen by both. toString renders the list through the list's
 * own toString, which in turn calls ListEntity.toString on each element.
 */
package duia.com.ssx.bean;

import java.util.List;

/**
 * Field types differ from ListEntity for the same names. states, teacherId, id and type are
 * Strings here, while rightDate and skuId stay numeric, as long and int.
 */
public class LivingListNew {
    private String classesId;
    private String courseId;
    private String desc6;
    private String desc7;
    private String desc8;
    private String description;
    private String endTime;
    private String id;
    private String liveId;
    private String picMax;
    private String picMaxBase;
    private String picMin;
    private String picTeacher;
    /**
     * rightDate is a long and defaults to 0, and skuId likewise defaults to 0 when never set.
     */
    private long rightDate;
    private int skuId;
    private String skuName;
    private String startTime;
    private String states;
    private String teacherId;
    private String teacherName;
    private String title;
    private String tomorrow;
    private String type;
    /**
     * list is null until setList is called, so code that iterates getList() has to handle null. An
     * empty list is a different state from an unset one.
     */
    private List<ListEntity> list;

    public String getClassesId() {
        return classesId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDesc6() {
        return desc6;
    }

    public String getDesc7() {
        return desc7;
    }

    public String getDesc8() {
        return desc8;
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

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<ListEntity> getList() {
        return list;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPicMax() {
        return picMax;
    }

    public String getPicMaxBase() {
        return picMaxBase;
    }

    public String getPicMin() {
        return picMin;
    }

    public String getPicTeacher() {
        return picTeacher;
    }

    public long getRightDate() {
        return rightDate;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStates() {
        return states;
    }

    public String getTeacherId() {
        return teacherId;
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

    public void setDesc6(String desc6) {
        this.desc6 = desc6;
    }

    public void setDesc7(String desc7) {
        this.desc7 = desc7;
    }

    public void setDesc8(String desc8) {
        this.desc8 = desc8;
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

    /**
     * Keeps the passed list without copying it, so later additions or removals by the caller show
     * up here.
     */
    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPicMax(String picMax) {
        this.picMax = picMax;
    }

    public void setPicMaxBase(String picMaxBase) {
        this.picMaxBase = picMaxBase;
    }

    public void setPicMin(String picMin) {
        this.picMin = picMin;
    }

    public void setPicTeacher(String picTeacher) {
        this.picTeacher = picTeacher;
    }

    public void setRightDate(long rightDate) {
        this.rightDate = rightDate;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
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
     * Writes fields in a fixed order unrelated to declaration order. list appears without quotes:
     * an unset list prints list=null, and an ArrayList of two entries prints
     * list=[ListEntity{...}, ListEntity{...}]. Other String fields show 'null' when unset.
     */
    @Override
    public String toString() {
        return "LivingListNew{" +
                "tomorrow='" + tomorrow + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", liveId='" + liveId + '\'' +
                ", desc7='" + desc7 + '\'' +
                ", skuName='" + skuName + '\'' +
                ", states='" + states + '\'' +
                ", desc8='" + desc8 + '\'' +
                ", list=" + list +
                ", desc6='" + desc6 + '\'' +
                ", courseId='" + courseId + '\'' +
                ", type='" + type + '\'' +
                ", endTime='" + endTime + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", picMin='" + picMin + '\'' +
                ", rightDate=" + rightDate +
                ", id='" + id + '\'' +
                ", startTime='" + startTime + '\'' +
                ", picMax='" + picMax + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", classesId='" + classesId + '\'' +
                ", picMaxBase='" + picMaxBase + '\'' +
                ", skuId=" + skuId +
                ", teacherId='" + teacherId + '\'' +
                '}';
    }
}
