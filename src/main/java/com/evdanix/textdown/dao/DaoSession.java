/*
 * Each session runs CREATE TABLE IF NOT EXISTS before building the dao, so a new database gets
 * TEXT_DOWN_BEAN and an existing one keeps its rows.
 */
package com.evdanix.textdown.dao;

import android.database.sqlite.SQLiteDatabase;

/** The download database's tables. */
public class DaoSession {

    private final TextDownBeanDao textDownBeanDao;

    public DaoSession(SQLiteDatabase db) {
        db.execSQL(TextDownBeanDao.CREATE_TABLE);
        textDownBeanDao = new TextDownBeanDao(db);
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }
}
