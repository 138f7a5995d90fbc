/*
 * Reads KjbCategory rows by group id and name, printing and swallowing database errors.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.entity.KjbCategory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Category
 */
public class CategoryDao {

	public static List<KjbCategory> getCategoryIdByGid(int groupId) {
		List<KjbCategory> localList = null;
		try {
			// Returns every category of the group, or null when the query fails.
			localList = DB.getDB().findAll(
					Selector.from(KjbCategory.class).where("groupId", "=",
							groupId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return localList;
	}
	
	/**
	 * 
	 * 根据Gid和categoryName 查找ID
	 * 
	 * @param groupId
	 * @param categoryName
	 * @return 分类ID, 未找到时为0
	 */
	public static int getCategoryIdByGidAndCate(int groupId,String categoryName) {
		try {
			KjbCategory category = DB.getDB().findFirst(
					Selector.from(KjbCategory.class)
							.where("groupId", "=", groupId)
							.and("category", "=", categoryName));
			// A missing row and a failed query both return 0, so callers cannot tell them apart.
			if (category != null)
				return category.getId();

		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
}
