/*
 * Opens the forum's xUtils database through the application instance; every getDB call goes
 * through DbUtils.create, so callers need no context of their own.
 */
package com.evdanix.kj.kjb.db;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.lidroid.xutils.DbUtils;

/**
 * The forum's local database ("kjb.db" in the app's database folder): categories, topics,
 * banners, collections, the user and answered questions, one table per entity class.
 */
public class DB {

    public static final String DB_NAME = "kjb.db";

    public static DbUtils getDB() {
        return DbUtils.create(SSXApplication.instance, DB_NAME);
    }
}
