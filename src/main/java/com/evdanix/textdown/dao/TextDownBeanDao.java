/*
 * Writes download-list rows into TEXT_DOWN_BEAN. DaoSession creates the table from CREATE_TABLE
 * and then builds this dao on the same database; the package-private constructor makes that the
 * only way to get one from outside the package.
 */
package com.evdanix.textdown.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.textdown.TextDownBean;

/** The download list's table "TEXT_DOWN_BEAN". */
public class TextDownBeanDao {

    public static final String TABLENAME = "TEXT_DOWN_BEAN";

    /**
     * These column names must match the keys that insert puts; a key missing from this schema
     * makes the insert throw.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLENAME + " (_id INTEGER PRIMARY KEY,"
            + " CHILD_TAG INTEGER, FOLDER_NAME TEXT, FILE_PATH TEXT, INFO TEXT, CHILD_NAME TEXT,"
            + " DOWN_TYPE INTEGER, TITLE TEXT, DOWNLOAD_URL TEXT, COURSE_IDS TEXT, SKU_ID INTEGER,"
            + " DOWN_STATE INTEGER, PROGRESS INTEGER, COURSE_TYPE INTEGER)";

    private final SQLiteDatabase db;

    TextDownBeanDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** Adds the row; returns its row id. An item already listed throws. */
    public long insert(TextDownBean bean) {
        ContentValues v = new ContentValues();
        // A null id puts NULL, so SQLite chooses the row id; an id that already exists makes the
        // insert fail.
        v.put("_id", bean.getId());
        v.put("CHILD_TAG", bean.getChildTag());
        v.put("FOLDER_NAME", bean.getFolderName());
        v.put("FILE_PATH", bean.getFilePath());
        v.put("INFO", bean.getInfo());
        v.put("CHILD_NAME", bean.getChildName());
        v.put("DOWN_TYPE", bean.getDownType());
        v.put("TITLE", bean.getTitle());
        v.put("DOWNLOAD_URL", bean.getDownloadUrl());
        v.put("COURSE_IDS", bean.getCourseIds());
        v.put("SKU_ID", bean.getSkuId());
        v.put("DOWN_STATE", bean.getDownState());
        v.put("PROGRESS", bean.getProgress());
        v.put("COURSE_TYPE", bean.getCourseType());
        // insertOrThrow raises SQLException on a constraint or other failure instead of returning
        // -1.
        return db.insertOrThrow(TABLENAME, null, v);
    }
}
