package com.evdanix.app.pthbase.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 数据库升级
 */
public class PTHDBOpenHelper extends DaoMaster.OpenHelper {

    public PTHDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    public PTHDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        Log.i("greenDAO", "Creating tables for schema version 2");
        try {

            // Any exception is printed and rethrown, so onCreate does not return normally if a table
            // could not be created.
            DaoMaster.createAllTables(db, true);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Table creation runs only when the version increases, and after the superclass upgrade. A
        // failure is printed and rethrown, so the upgrade does not complete.
        if (oldVersion < newVersion) {
            try {
                DaoMaster.createAllTables(db, true);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
