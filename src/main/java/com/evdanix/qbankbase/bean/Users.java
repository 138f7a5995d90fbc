/*
 * A plain holder with setters only. The id is a long, and vip is kept as a string rather than a
 * flag.
 */
package com.evdanix.qbankbase.bean;

/**
 * The logged-in user as the question-bank module keeps it.
 */
public class Users {

    private long id;
    private String username;
    private String vip;

    public void setId(long id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
