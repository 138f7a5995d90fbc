/*
 * A plain holder for one recorded clip, its saved file path and its duration, with no checks on
 * either value.
 */
package com.evdanix.duiba.kjb_lib.entity;

/** A recorded voice clip: its file and its length in seconds. */
public class LuYin {

    private String luYinSavePath;
    /**
     * Whole seconds only, so any part of a second is not kept here.
     */
    private int luYinDurationn;

    public String getLuYinSavePath() {
        return luYinSavePath;
    }

    public void setLuYinSavePath(String luYinSavePath) {
        this.luYinSavePath = luYinSavePath;
    }

    public int getLuYinDurationn() {
        return luYinDurationn;
    }

    public void setLuYinDurationn(int luYinDurationn) {
        this.luYinDurationn = luYinDurationn;
    }
}
