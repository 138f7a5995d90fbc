/*
 * Loads PTHGroup rows by module from the local greenDAO database. For the test view, it also
 * builds groups filled with randomly drawn contents and titles. getGroupByTest combines
 * ContentDao's random module-1 contents with TitleDao's random titles, attaches each content to
 * its group in memory, and drops groups left empty.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.app.pthbase.dao.DaoSession;
import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthbase.dao.PTHGroupDao;
import com.evdanix.app.pthbase.dao.PTHTitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupDao {
    private static GroupDao instance;

    public static GroupDao getInstance() {
        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null) {
                    instance = new GroupDao();
                }
            }
        }
        return instance;
    }

    /**
     * 根据模型M查询组
     */
    public List<PTHGroup> getGroupIdByModule(Context context, int module) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        // 获取组的dao
        PTHGroupDao dao = daoSession.getPTHGroupDao();
        QueryBuilder<PTHGroup> queryBuilder = dao.queryBuilder();
        Property moduleProperty = PTHGroupDao.Properties.Module;
        // No ordering is set, so rows come back in whatever order the database returns them.
        queryBuilder.where(moduleProperty.eq(String.valueOf(module)));
        return queryBuilder.list();
    }

    /**
     * 根据模型M查询组，按order升序排列
     */
    public List<PTHGroup> getGroupIdByModuleSortByOrder(Context context, int module) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        // 获取组的dao
        PTHGroupDao dao = daoSession.getPTHGroupDao();
        // detachAll forces fresh entities, so content lists that getGroupByTest attached in memory
        // to earlier instances do not show up in these results.
        dao.detachAll();
        QueryBuilder<PTHGroup> queryBuilder = dao.queryBuilder();
        Property moduleProperty = PTHGroupDao.Properties.Module;
        queryBuilder.where(moduleProperty.eq(String.valueOf(module))).orderAsc((PTHGroupDao.Properties.Order));
        return queryBuilder.list();
    }

    /**
     * 根据组的模型要求，查询组以及题目
     */
    public List<PTHGroup> getGroupByTest(Context context) {
        DaoSession daoSession = LocalDBManager.getInstance(context).getDaoSession();
        // 获取组的dao
        PTHGroupDao dao = daoSession.getPTHGroupDao();
        // Fresh group objects start without the content lists added by a previous call, so results
        // don't accumulate across calls.
        dao.detachAll();
        QueryBuilder<PTHGroup> queryBuilder = dao.queryBuilder();
        Property moduleProperty = PTHGroupDao.Properties.Module;
        queryBuilder.where(moduleProperty.eq(String.valueOf(1)));
        List<PTHGroup> groupList = queryBuilder.list();

        // The contents are drawn independently of groupList, so several can land in one group
        // while other groups get none.
        List<PTHContent> contents = ContentDao.getInstance().getContentByRandom(context);
        for (PTHContent content : contents) {
            // Each content gets its own random title set before it is placed into a group.
            List<PTHTitle> pthTitle = TitleDao.getInstance().getTestTitleByRandom(context, content.getId());
            content.setPthTitles(pthTitle);
            for (PTHGroup group : groupList) {
                if (content.getGroup_id() == group.getId()) {
                    //防止pthcontentList没有初始化
                    if (group.getPthContentList() == null) {
                        group.setPthContentList(new ArrayList<>());
                    }
                    group.getPthContentList().add(content);
                }
            }
        }

        //过滤一下无效的Group
        Iterator<PTHGroup> iterator = groupList.iterator();
        // Drops groups that received no content. For example, with 8 module-1 groups and 5
        // contents spread over 3 of them, 3 groups are returned.
        while (iterator != null && iterator.hasNext()) {
            PTHGroup next = iterator.next();
            List<PTHContent> pthContentList = next.getPthContentList();
            //判断当前分组是否有题目，没有题目就不要展示
            if (pthContentList == null || pthContentList.size() == 0) {
                iterator.remove();
            }
        }
        // Logs the thread name and the whole list at error level on every call.
        Log.e("threadName", Thread.currentThread().getName() + "\n" + groupList.toString());
        return groupList;
    }
}
