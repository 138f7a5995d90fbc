/*
 * Reads question items (PTHTitle rows) from the local greenDAO database, filtered by content id or
 * by item id. Every method asks the LocalDBManager session for a fresh PTHTitleDao query builder,
 * so callers pass a Context each time. Two methods pick random subsets by putting raw SQL after
 * the content filter. The two getTitleBySimpleTitles methods gather items for an exam from several
 * lookups and concatenate them in a fixed order.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;

import com.evdanix.app.pthbase.dao.LocalDBManager;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.dao.PTHTitleDao;
import com.evdanix.app.pthcore.bean.ExamGroupBeans;
import com.evdanix.app.pthcore.bean.ExamSimpleTitle;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TitleDao {
    private static TitleDao instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static TitleDao getInstance() {
        if (null == instance) {
            synchronized (TitleDao.class) {
                if (null == instance) {
                    instance = new TitleDao();
                }
            }
        }
        return instance;
    }

    /**
     * 根据大题ID获取小题数据
     */
    public List<PTHTitle> getTitleByContentId(Context e,long id) {
        PTHTitleDao dao = LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao();  //得到DaoSession,它管理当前模型的所有DAO对象
        // Detaching all cached entities from the session's identity scope makes the query below
        // load fresh objects instead of returning instances cached earlier.
        dao.detachAll();
        QueryBuilder<PTHTitle> queryBuilder = dao.queryBuilder();
        // The content id column is compared against the decimal string of id.
        queryBuilder.where(PTHTitleDao.Properties.Content_id.eq(String.valueOf(id)));
        List<PTHTitle> titles = queryBuilder.list();
        return titles;
    }

    /**
     * 获取朗读技巧测试的题目，随机的4道小题
     */
    public List<PTHTitle> getTestTitleByRandom4(Context e, long id) {
        PTHTitleDao dao = LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao();  //得到DaoSession,它管理当前模型的所有DAO对象
        QueryBuilder<PTHTitle> queryBuilder = dao.queryBuilder();

        // Counts the content's items by loading all of them; this call also detaches every cached
        // entity.
        int size = getTitleByContentId(e, id).size();
        int min = 4;
        // 题目不足时从头开始取，避免 nextInt 参数非正
        int randomNum = size > min ? Math.abs(new Random().nextInt(size - min)) : 0;
        Log.e("randomNum", randomNum + "");

        // LIMIT and OFFSET ride inside the where text, so they land after the WHERE clause of the
        // generated SELECT; id is a long, so only digits are inserted.
        String s = " content_id == " + id + " LIMIT "+ min +" OFFSET "+ randomNum;

        queryBuilder.where(new WhereCondition.StringCondition(s));
        queryBuilder.build();

        List<PTHTitle> titles = queryBuilder.list();
        return titles;
    }

    /**
     * 获取朗读技巧测试的题目，随机的10道小题
     */
    public List<PTHTitle> getTestTitleByRandom(Context e, long id) {
        PTHTitleDao dao = LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao();  //得到DaoSession,它管理当前模型的所有DAO对象
        QueryBuilder<PTHTitle> queryBuilder = dao.queryBuilder();
        // SQLite's ORDER BY RANDOM() shuffles the content's rows and LIMIT keeps the first ten; a
        // content with fewer rows returns all of them.
        String s = " content_id == " + id + " ORDER BY RANDOM() LIMIT 10 OFFSET 0 ;";
        queryBuilder.where(new WhereCondition.StringCondition(s));
        queryBuilder.build();

        List<PTHTitle> titles = queryBuilder.list();

        return titles;
    }

    /**
     * 说明:根据小题的ID集合获取小题的集合
     */
    public List<PTHTitle> getTitleByIds(Context e, List<Long> ids) {
        PTHTitleDao dao = LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao();  //得到DaoSession,它管理当前模型的所有DAO对象
        QueryBuilder<PTHTitle> queryBuilder = dao.queryBuilder();
        // The IN query returns rows in database order, not in the order of ids, hence the
        // reordering below.
        queryBuilder.where(PTHTitleDao.Properties.Id.in(ids));
        queryBuilder.build();
        List<PTHTitle> titles = queryBuilder.list();

        /**
         * 说明:根据ID集合提取的题目，应该保持ID的顺序。
         */
        List<PTHTitle> temp = new ArrayList<>();
        // Walks ids in caller order and appends the fetched rows that match each one, so the
        // result follows ids; an id with no row adds nothing.
        for (int i = 0; i < ids.size(); i++) {
            for (int j = 0; j < titles.size(); j++) {

                if (ids.get(i) == titles.get(j).getId()) {
                    temp.add(titles.get(j));
                }
            }
        }

        LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao().queryBuilder().where(PTHTitleDao.Properties.Id.eq(1)).build();
        return temp;
    }

    /**
     * 说明:根据小题ID值获取PTHTitle对象
     */
    public PTHTitle getTitleById(Context e, long id) {
        PTHTitleDao dao = LocalDBManager.getInstance(e).getDaoSession().getPTHTitleDao();  //得到DaoSession,它管理当前模型的所有DAO对象
        QueryBuilder<PTHTitle> queryBuilder = dao.queryBuilder();
        queryBuilder.where(PTHTitleDao.Properties.Id.eq(String.valueOf(id)));
        queryBuilder.build();
        // unique() returns null when no row matches.
        PTHTitle title = queryBuilder.unique();
        return title;
    }

    /**
     * 说明: 根据题目的简单数据Bean集合，获取小题的集合
     */
    public ArrayList<PTHTitle> getTitleBySimpleTitles(Context e, List<ExamSimpleTitle> simpleTitleList) {
        ArrayList<PTHTitle> listTitles = new ArrayList<>();
        List<Long> titlesId = new ArrayList<>();
        List<Long> contentsId = new ArrayList<>();
        // Types 1 and 2 are treated as item ids, type 3 as a content id whose whole item list is
        // added; any other type is dropped.
        for (int i = 0; i < simpleTitleList.size(); i++) {
            if (simpleTitleList.get(i).getType() == 1 || simpleTitleList.get(i).getType() == 2) {
                titlesId.add(simpleTitleList.get(i).getTitleId());
            } else if (simpleTitleList.get(i).getType() == 3) {
                contentsId.add(simpleTitleList.get(i).getTitleId());
            }
        }

        // Items found by id come first in input order, then each content's items. Example: [type 3
        // with id 7, type 1 with id 5] yields item 5, then all items of content 7.
        List<PTHTitle> temp = TitleDao.getInstance().getTitleByIds(e, titlesId);
        if (null != temp) {
            listTitles.addAll(temp);
        }

        for (int i = 0; i < contentsId.size(); i++) {
            List<PTHTitle> tem2 = TitleDao.getInstance().getTitleByContentId(e, contentsId.get(i));
            if (null != tem2) {
                listTitles.addAll(tem2);
            }
        }
        return listTitles;
    }

    /**
     * Concatenates the items of the monosyllable, disyllable and essay contents in that order; an
     * id of zero or less skips its section, so all zero gives an empty list.
     */
    public ArrayList<PTHTitle> getTitleBySimpleTitles2(Context e, ExamGroupBeans simpleTitleList) {
        ArrayList<PTHTitle> listTitles = new ArrayList<>();
        int monosyllableId = simpleTitleList.getMonosyllableId();
        int disyllableId = simpleTitleList.getDisyllableId();
        int essayId = simpleTitleList.getEssayId();

        if (monosyllableId > 0) {
            List<PTHTitle> temp = getTitleByContentId(e, monosyllableId);
            if (null != temp && temp.size()>0) {
                listTitles.addAll(temp);
            }
        }
        if (disyllableId > 0) {
            List<PTHTitle> temp = getTitleByContentId(e, disyllableId);
            if (null != temp && temp.size() >0) {
                listTitles.addAll(temp);
            }
        }
        if (essayId > 0) {
            List<PTHTitle> temp = getTitleByContentId(e, essayId);
            if (null != temp && temp.size()>0) {
                listTitles.addAll(temp);
            }
        }

        return listTitles;
    }


}
