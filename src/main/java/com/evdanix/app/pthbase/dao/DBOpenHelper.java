package com.evdanix.app.pthbase.dao;

import android.content.Context;

import com.evdanix.app.pthbase.utils.DaoTableUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 数据库初始化操作类,定义版本升级
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Runs when the stored database version is lower than SCHEMA_VERSION.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("DBOpenHelper", "db version update from " + oldVersion + " to " + newVersion);
        if (oldVersion < newVersion) {
            // The user subscription table is not in this list, so its rows survive a version
            // change; the dropped tables are created again, empty.
            DaoTableUtils.dropTables(((StandardDatabase) db).getSQLiteDatabase(),
                    PTHGroupDao.class,
                    PTHTitleDao.class,
                    PTHContentDetailDao.class,
                    PTHContentDao.class,
                    MsgInfoDao.class);
            DaoMaster.createAllTables(db, true);
        }
    }
}
