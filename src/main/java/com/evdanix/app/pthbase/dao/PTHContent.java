/*
 * Holds one pth_content row plus three transient fields that queries and scoring fill in. Java
 * serialization keeps only the stored fields, so a deserialized copy has null titles and zero
 * score and time. No serialVersionUID is declared, so changing the fields changes the computed
 * one, and older serialized copies can no longer be read.
 */
package com.evdanix.app.pthbase.dao;

import java.io.Serializable;
import java.util.List;

/**
 * One exercise (a set of items under a group); a row of "pth_content".
 */
public class PTHContent implements Serializable {

    private long id;
    private long group_id;
    private String title;
    private int child_type;
    private int status;
    private int order;
    /**
     * Kept as text, not a number, so comparing edit times compares strings.
     */
    private String edit_time;
    private String subtitle;
    /** Not stored: the items of this content, filled by the queries that load them. */
    private transient List<PTHTitle> pthTitles;

    /** Not stored: the user's last practice score and time (seconds) of this content, 0 when not taken. */
    private transient double score;
    /**
     * Transient like score; a plain long that stays zero until set.
     */
    private transient long time;

    public PTHContent() {
    }

    /**
     * Takes only the stored fields; the transient three stay null, 0 and 0 until their setters
     * run.
     */
    public PTHContent(long id, long group_id, String title, int child_type, int status, int order, String edit_time, String subtitle) {
        this.id = id;
        this.group_id = group_id;
        this.title = title;
        this.child_type = child_type;
        this.status = status;
        this.order = order;
        this.edit_time = edit_time;
        this.subtitle = subtitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<PTHTitle> getPthTitles() {
        return pthTitles;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setPthTitles(List<PTHTitle> pthTitles) {
        this.pthTitles = pthTitles;
    }

    public double getScore() {
        return score;
    }

    /**
     * No range check; any double is stored.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
