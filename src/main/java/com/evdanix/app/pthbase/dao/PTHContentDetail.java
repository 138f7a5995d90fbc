/*
 * Holds one pth_content_detail row. It is Serializable with no transient field, so every value is
 * kept, and it declares no serialVersionUID, so any field change alters the computed one.
 */
package com.evdanix.app.pthbase.dao;

import java.io.Serializable;

/**
 * The text of a content, with its length and suggested reading time; a row of "pth_content_detail".
 */
public class PTHContentDetail implements Serializable {

    private long id;
    /**
     * Held as int, so values past the int range cannot be stored here.
     */
    private int content_id;
    private String detail;
    private long length;
    private long time;

    public PTHContentDetail() {
    }

    /**
     * Arguments follow field order; length and time are both long, so swapping them still
     * compiles.
     */
    public PTHContentDetail(long id, int content_id, String detail, long length, long time) {
        this.id = id;
        this.content_id = content_id;
        this.detail = detail;
        this.length = length;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
