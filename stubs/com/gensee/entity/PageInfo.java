/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): a page of a recording's document,
 * shown from its time stamp (ms into the recording).
 */
package com.gensee.entity;

public class PageInfo {

    private final int timeStamp;
    private final String title;

    public PageInfo(int timeStamp, String title) {
        this.timeStamp = timeStamp;
        this.title = title;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }
}
