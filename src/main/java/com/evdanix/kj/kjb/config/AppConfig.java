/*
 * Process-wide static holder that the forum reads for the user id, the user and the app info.
 * Nothing is persisted except the one User row that setUser writes through UserDao.
 */
package com.evdanix.kj.kjb.config;

import android.content.Context;

import com.evdanix.kj.kjb.db.UserDao;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.entity.VersionInfo;

/**
 * Settings the host app hands the forum module: debug switch, app type, and the signed-in user.
 */
public class AppConfig {

    public static boolean isDebug;
    public static String appType;

    private static Context context;
    /**
     * userId and user are set separately; setUser leaves userId unchanged.
     */
    private static int userId;
    private static User user;
    /**
     * One instance for the whole process: getAppInfo returns this same object every time, so a
     * change made to it is seen by every caller.
     */
    private static final VersionInfo appInfo = new VersionInfo();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setUserId(int id) {
        userId = id;
    }

    /** The signed-in user (null = nobody), also kept as the forum's one local User row. */
    public static void setUser(User u) {
        user = u;
        // Old rows are deleted first, so at most one User row is left; passing null only clears
        // the table.
        UserDao.deleteAllUser();
        if (u != null) {
            UserDao.saveOrUpUser(u);
        }
    }

    public static int getUserId() {
        return userId;
    }

    public static User getUser() {
        return user;
    }

    /** The forum's app info; its app type is sent to the forum server as appType. */
    public static VersionInfo getAppInfo() {
        return appInfo;
    }
}
