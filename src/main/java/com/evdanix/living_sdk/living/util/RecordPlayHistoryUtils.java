/*
 * saveData looks up the row for the user and recording, creates it when absent, and then
 * overwrites every other field from its arguments before saving. A second call for the same pair
 * therefore updates the first row. A null vod id writes nothing, and database errors reach the
 * caller.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * The user's play history of recorded lessons: one row a user and recording, with its title,
 * sku, class, how far it was watched and when it was last started.
 */
public class RecordPlayHistoryUtils {

    @Table(name = "living_record_play_history")
    public static class RecordPlayHistory {
        private int id;
        private int userId;
        private String vodId;
        private String title;
        private int skuId;
        private int classId;
        private int position;
        private int duration;
        private long playTime;
    }

    public static void saveData(Context context, int skuId, String vodId, int position, String title,
                                int duration, int classId, long playTime, int userId) throws DbException {
        if (vodId == null) {
            return;
        }
        DbUtils db = DB.getDB(context);
        // The same vod id watched by two users gives two rows.
        RecordPlayHistory row = db.findFirst(Selector.from(RecordPlayHistory.class)
                .where("userId", "=", userId).and("vodId", "=", vodId));
        if (row == null) {
            row = new RecordPlayHistory();
            row.userId = userId;
            row.vodId = vodId;
        }
        // Everything but the key pair is overwritten on each call; userId and vodId are set only
        // on a new row and stay as found otherwise.
        row.title = title;
        row.skuId = skuId;
        row.classId = classId;
        row.position = position;
        row.duration = duration;
        row.playTime = playTime;
        db.saveOrUpdate(row);
    }
}
