/*
 * Describes one course class offered in an area listing as a flat bean of server fields, which a
 * multi-type list adapter places by row kind. Keys that were null in the sample reply below are
 * typed Object, and keys with values are primitives or Strings. getItemType chooses the row layout
 * from activityType alone; no other field is read for that.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements MultiItemEntity so the BaseRecyclerViewAdapterHelper multi-item adapter can ask each
 * entry for its view type, and Serializable so the bean can go through Java serialization.
 */
public class ProfessionalCourseItem implements MultiItemEntity, Serializable{
    /**
     * id : 326
     * type : null
     * skuName : cet日常通关季5S
     * name : 在线3期
     * activityId : null
     * costPrice : 3800.0
     * realPrice : 2680.0
     * coverUrl : null
     * skuId : null
     * creator : null
     * createTime : null
     * updator : null
     * updateTime : null
     * countNum : null
     * currentNum : null
     * status : null
     * base : null
     * description : null
     * classNo : null
     * shelfOnTime : null
     * shelfOffTime : null
     * sort : null
     * enrollNum : 0
     * qqNum : null
     * addressMark : 0
     * vipMark : null
     * validity : null
     * courseName : null
     * classTypeId : 4
     * appCoverUrl : null
     * courseType : 1
     * charge : 0
     * activityType : 1
     * respStuNum : 0
     * bookPrice : 2280
     * startDate : 0
     * endDate : 0
     * ids : null
     * activityPrice : null
     * sales : null
     * maximum : 0
     * activityStatus : 1班级状态（1正常，2临时关闭）
     * classStart : 1498047600000
     */

    private int id;
    /**
     * These Object-typed fields hold whatever generic value the JSON parser produced for them, so
     * callers must check the runtime type before casting or using one.
     */
    private Object type;
    /**
     * skuName and name are separate Strings, and the sample gives different text for each
     * (cet日常通关季5S and 在线3期), so one cannot stand in for the other.
     */
    private String skuName;
    private String name;
    private Object activityId;
    /**
     * costPrice and realPrice are doubles (sample 3800.0 and 2680.0), while bookPrice further down
     * is an int (sample 2280), so any arithmetic that mixes them is done in double.
     */
    private double costPrice;
    private double realPrice;
    private Object coverUrl;
    private Object skuId;
    private Object creator;
    private Object createTime;
    private Object updator;
    private Object updateTime;
    private Object countNum;
    private Object currentNum;
    private Object status;
    private Object base;
    private Object description;
    private Object classNo;
    private Object shelfOnTime;
    private Object shelfOffTime;
    private Object sort;
    /**
     * enrollNum is a primitive int, so when the parser skips an absent key it keeps Java's default
     * 0, the same value as the sample's real 0; the two cases cannot be told apart.
     */
    private int enrollNum;
    private Object qqNum;
    private int addressMark;
    private Object vipMark;
    private Object validity;
    private Object courseName;
    /**
     * classTypeId is the column that the comment on SkuItem's groupId points at; the sample value
     * is 4.
     */
    private int classTypeId;
    /**
     * appCoverUrl is typed String while coverUrl stays Object, so only appCoverUrl can be passed
     * straight to code that takes a String.
     */
    private String appCoverUrl;
    private int courseType;
    private int charge;
    /**
     * activityType is the only field getItemType reads, so the number the server sends here
     * decides which row layout each course gets.
     */
    private int activityType;
    private int respStuNum;
    private int bookPrice;
    /**
     * startDate is a primitive long but endDate is a boxed Long, so getEndDate can return null and
     * unboxing that into a long throws NullPointerException, whereas startDate falls back to 0.
     */
    private long startDate;
    private Long endDate;
    private Object ids;
    private Object activityPrice;
    private Object sales;
    /**
     * maximum is an int that defaults to 0 when unset, the same as the sample value.
     */
    private int maximum;
    private int activityStatus;
    private long classStart;
    /**
     * teachers holds one String while teacherList holds TeacherInfoItem entries; they are set
     * separately and nothing in this class keeps them in step.
     */
    private String teachers;
    private List<TeacherInfoItem> teacherList;

    /**
     * Row kinds returned by getItemType; the values 1 and 2 are the view types the adapter
     * receives.
     */
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_NO_SHARE = 2;

    /**
     * originalPrice is a double separate from costPrice and realPrice, has no entry in the sample
     * block, and reads 0.0 until it is set.
     */
    private double originalPrice;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public long getClassStart() {
        return classStart;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(Object coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Object getSkuId() {
        return skuId;
    }

    public void setSkuId(Object skuId) {
        this.skuId = skuId;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdator() {
        return updator;
    }

    public void setUpdator(Object updator) {
        this.updator = updator;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCountNum() {
        return countNum;
    }

    public void setCountNum(Object countNum) {
        this.countNum = countNum;
    }

    public Object getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(Object currentNum) {
        this.currentNum = currentNum;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getBase() {
        return base;
    }

    public void setBase(Object base) {
        this.base = base;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getClassNo() {
        return classNo;
    }

    public void setClassNo(Object classNo) {
        this.classNo = classNo;
    }

    public Object getShelfOnTime() {
        return shelfOnTime;
    }

    public void setShelfOnTime(Object shelfOnTime) {
        this.shelfOnTime = shelfOnTime;
    }

    public Object getShelfOffTime() {
        return shelfOffTime;
    }

    public void setShelfOffTime(Object shelfOffTime) {
        this.shelfOffTime = shelfOffTime;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getQqNum() {
        return qqNum;
    }

    public void setQqNum(Object qqNum) {
        this.qqNum = qqNum;
    }

    public int getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(int addressMark) {
        this.addressMark = addressMark;
    }

    public Object getVipMark() {
        return vipMark;
    }

    public void setVipMark(Object vipMark) {
        this.vipMark = vipMark;
    }

    public Object getValidity() {
        return validity;
    }

    public void setValidity(Object validity) {
        this.validity = validity;
    }

    public Object getCourseName() {
        return courseName;
    }

    public void setCourseName(Object courseName) {
        this.courseName = courseName;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public void setRespStuNum(int respStuNum) {
        this.respStuNum = respStuNum;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(int bookPrice) {
        this.bookPrice = bookPrice;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Can return null, unlike getStartDate, which returns 0 when no value was set.
     */
    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Object getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(Object activityPrice) {
        this.activityPrice = activityPrice;
    }

    public Object getSales() {
        return sales;
    }

    public void setSales(Object sales) {
        this.sales = sales;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public Object getActivityId() {
        return activityId;
    }

    public void setActivityId(Object activityId) {
        this.activityId = activityId;
    }

    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<TeacherInfoItem> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherInfoItem> teacherList) {
        this.teacherList = teacherList;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Only activityType 4 gives TYPE_SHARE (1); every other value, including the sample's 1 and
     * the default 0, gives TYPE_NO_SHARE (2).
     */
    @Override
    public int getItemType() {

        if (activityType == 4){
            return TYPE_SHARE;
        }

        return TYPE_NO_SHARE;
    }
}
