/*
 * Saves, pages and clears the user's MyTopic rows, printing and swallowing database errors.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * MyTopic
 */
public class MyTopicDao {

	/**
	 * 保存我的话题或收藏
	 * 
	 * @param data
	 */
	public static void saveAllMyTopicOrCollect(List<MyTopic> data) {
		try {
			// Inserts new rows and updates those whose id already exists.
			DB.getDB().saveOrUpdateAll(data);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取我的话题
	 */
	public static List<MyTopic> getMyTopicByPsAndPd(int ps, int pn) {
		List<MyTopic> list = null;
		try {
			// No query runs while UserSession reports user id 0, so the result is null then, as on
			// a failed query. Paging counts from 1: ps 10 and pn 2 give offset 10, rows 11 to 20
			// by sortNums.
			if (UserSession.getUserId() != 0)
				list = DB.getDB().findAll(
						Selector.from(MyTopic.class).limit(ps)
								.offset((pn - 1) * ps).orderBy("sortNums"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除所有的我的话题
	 */
	public static void deleteAllMyTopic() {
		try {
			DB.getDB().deleteAll(MyTopic.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
