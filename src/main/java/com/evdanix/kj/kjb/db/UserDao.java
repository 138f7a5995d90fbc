/*
 * Keeps the locally saved User in the database from DB.getDB(); database errors are printed and
 * swallowed.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * User关于数据库的操作BO
 */
public class UserDao {

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	public static void saveOrUpUser(User user) {
		try {
			// Inserts the user, or updates the row with the same id.
			DB.getDB().saveOrUpdate(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除用户
	 */
	public static void deleteAllUser() {
		try {
			DB.getDB().deleteAll(User.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询用户
	 */
	public static User selectUser() {
		try {
			DbUtils db = DB.getDB();
			// Returns the first User row, or null when the database handle is null, the table is
			// empty or the query fails.
			if (db != null)
				return db.findFirst(Selector.from(User.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

}
