/*
 * saveHistory reads the recording's row through getHistoryRecord and then inserts or updates it,
 * which keeps one row per vod id. A null id is ignored by both methods, and database errors reach
 * the caller.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.evdanix.living_sdk.living.cache.HistoryRecord;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * The position each recording was left at, by vod id (one row a recording).
 */
public class RecordHistoryUtils {

    public static void saveHistory(Context context, String vodId, int progress, int duration) throws DbException {
        if (vodId == null) {
            return;
        }
        DbUtils db = DB.getDB(context);
        HistoryRecord record = getHistoryRecord(context, vodId);
        if (record == null) {
            db.save(new HistoryRecord(vodId, progress, duration));
        } else {
            record.setProgress(progress);
            record.setDuration(duration);
            // The found row carries its id, so this updates it instead of adding a second row.
            db.saveOrUpdate(record);
        }
    }

    /** The saved position of the recording, or null when it was never watched. */
    public static HistoryRecord getHistoryRecord(Context context, String vodId) throws DbException {
        if (vodId == null) {
            return null;
        }
        return DB.getDB(context).findFirst(Selector.from(HistoryRecord.class).where("vodId", "=", vodId));
    }
}
