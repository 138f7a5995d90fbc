/*
 * Holds one record of course-session data as mutable fields, each with a getter and a setter.
 * There is no logic beyond storing and returning values. Nothing is validated or defaulted, so
 * unset String fields stay null and unset numeric fields stay 0, and a reader cannot tell a real
 * zero from a value that was never set. LivingListNew keeps a List of these objects, and its
 * toString embeds each element's toString output.
 */
package duia.com.ssx.bean;

/**
 * Several fields that are primitives here are Strings elsewhere. id, states, teacherId and type
 * are Strings in LivingListNew, and id, rightDate and type are Strings in LiveList. Copying values
 * between these classes therefore needs an explicit conversion in each direction.
 */
public class ListEntity {
    private String classesId;
    private String courseId;
    private String desc6;
    private String desc7;
    private String desc8;
    private String description;
    private String endTime;
    private int id;
    /**
     * list is a plain String here, while LivingListNew declares a field of the same name as
     * List<ListEntity>. Any nested content stays as raw text in this class and is never parsed.
     */
    private String list;
    private String liveId;
    private String picMax;
    private String picMaxBase;
    private String picMin;
    private String picTeacher;
    /**
     * rightDate is a 64-bit long, so it can hold values beyond the int range. It reads 0 until
     * set.
     */
    private long rightDate;
    private int skuId;
    private String skuName;
    private String startTime;
    private int states;
    private int teacherId;
    private String teacherName;
    private String title;
    private String tomorrow;
    private int type;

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

    public int getId() {
        return id;
    }

    /**
     * Returns the stored raw String as it is, not a parsed collection.
     */
    public String getList() {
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

    public int getStates() {
        return states;
    }

    public int getTeacherId() {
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

    public int getType() {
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

    public void setId(int id) {
        this.id = id;
    }

    public void setList(String list) {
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

    public void setStates(int states) {
        this.states = states;
    }

    public void setTeacherId(int teacherId) {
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

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a single-line debug string in a fixed order that differs from declaration order.
     * String fields are wrapped in single quotes and show as 'null' when unset, for example
     * tomorrow='null'. int and long fields print bare, so a fresh object shows id=0 and
     * rightDate=0.
     */
    @Override
    public String toString() {
        return "ListEntity{" +
                "tomorrow='" + tomorrow + '\'' +
                ", picTeacher='" + picTeacher + '\'' +
                ", liveId='" + liveId + '\'' +
                ", desc7='" + desc7 + '\'' +
                ", skuName='" + skuName + '\'' +
                ", states=" + states +
                ", desc8='" + desc8 + '\'' +
                ", list='" + list + '\'' +
                ", desc6='" + desc6 + '\'' +
                ", courseId='" + courseId + '\'' +
                ", type=" + type +
                ", endTime='" + endTime + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", picMin='" + picMin + '\'' +
                ", rightDate=" + rightDate +
                ", id=" + id +
                ", startTime='" + startTime + '\'' +
                ", picMax='" + picMax + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", classesId='" + classesId + '\'' +
                ", picMaxBase='" + picMaxBase + '\'' +
                ", skuId=" + skuId +
                ", teacherId=" + teacherId +
                '}';
    }
}
