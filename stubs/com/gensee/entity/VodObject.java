/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the details of a recording.
 */
package com.gensee.entity;

public class VodObject {

    private final String vodId;

    public VodObject(String vodId) {
        this.vodId = vodId;
    }

    public String getVodId() {
        return vodId;
    }
}
