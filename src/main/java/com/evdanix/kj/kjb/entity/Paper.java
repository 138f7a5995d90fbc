/*
 * Maps one row of table Paper for the xUtils database layer, with an id, a name, two long time
 * values and an int group id. Accessors read and write fields with no checks or conversion, so the
 * time units are whatever the caller stores.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "Paper")
public class Paper implements Serializable {
    /**
     * id
     */
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    /**
     *名称
     */
    @Column(column = "name")
    private String name;
    /**
     *开始时间
     */
    @Column(column = "startTime")
    private long startTime;
    /**
     *duiba分类组id
     */
    @Column(column = "duibaGroupId")
    private int duibaGroupId;
    /**
     *答题时间
     */
    @Column(column = "answerTime")
    private long answerTime;

    /**
     * Leaves the numbers at 0 and name null until the setters run.
     */
    public Paper() {
    }

    /**
     * Fills all five columns in one call; no argument is checked, so a null name or negative times
     * are kept as given.
     */
    public Paper(int id, String name, long startTime, int duibaGroupId, long answerTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.duibaGroupId = duibaGroupId;
        this.answerTime = answerTime;
    }

    /**
     * 获得答题时间
     */
    public long getAnswerTime() {
        return answerTime;
    }

    /**
     * 获得duiba分类组id
     */
    public int getDuibaGroupId() {
        return duibaGroupId;
    }

    /**
     * 获得id
     */
    public int getId() {
        return id;
    }

    /**
     * 获得name
     */
    public String getName() {
        return name;
    }

    /**
     * 获得开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 设置答题时间
     */
    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * 设置duiba分类组id
     */
    public void setDuibaGroupId(int duibaGroupId) {
        this.duibaGroupId = duibaGroupId;
    }

    /**
     * 设置id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Lists every column for logging, quoting the name; a null name prints as name='null'.
     */
    @Override
    public String toString() {
        return "Paper{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", duibaGroupId=" + duibaGroupId +
                ", answerTime=" + answerTime +
                '}';
    }
}
