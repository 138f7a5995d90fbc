/*
 * One row of the Tiku_ResInfo table, mapped by xUtils' annotations. c_2 fills it from the server's
 * reply, and the category screens read its name and code list.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A group of question-bank categories: its name and its categories' codes, comma-separated (see
 * Childs).
 */
@Table(name = "Tiku_ResInfo")
public class Tiku_ResInfo {

    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "dicCode")
    private int dicCode;
    @Column(column = "dicName")
    private String dicName;
    /**
     * Stored as one string exactly as received, such as "3,7,9"; nothing in this class splits it.
     */
    @Column(column = "childses_ids")
    private String childses_ids;

    public Tiku_ResInfo() {
    }

    public Tiku_ResInfo(int id, int dicCode, String dicName, String childses_ids) {
        this.id = id;
        this.dicCode = dicCode;
        this.dicName = dicName;
        this.childses_ids = childses_ids;
    }

    public String getDicName() {
        return dicName;
    }

    public String getChildses_ids() {
        return childses_ids;
    }
}
