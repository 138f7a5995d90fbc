/*
 * Builds one shared DaoSession over the writable "pthcore.db" file on the first call to
 * getInstance, opening it through DBOpenHelper so that its table creation or upgrade runs first.
 * The session sits in a static field, so getDaoSession returns that same session from every
 * instance.
 */
package com.evdanix.app.pthbase.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库操作业务类
 */
public class DBHelper {

    private static final boolean ENCRYPTED = false;
    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "pthcore.db";
    private static final String DB_PASSWORD = "password";
    private static volatile DBHelper mDaoManager;
    private static DaoSession mDaoSession;

    /**
     * 获取单例
     */
    public static DBHelper getInstance(Context context) {
        if (null == mDaoManager) {
            synchronized (DBHelper.class) {
                mDaoManager = new DBHelper();
                DBOpenHelper helper = new DBOpenHelper(context, "pthcore.db");
                // getWritableDb opens or creates the file, and it runs onCreate or
                // DBOpenHelper.onUpgrade before returning when the stored version differs from
                // SCHEMA_VERSION.
                Database db = helper.getWritableDb();
                mDaoSession = new DaoMaster(db).newSession();
            }
        }
        return mDaoManager;
    }

    /**
     * 获取DaoSession 生成的Session对象来操作数据库
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }


}
