/*
 * Maps one teacher selection to table SelectByTeacher for the xUtils database layer. It holds an
 * id, the teacher's name, and the subject group and subject ids. Three constructors build an empty
 * object, one with id and name only, or one with all four fields. Accessors pass values through
 * without checks.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "SelectByTeacher")
public class SelectByTeacher implements Serializable {
    /**
     * id
     */
    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    /**
     *老师名字
     */
    @Column(column = "teacherName")
    private String teacherName;

    /**
     * 科目组id
     */
    @Column(column = "groupId")
    private int groupId;
    /**
     * 科目id
     */
    @Column(column = "categoryId")
    private int categoryId;

    /**
     * All fields start at Java defaults: ints 0 and teacherName null.
     */
    public SelectByTeacher() {
    }

    /**
     * Sets only id and name; groupId and categoryId stay 0 until their setters run, so a row saved
     * from this object stores 0 in both columns.
     */
    public SelectByTeacher(int id, String teacherName) {
        this.id = id;
        this.teacherName = teacherName;
    }

    /**
     * Fills all four columns with no validation; a null teacherName is kept.
     */
    public SelectByTeacher(int id, String teacherName, int groupId, int categoryId) {
        this.id = id;
        this.teacherName = teacherName;
        this.groupId = groupId;
        this.categoryId = categoryId;
    }

    /**
     * 获得科目id
     * @return 科目id
     */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * 获得科目组id
     * @return 科目组id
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
     * 获得老师名字
     * @return 老师名字
     */
    public String getTeacherName() {
        return teacherName;
    }

    /**
     * 设置科目id
     * @param categoryId 科目id
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 设置科目组id
     * @param groupId 科目组id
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
     * 设置老师名字
     * @param teacherName 老师名字
     */
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Dumps all four fields on one line for logging; the teacher name is quoted and the ids are
     * not.
     */
    @Override
    public String toString() {
        return "selectByTeacher{" +
                "id=" + id +
                ", teacherName='" + teacherName + '\'' +
                ", groupId=" + groupId +
                ", categoryId=" + categoryId +
                '}';
    }
}
