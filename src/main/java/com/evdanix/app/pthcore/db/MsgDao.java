/*
 * Stores and queries MsgInfo messages through DBHelper's greenDAO session, looked up by msgId and
 * grouped by skuId. Clearing is logical: logicCleanBySkuId sets hasClean instead of deleting rows,
 * and findAllBySkuId filters those rows out. skuMsgAllRead marks every message of a sku as read,
 * including cleared ones.
 */
package com.evdanix.app.pthcore.db;

import android.content.Context;

import com.evdanix.app.pthbase.dao.DBHelper;
import com.evdanix.app.pthbase.dao.MsgInfo;
import com.evdanix.app.pthbase.dao.MsgInfoDao;

import java.util.List;

public class MsgDao {

    private static MsgDao instance = null;

    public static MsgDao getInstance(){
        if(instance == null){
            synchronized(MsgDao.class) {
                if(instance == null) {
                    instance = new MsgDao();
                }
            }
        }
        return instance;
    }

    private MsgInfoDao getDao(Context context){
        return DBHelper.getInstance(context).getDaoSession().getMsgInfoDao();
    }


    public boolean  isExist(Context context, int msgId){
        MsgInfoDao dao = getDao(context);
        // unique() returns null when no row matches and throws if more than one row has this
        // msgId.
        MsgInfo msgInfo = dao.queryBuilder().where(MsgInfoDao.Properties.MsgId.eq(String.valueOf(msgId))).build().unique();
        return msgInfo != null;
    }

    public void add(Context context, MsgInfo msgInfo){
        // insertOrReplace overwrites any row that has the same primary key.
        getDao(context).insertOrReplace(msgInfo);
    }

    public void update(Context context, MsgInfo msgInfo){
        getDao(context).update(msgInfo);
    }

    public MsgInfo getMsgById(Context context, int msgId){
        MsgInfoDao dao = getDao(context);

        List<MsgInfo> msgInfoList = dao.queryBuilder().where(MsgInfoDao.Properties.MsgId.eq(String.valueOf(msgId))).list();

        // Returns an empty MsgInfo instead of null when nothing matches, so callers have to use
        // isExist to detect absence.
        if (msgInfoList == null || msgInfoList.size() == 0){
            return new MsgInfo();
        }else{
          return msgInfoList.get(0);
        }
    }

	 /**
     * 根据skuId，将所有消息，逻辑清除
     */
    public void logicCleanBySkuId(Context context, int skuid){
        MsgInfoDao dao = getDao(context);

        List<MsgInfo> msgInfoList = dao.queryBuilder().where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuid))).list();

        for (int i = 0; i < msgInfoList.size(); i++) {
            msgInfoList.get(i).setHasClean(true);
        }
        // The flag is flipped in memory first, then all rows are written back in one transaction.
        dao.updateInTx(msgInfoList);
    }

    /**
     * 根据skuId，获取所有未逻辑清除的消息
     */
    public List<MsgInfo> findAllBySkuId(Context context, int skuid){
        MsgInfoDao dao = getDao(context);
        // Excludes rows whose hasClean flag is set and lists the rest newest first by publish
        // time.
        List<MsgInfo> list = dao.queryBuilder().where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuid)),MsgInfoDao.Properties.HasClean.eq(String.valueOf(false))).orderDesc(MsgInfoDao.Properties.PublishTime).list();
        return list;
    }

	/**
	 * 根据skuId更改所有为已读
	 */
	public void skuMsgAllRead(Context context, int skuid){
		MsgInfoDao dao = getDao(context);
        List<MsgInfo> list = dao.queryBuilder().where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuid)))
        		.list();
        for(int i = 0, num = list.size(); i < num; i++){
        	list.get(i).setHasRead(true);
        }
        dao.updateInTx(list);
	}

}
