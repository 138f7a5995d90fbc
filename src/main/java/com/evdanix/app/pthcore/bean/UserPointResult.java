/*
 * Read-only score record keyed by group and content ids, both longs, and filled by deserialization
 * since there are no setters.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * A user's best score on one difficulty-point content.
 */
public class UserPointResult implements Serializable {
    private long groupId;
    private long contentId;
    private double score;

    public long getGroupId() {
        return groupId;
    }

    public long getContentId() {
        return contentId;
    }

    public double getScore() {
        return score;
    }
}
