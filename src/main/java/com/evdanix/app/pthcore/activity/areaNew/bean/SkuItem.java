/*
 * Describes one SKU entry of the area configuration: identity, category, display URLs, ordering
 * and the subjects linked to it. Two instances count as the same entry when their sku numbers
 * match, whatever their other fields hold, so lists and hash-based sets find or dedupe entries by
 * sku alone. The single-argument constructor builds exactly such a lookup key.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;
import java.util.List;

public class SkuItem implements Serializable{
    private int id; //主键
    private int state; //状态
    private int appType;

    private int categoryType;//分区类型id
    private String categoryName;//分区类型名
    /**
     * sku is the identity field: equals, hashCode and the int constructor all rely on it, and id,
     * the primary key, plays no part in equality.
     */
    private int sku;
    private String skuName;//品类名
    private String virtualSku;
    private String virtualSkuName;//品类名
    private int groupId;//班级表中classTypeId
    private int baobanTopicId;
    private String xiaoneng;
    private String selectedUrl;
    private String coverUrl;
    /**
     * skuOrder is an int that defaults to 0, and nothing in this class sorts by it.
     */
    private int skuOrder;
    private String tiSubjectInterview;
    private String tiSubjectWritten;

    private String tag;
    private String skuCoverUrl;

    private int areaState;
    private String homeIconUrl;
    private String meiQiaId;

    /**
     * Stored by reference as given; getSubjectRelation returns that same list, so changes made by
     * a caller show up in this entry.
     */
    private List<SkuSubjectRelationItem> subjectRelation;

    public SkuItem() {
    }

    /**
     * Sets only sku; because equality looks at sku alone, new SkuItem(5) equals any loaded SkuItem
     * whose sku is 5, so it can serve as the argument to contains or indexOf.
     */
    public SkuItem(int sku) {
        this.sku = sku;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Deprecated
    public String getVirtualSku() {
        return virtualSku;
    }

    public void setVirtualSku(String virtualSku) {
        this.virtualSku = virtualSku;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }

    public void setVirtualSkuName(String virtualSkuName) {
        this.virtualSkuName = virtualSkuName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getBaobanTopicId() {
        return baobanTopicId;
    }

    public void setBaobanTopicId(int baobanTopicId) {
        this.baobanTopicId = baobanTopicId;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getSkuOrder() {
        return skuOrder;
    }

    public void setSkuOrder(int skuOrder) {
        this.skuOrder = skuOrder;
    }

    public String getTiSubjectInterview() {
        return tiSubjectInterview;
    }

    public void setTiSubjectInterview(String tiSubjectInterview) {
        this.tiSubjectInterview = tiSubjectInterview;
    }

    public String getTiSubjectWritten() {
        return tiSubjectWritten;
    }

    public void setTiSubjectWritten(String tiSubjectWritten) {
        this.tiSubjectWritten = tiSubjectWritten;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSkuCoverUrl() {
        return skuCoverUrl;
    }

    public void setSkuCoverUrl(String skuCoverUrl) {
        this.skuCoverUrl = skuCoverUrl;
    }

    public String getHomeIconUrl() {
        return homeIconUrl;
    }

    public void setHomeIconUrl(String homeIconUrl) {
        this.homeIconUrl = homeIconUrl;
    }

    public String getMeiQiaId() {
        return meiQiaId;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public int getAreaState() {
        return areaState;
    }

    public void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public List<SkuSubjectRelationItem> getSubjectRelation() {
        return subjectRelation;
    }

    public void setSubjectRelation(List<SkuSubjectRelationItem> subjectRelation) {
        this.subjectRelation = subjectRelation;
    }

    /**
     * Returns true for the same reference and false for null or any other runtime class,
     * subclasses included; otherwise it compares only sku, so items with sku 5 and ids 1 and 2 are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SkuItem skuItem = (SkuItem) o;

        return sku == skuItem.sku;
    }

    /**
     * Uses sku itself as the hash, which matches equals: equal items share a sku and so a hash,
     * and an item from the no-argument constructor hashes to 0.
     */
    @Override
    public int hashCode() {
        return sku;
    }

    /**
     * Prints only id, categoryType, categoryName and sku, for example SkuItem{id=1,
     * categoryType=2, categoryName='x', sku=5}; all other fields are left out of logs.
     */
    @Override
    public String toString() {
        return "SkuItem{" +
                "id=" + id +
                ", categoryType=" + categoryType +
                ", categoryName='" + categoryName + '\'' +
                ", sku=" + sku +
                '}';
    }
}
