/*
 * Holds one sub-category row for the xUtils database layer: the @Table and @Column annotations map
 * each of the five fields to a same-named column of table CategorySon. Getters and setters only
 * read and write the fields, with no checks or conversion. Serializable lets a whole instance be
 * passed wherever Java serialization is used.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "CategorySon")
public class CategorySon implements Serializable {
    /**
     * id
     */
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    /**
     * 子分类名称
     */
    @Column(column = "category")
    private String category;
    /**
     * 父id
     */
    @Column(column = "parentId")
    private int parentId;
    /**
     *分类组id
     */
    @Column(column = "groupId")
    private int groupId;
    /**
     * 分类类型
     */
    @Column(column = "categoryType")
    private int categoryType;

    /**
     * Leaves every int at 0 and category null, to be filled later through the setters.
     */
    public CategorySon() {
    }

    /**
     * Sets all five columns at once with no validation, so a null category is stored as is.
     */
    public CategorySon(int id, String category, int parentId, int groupId, int categoryType) {
        this.id = id;
        this.category = category;
        this.parentId = parentId;
        this.groupId = groupId;
        this.categoryType = categoryType;
    }

    /**
     * 获得子分类名称
     * @return 子分类名称
     */
    public String getCategory() {
        return category;
    }

    /**
     * 获得分类类型
     * @return 分类类型
     */
    public int getCategoryType() {
        return categoryType;
    }

    /**
     * 获得分类组id
     * @return 分类组id
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 获得id
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * 获得父id
     * @return 父id
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * 设置子分类名称
     * @param category 子分类名称
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 设置分类类型
     * @param categoryType 分类类型
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * 设置分类组id
     * @param groupId 分类组id
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置id
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置父id
     * @param parentId 父id
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Prints every column for logging; a null category shows as category='null'.
     */
    @Override
    public String toString() {
        return "CategorySon{" +
                "id=" + id +
                ", category='" + category + '\'' +
                ", parentId=" + parentId +
                ", groupId=" + groupId +
                ", categoryType=" + categoryType +
                '}';
    }
}
