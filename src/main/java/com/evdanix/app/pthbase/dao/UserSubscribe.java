/*
 * Carries one reservation as a row id plus the user and live-class ids; the empty constructor and
 * the setters let it be filled field by field.
 */
package com.evdanix.app.pthbase.dao;

/**
 * A user's reservation of a live class; a row of "pth_subscribe".
 */
public class UserSubscribe {

    /**
     * Boxed, so it can be null, unlike the two ids below, which read 0 until set.
     */
    private Long id;
    private long user_id;
    private long live_id;

    public UserSubscribe() {
    }

    public UserSubscribe(Long id, long user_id, long live_id) {
        this.id = id;
        this.user_id = user_id;
        this.live_id = live_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getLive_id() {
        return live_id;
    }

    public void setLive_id(long live_id) {
        this.live_id = live_id;
    }
}
