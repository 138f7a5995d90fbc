/*
 * Keeps KjbTopic lists per local category and group, where a topic of type 1 wraps a Banner stored
 * in its own table. On save such a topic takes the negated banner id, which links the two rows:
 * reads reattach the banner through BannerDao by that id, and category deletes remove the banner
 * too. Database errors are printed and swallowed, leaving null lists or skipped writes.
 */
package com.evdanix.kj.kjb.db;

import com.evdanix.kj.kjb.entity.Banner;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class TopicDao {
	
	/**
	 * 根据本地
	 * 
	 * 分类ID
	 * 
	 * groupID获取列表
	 * 
	 * @param localCategoryId
	 * @param groupId
	 */
	public static List<KjbTopic> getLocalListByCateIdAndGid(int localCategoryId,int groupId) {
		List<KjbTopic> localList = null;
		try {
			// Filters on localCategoryId and groupId only, whatever the localType, ordered by
			// sortNum.
			localList = DB.getDB().findAll(
					Selector.from(KjbTopic.class)
              .where("localCategoryId", "=", localCategoryId)
              .and("groupId", "=", groupId)
              .orderBy("sortNum", false));
			if (localList != null) {
				// Each banner topic gets its Banner reloaded: topic id -42 looks up banner 42, and
				// a missing banner leaves null.
				for (KjbTopic topic : localList)
					if (topic.getTopicType() == 1) // Banner
						topic.setBanner(BannerDao.getBannerById(topic.getId()));
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return localList;
	}
	
	/**
	 * 
	 * 根据本地分类ID
	 * 
	 * groupID获取列表
	 * 
	 * @param localType
	 * @param localCategoryId
	 * @param groupId
	 */
	public static List<KjbTopic> getLocalListByCategory(int localType,
			int localCategoryId, int groupId) {
		List<KjbTopic> localList = null;
		try {
			// As above, but localType must match too.
			localList = DB.getDB().findAll(
					Selector.from(KjbTopic.class)
              .where("localType", "=", localType)
              .and("localCategoryId", "=", localCategoryId)
              .and("groupId", "=", groupId)
              .orderBy("sortNum", false));
			if (localList != null) {
				for (KjbTopic topic : localList)
					if (topic.getTopicType() == 1) // Banner
						topic.setBanner(BannerDao.getBannerById(topic.getId()));
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return localList;
	}

	public static void save(KjbTopic topic) {
		try {
			// Plain insert: unlike saveOrUpAll it neither negates the id of a type-1 topic nor
			// saves its Banner.
			DB.getDB().save(topic);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void saveOrUpAll(List<KjbTopic> list) {
		try {
			// list must not be null; a null list throws past the DbException catch. Each type-1
			// topic must carry a Banner, whose id, say 42, becomes topic id -42 before the banner
			// is saved.
			for (KjbTopic topic : list) {
				// 如果话题类型为 Banner ，则保存Banner对象
				if (topic.getTopicType() == 1) {
					Banner banner = topic.getBanner();
					// 以banner的Id取负作为话题的Id
					topic.setId(-banner.getId());
					BannerDao.save(banner);
				}
			}
			// Runs after the loop, so every banner topic already has its negated id; existing ids
			// are updated.
			DB.getDB().saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除本地分类列表
	 * 
	 * @param localType
	 * @param localCategoryId
	 * @param groupId
	 */
	public static void deleteLocalListByCategory(int localType,
			int localCategoryId, int groupId) {
		// Loading first gives both the topics to delete and, for banner topics, the ids of the
		// banners to remove.
		List<KjbTopic> localList = getLocalListByCategory(localType,
				localCategoryId, groupId);

		if (localList != null && localList.size() > 0) {
			// 如果话题是来自Banner，则把Banner对象一并删除
			for (KjbTopic topic : localList)
				if (topic.getTopicType() == 1) // Banner
					BannerDao.delete(topic.getId());
			deleteList(localList);
		}
	}

	public static void deleteList(List<KjbTopic> list) {
		try {
			// Deletes only the given topic rows; their banners are left as they are.
			DB.getDB().deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void delete(KjbTopic topic) {
		try {
			DB.getDB().delete(topic);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
