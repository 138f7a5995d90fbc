/*
 * Groups one day's live classes under a day label, so a list can show a header for each day.
 */
package com.evdanix.app.pthcore.activity.areaNew.bean;

import java.util.List;

/**
 * The live classes of one day ("MM-dd"), unfinished ones first.
 */
public class LiveItemListWithDay {

    private String time;
    /**
     * Null until set; the unfinished-first order comes from whoever sets the list, not from this
     * class.
     */
    private List<PublicCourseItem> liveItems;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PublicCourseItem> getLiveItems() {
        return liveItems;
    }

    public void setLiveItems(List<PublicCourseItem> liveItems) {
        this.liveItems = liveItems;
    }
}
