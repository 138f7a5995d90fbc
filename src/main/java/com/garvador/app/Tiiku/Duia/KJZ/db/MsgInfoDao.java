/*
 * Persists notices in a local SQLite table keyed by msgId, through a single shared instance whose
 * public methods are synchronized, so calls on it never overlap. Every method builds a fresh
 * Helper, opens the database, runs one statement and closes it again. No connection is kept
 * between calls, so callers need no open or close order. Writes replace by msgId, reads map rows
 * back to MsgInfo, and updates and deletes select rows by msgId or by skuId.
 */
package com.garvador.app.Tiiku.Duia.KJZ.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvador.app.Tiiku.Duia.KJZ.bean.MsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices kept on the device (msginfo.db, table msginfo), one row a notice id. Each call opens
 * the database of the context's app and closes it again.
 */
public class MsgInfoDao {

    private static final String TABLE = "msginfo";
    private static final MsgInfoDao INSTANCE = new MsgInfoDao();

    public static MsgInfoDao getInstance() {
        return INSTANCE;
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // The application context keeps the helper from holding on to an Activity. With
            // version 1, onCreate runs only when the database file does not exist yet.
            super(context.getApplicationContext(), "msginfo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // msgId is the primary key, so there is at most one row per notice id. hasRead is an
            // integer column because SQLite has no boolean type.
            db.execSQL("create table msginfo (msgId integer primary key, skuId integer, title TEXT,"
                    + " msgImgUrl TEXT, publishTime integer, hasRead integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public synchronized void add(MsgInfo info, Context context) {
        ContentValues values = new ContentValues();
        values.put("msgId", info.getMsgId());
        values.put("skuId", info.getSkuId());
        values.put("title", info.getTitle());
        values.put("msgImgUrl", info.getMsgImgUrl());
        values.put("publishTime", info.getPublishTime());
        // The boolean is stored as 1 or 0 in the integer column, and findAllBySkuId turns it back
        // with != 0.
        values.put("hasRead", info.isHasRead());
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        // CONFLICT_REPLACE makes add an upsert: adding msgId 5 twice leaves one row holding the
        // second call's values, including its hasRead.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public synchronized boolean isExist(int msgId, Context context) {
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        Cursor c = db.query(TABLE, new String[]{"msgId"}, "msgId = ?",
                new String[]{String.valueOf(msgId)}, null, null, null);
        // moveToFirst is true only when the query matched at least one row.
        boolean exists = c.moveToFirst();
        c.close();
        db.close();
        return exists;
    }

    /** Sets the given columns of one notice. */
    public synchronized void update(int msgId, ContentValues values, Context context) {
        updateWhere("msgId = ?", String.valueOf(msgId), values, context);
    }

    /** Sets the given columns of every notice of the sku. */
    public synchronized void updatebySkuId(int skuId, ContentValues values, Context context) {
        updateWhere("skuId = ?", String.valueOf(skuId), values, context);
    }

    /**
     * Not synchronized itself; its only callers, update and updatebySkuId, already hold the
     * instance lock.
     */
    private void updateWhere(String where, String arg, ContentValues values, Context context) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        // Only the columns present in values change. A msgId or skuId with no rows changes nothing
        // and raises no error.
        db.update(TABLE, values, where, new String[]{arg});
        db.close();
    }

    /** The notices of the sku, newest first. */
    public synchronized List<MsgInfo> findAllBySkuId(String skuId, Context context) {
        List<MsgInfo> list = new ArrayList<MsgInfo>();
        SQLiteDatabase db = new Helper(context).getReadableDatabase();
        // A null column list returns every column, and the getColumnIndex calls below find each
        // one by name.
        Cursor c = db.query(TABLE, null, "skuId = ?", new String[]{skuId}, null, null,
                "publishTime desc");
        while (c.moveToNext()) {
            MsgInfo info = new MsgInfo();
            info.setMsgId(c.getInt(c.getColumnIndex("msgId")));
            info.setSkuId(c.getInt(c.getColumnIndex("skuId")));
            info.setTitle(c.getString(c.getColumnIndex("title")));
            info.setMsgImgUrl(c.getString(c.getColumnIndex("msgImgUrl")));
            info.setPublishTime(c.getLong(c.getColumnIndex("publishTime")));
            // Turns the stored 1 or 0 back into a boolean; any non-zero value counts as read.
            info.setHasRead(c.getInt(c.getColumnIndex("hasRead")) != 0);
            list.add(info);
        }
        c.close();
        db.close();
        return list;
    }

    /** Removes every notice of the sku. */
    public synchronized void deleteBySkuId(int skuId, Context context) {
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        db.delete(TABLE, "skuId = ?", new String[]{String.valueOf(skuId)});
        db.close();
    }
}
