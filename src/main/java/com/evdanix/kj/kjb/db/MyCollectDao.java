/*
 * Pages, saves and clears the locally stored MyCollect rows; every method prints and swallows
 * database errors.
 */
package com.evdanix.kj.kjb.db;

import android.content.Context;

import com.evdanix.kj.kjb.entity.MyCollect;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 收藏 SortNum MyCollect
 */
public class MyCollectDao {
	/**
	 * 分页获取我的收藏
	 */
	public static List<MyCollect> getMyCollectByPsAndPd(int pageSize,
			int pageNum) {
		List<MyCollect> localList = null;
		try {
			// pageNum counts from 1: with pageSize 10 and pageNum 3 the offset is 20, giving rows
			// 21 to 30 ordered by sortNums. null on a failed query.
			localList = DB.getDB().findAll(
					Selector.from(MyCollect.class).limit(pageSize)
							.offset((pageNum - 1) * pageSize)
							.orderBy("sortNums"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localList;
	}

	/**
	 * 保存所有收藏
	 * 
	 * @param data
	 */
	public static void saveAllMyCollect(List<MyCollect> data) {
		try {
			// Rows whose id already exists are updated instead of added again.
			DB.getDB().saveOrUpdateAll(data);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有的我的收藏
	 */
	public static void deleteAll() {
		try {
			DB.getDB().deleteAll(MyCollect.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除我的收藏
	 * 
	 * @param context
	 * @param topicId
	 */
	public static void deleteMyCollectByTopicId(Context context, int topicId) {
		try {
			// topicId is passed as the primary key of the row to remove.
			DB.getDB().deleteById(MyCollect.class, topicId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
