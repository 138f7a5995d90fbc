/*
 * A row of the xUtils table living_history_record that pairs a vod id with the watched position
 * and the total length; the database layer builds rows through the no-argument constructor.
 */
package com.evdanix.living_sdk.living.cache;

import com.lidroid.xutils.db.annotation.Table;

/**
 * How far a recording was watched (ms), by its vod id, so playing it again resumes there.
 */
@Table(name = "living_history_record")
public class HistoryRecord {

    /**
     * The row id, left 0 by the three-argument constructor.
     */
    private int id;
    private String vodId;
    private int progress;
    private int duration;

    public HistoryRecord() {
    }

    public HistoryRecord(String vodId, int progress, int duration) {
        this.vodId = vodId;
        this.progress = progress;
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
