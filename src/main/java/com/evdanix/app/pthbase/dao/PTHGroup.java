/*
 * Holds one pth_group row plus a transient list of its contents. Java serialization drops that
 * list, so a deserialized group has null contents until a query sets them again. No
 * serialVersionUID is declared.
 */
package com.evdanix.app.pthbase.dao;

import java.io.Serializable;
import java.util.List;

/**
 * A group of contents in one module; a row of "pth_group".
 */
public class PTHGroup implements Serializable {

    private long id;
    private int module;
    private String group_name;
    /**
     * type and second_type are plain ints; this class does not define their values.
     */
    private int type;
    private int second_type;
    /**
     * The row's sort value as stored; nothing here sorts by it.
     */
    private int order;
    private int status;
    /**
     * Kept as text, so comparing edit times compares strings.
     */
    private String edit_time;
    /** Not stored: the contents of this group, filled by the queries that load them. */
    private transient List<PTHContent> pthContentList;

    public PTHGroup() {
    }

    /**
     * Takes the eight stored fields in field order; module, type, second_type, order and status
     * are all int, so a wrong order still compiles.
     */
    public PTHGroup(long id, int module, String group_name, int type, int second_type, int order, int status, String edit_time) {
        this.id = id;
        this.module = module;
        this.group_name = group_name;
        this.type = type;
        this.second_type = second_type;
        this.order = order;
        this.status = status;
        this.edit_time = edit_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSecond_type() {
        return second_type;
    }

    public void setSecond_type(int second_type) {
        this.second_type = second_type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public List<PTHContent> getPthContentList() {
        return pthContentList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setPthContentList(List<PTHContent> pthContentList) {
        this.pthContentList = pthContentList;
    }
}
