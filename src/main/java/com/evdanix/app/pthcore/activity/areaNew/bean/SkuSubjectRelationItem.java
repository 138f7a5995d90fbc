/*
 * Links a SKU to one subject, holding its String subjectId, its type name, a tikuSubjectId and an
 * int orderNo.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.io.Serializable;

public class SkuSubjectRelationItem implements Serializable {
    private String subjectId;
    private String subjectTypeName;

    /**
     * orderNo is the only numeric field and defaults to 0, so entries where it was never set all
     * read 0.
     */
    private int orderNo;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getTikuSubjectId() {
        return tikuSubjectId;
    }

    public void setTikuSubjectId(String tikuSubjectId) {
        this.tikuSubjectId = tikuSubjectId;
    }

    /**
     * Declared after its accessors but an ordinary instance field like the others; it stays null
     * until set.
     */
    private String tikuSubjectId;
}
