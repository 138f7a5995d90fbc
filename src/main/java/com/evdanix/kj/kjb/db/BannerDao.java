/*
 * Keeps Banner rows in the database from DB.getDB(); database errors are printed and swallowed, so
 * failures show only as a null result or a skipped write.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.entity.Banner;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * Banner BO
 */
public class BannerDao {

	public static void delete(int id) {
		try {
			// Math.abs accepts a topic id, which TopicDao sets to the negated banner id: -42
			// deletes banner 42.
			DB.getDB().deleteById(Banner.class, Math.abs(id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static Banner getBannerById(int topicId) {
		Banner banner = null;
		try {
			banner = DB.getDB().findFirst(
					Selector.from(Banner.class).where("id", "=",
							Math.abs(topicId)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// null when no banner has that id or the query fails.
		return banner;
	}

	public static void save(Banner banner) {
		try {
			// A banner already kept under its id is updated rather than refused.
			DB.getDB().saveOrUpdate(banner);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
