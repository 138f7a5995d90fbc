/*
 * Reads PTHContent rows from the local greenDAO database, either alone or together with their
 * PTHTitle options from TitleDao. Each method gets the DaoSession through LocalDBManager for the
 * given context and builds a fresh query. Several methods call detachAll first, so entities are
 * loaded from the database rather than taken from the session's identity scope. The singleton
 * holds no fields, and recoverInstance only drops the cached object.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;

import com.evdanix.app.pthbase.dao.DaoSession;
import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHContentDao;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthbase.dao.PTHGroupDao;
import com.evdanix.app.pthbase.dao.PTHTitle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ContentDao {

    private static ContentDao instance;

    /**
     * Lazy creation without locking; since the object has no fields, any instance behaves the
     * same.
     */
    public static ContentDao getInstance() {
        if (instance == null) {
            instance = new ContentDao();
        }
        return instance;
    }

    public static void recoverInstance() {
        instance = null;
    }

    /**
     * @param groupId 组id
     */
    public List<PTHContent> getByGroupId(Context context, long groupId) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHContentDao dao = daoSession.getPTHContentDao();
        // Sorted by primary key rather than by Order. There is no detachAll here, so the session
        // may return instances it already holds in memory.
        QueryBuilder<PTHContent> queryBuilder = dao.queryBuilder().orderAsc((PTHContentDao.Properties.Id));
        Property group_id = PTHContentDao.Properties.Group_id;
        queryBuilder.where(group_id.eq(String.valueOf(groupId)));
        List<PTHContent> pthContents = queryBuilder.list();
        return pthContents;
    }

    /**
     * 根据组id查询，按order升序排列
     */
    public List<PTHContent> getByModuleSortByOrder(Context context, long groupId) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHContentDao dao = daoSession.getPTHContentDao();
        // Clears the identity scope, so the list holds freshly loaded entities rather than objects
        // that other code may have changed in memory.
        dao.detachAll();
        QueryBuilder<PTHContent> queryBuilder = dao.queryBuilder().orderAsc((PTHContentDao.Properties.Order));
        Property group_id = PTHContentDao.Properties.Group_id;
        queryBuilder.where(group_id.eq(String.valueOf(groupId)));
        List<PTHContent> pthContents = queryBuilder.list();
        return pthContents;
    }

    /**
     * 模块1，随机抽5题
     */
    public List<PTHContent> getContentByRandom(Context context) {

        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHGroupDao dao = daoSession.getPTHGroupDao();
        // Detaching here and on the content DAO below makes both queries load fresh rows.
        dao.detachAll();
        QueryBuilder<PTHGroup> queryBuilder = dao.queryBuilder();
        Property moduleProperty = PTHGroupDao.Properties.Module;
        queryBuilder.where(moduleProperty.eq(String.valueOf(1)));
        List<PTHGroup> list = queryBuilder.list();

        List<Long> ids = new ArrayList<>();
        for (PTHGroup pthGroup : list) {
            ids.add(pthGroup.getId());
        }

        PTHContentDao contentDao = daoSession.getPTHContentDao();
        contentDao.detachAll();
        QueryBuilder<PTHContent> builder = contentDao.queryBuilder();
        // Strips the brackets from List.toString; for example, [3, 7, 12] becomes 3, 7, 12 inside
        // IN(...). ORDER BY RANDOM() LIMIT 5 is appended to the raw WHERE text, so the result is
        // up to five rows picked at random across all of these groups, not five per group.
        String sql = " group_id in(" + ids.toString().substring(1, ids.toString().length() - 1) + ") " + " ORDER BY RANDOM() LIMIT 5 OFFSET 0 ;";
        builder.where(new WhereCondition.StringCondition(sql)).build();
        return builder.list();
    }

    /**
     * 获取某一题目以及选项数据
     */
    public PTHContent getContentAndTitles(Context context, long contentId) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHContentDao dao = daoSession.getPTHContentDao();
        QueryBuilder<PTHContent> queryBuilder = dao.queryBuilder();
        Property contentIdProperty = PTHContentDao.Properties.Id;
        queryBuilder.where(contentIdProperty.eq(String.valueOf(contentId)));
        List<PTHContent> list = queryBuilder.list();
        // Returns null when no row has this id; otherwise the first match gets its titles
        // attached.
        if (list != null && list.size() > 0) {
            PTHContent pthContent = list.get(0);
            // Child type 3 takes its options from TitleDao.getTestTitleByRandom4; every other type
            // loads its titles by content id.
            if (pthContent.getChild_type() == 3) {
                List<PTHTitle> pthTitle = new TitleDao().getTestTitleByRandom4(context, pthContent.getId());
                pthContent.setPthTitles(pthTitle);
            } else {
                List<PTHTitle> pthTitle = new TitleDao().getTitleByContentId(context, pthContent.getId());
                pthContent.setPthTitles(pthTitle);
            }

            return pthContent;
        }
        return null;
    }


    public PTHContent getContentByGuide(Context context, int second_type) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        PTHGroupDao dao = daoSession.getPTHGroupDao();
        dao.detachAll();
        QueryBuilder<PTHGroup> queryBuilder = dao.queryBuilder();
        Property moduleProperty = PTHGroupDao.Properties.Module;
        // Second_type is matched with LIKE %n%, so a second_type of 1 also matches a stored value
        // containing 11 or 21. Only the first matching group is used.
        queryBuilder.where(moduleProperty.eq(4), PTHGroupDao.Properties.Second_type.like("%" + second_type + "%"));
        List<PTHGroup> list = queryBuilder.list();
        PTHContentDao contentDao = daoSession.getPTHContentDao();
        contentDao.detachAll();
        QueryBuilder<PTHContent> contentQueryBuilder = contentDao.queryBuilder();
        Property gid = PTHContentDao.Properties.Group_id;
        // Needs at least one matching group and one content row; with none, get(0) throws
        // IndexOutOfBoundsException.
        contentQueryBuilder.where(gid.eq(String.valueOf(list.get(0).getId())));
        List<PTHContent> contents = contentQueryBuilder.list();
        return contents.get(0);
    }
}
