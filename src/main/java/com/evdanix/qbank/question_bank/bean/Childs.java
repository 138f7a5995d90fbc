/*
 * One row of the Childs table, mapped by xUtils' annotations. The no-argument constructor lets the
 * database layer build rows when it reads them.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/** A question-bank category: its code, its name and its group's code. */
@Table(name = "Childs")
public class Childs {

    /**
     * Unlike Tiku_ResInfo's id, this column has no NoAutoIncrement, so the database layer numbers
     * the rows itself.
     */
    @Column(column = "id")
    private int id;
    @Column(column = "dicCode")
    private int dicCode;
    @Column(column = "dicName")
    private String dicName;
    @Column(column = "parentId")
    private int parentId;

    public Childs() {
    }

    /**
     * id is left unset here, so every saved category gets a fresh row.
     */
    public Childs(int dicCode, String dicName, int parentId) {
        this.dicCode = dicCode;
        this.dicName = dicName;
        this.parentId = parentId;
    }

    public int getDicCode() {
        return dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public int getParentId() {
        return parentId;
    }
}
