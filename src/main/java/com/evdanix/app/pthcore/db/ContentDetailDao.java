/*
 * Looks up the single PTHContentDetail row for a content id through the greenDAO session, using a
 * lazily created singleton that holds no state.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;

import com.evdanix.app.pthbase.dao.DaoSession;
import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.dao.PTHContentDetail;
import com.evdanix.app.pthbase.dao.PTHContentDetailDao;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContentDetailDao {

    private static ContentDetailDao instance;

    public static ContentDetailDao getInstance() {
        if (instance == null) {
            synchronized (ContentDetailDao.class) {
                if (instance == null) {
                    instance = new ContentDetailDao();
                }
            }
        }
        return instance;
    }

    /**
     * 根据contentId获取content详情
     */
    public PTHContentDetail getByContentId(Context context, long contentId) {
        // Each call fetches the session again from LocalDBManager for the given context.
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHContentDetailDao dao = daoSession.getPTHContentDetailDao();
        QueryBuilder<PTHContentDetail> queryBuilder = dao.queryBuilder();
        Property content_id = PTHContentDetailDao.Properties.Content_id;
        queryBuilder.where(content_id.eq(String.valueOf(contentId)));
        List<PTHContentDetail> details = queryBuilder.list();
        // If several details share the content id, the first one in query order is returned; null
        // means no detail exists.
        if (details != null && details.size() > 0) {
            return details.get(0);
        }
        return null;
    }
}
