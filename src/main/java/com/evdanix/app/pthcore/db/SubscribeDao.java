/*
 * Checks and records a user's subscription to a live item through DBHelper's greenDAO session,
 * behind a lazily created volatile singleton.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;

import com.evdanix.app.pthbase.dao.DBHelper;
import com.evdanix.app.pthbase.dao.UserSubscribe;
import com.evdanix.app.pthbase.dao.UserSubscribeDao;

public class SubscribeDao {

    private static volatile SubscribeDao instance;

    public static SubscribeDao getInstance() {
        if (instance == null) {
            synchronized (TitleDao.class) {
                if (instance == null) {
                    instance = new SubscribeDao();
                }
            }
        }

        return instance;
    }

    private UserSubscribeDao getDao(Context context) {
        return DBHelper.getInstance(context).getDaoSession().getUserSubscribeDao();
    }

    /**
     * 判断用户是否预约订阅
     *
     * @param liveId
     * @param userId
     * @return
     */
    public boolean isSubscribe(Context context, long liveId, long userId) {
        // unique() returns null when nothing matches and throws if several rows share this live id
        // and user id.
        UserSubscribe userSubscribe = getDao(context).queryBuilder().where(UserSubscribeDao.Properties.Live_id.eq(String.valueOf(liveId)), UserSubscribeDao.Properties.User_id.eq(userId)).build().unique();
        if (userSubscribe == null) {
            return false;
        }
        // Repeats the user id condition from the query on the loaded row.
        return userSubscribe.getUser_id() == userId;
    }

    /**
     * 添加
     */
    public void add(Context context, UserSubscribe userSubscribe) {
        // insertOrReplace overwrites an existing row with the same primary key instead of adding a
        // duplicate.
        getDao(context).insertOrReplace(userSubscribe);
    }
}
