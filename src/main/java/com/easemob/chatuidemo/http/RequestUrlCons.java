/*
 * Endpoint names that HttpAsyncUtil.getUrlChat appends to the chosen base address; ServerApi posts
 * to ADDBLACK_POST_URL, LEAVEGROUPS_POST_URL and USERINFO_POST_URL.
 */
package com.easemob.chatuidemo.http;

/**
 * 请求接口常量类
 * 
 */
public class RequestUrlCons {

	/**
	 * Values are appended as they are, with no slash, so they rely on each base address in
	 * Constants ending with one.
	 */
	public static final String CHECKBLACK_POST_URL = "checkInBlackList"; // 查询是否在黑名单
	public static final String ADDBLACK_POST_URL = "addToBlackList"; // 添加黑名单
	public static final String USERINFO_POST_URL = "getUserInfo"; // 接收用户的信息
	public static final String KEYWORDS_GET_URL = "getKeyWords"; // 获取关键词
	public static final String GROUPS_POST_URL = "getGroup"; // 获取Groups的信息
	public static final String JOINGROUPS_POST_URL = "joinGroup"; // 加入Groups
	public static final String LEAVEGROUPS_POST_URL = "leaveGroup"; // 离开Groups
	public static final String GROUPADMINS_POST_URL = "getGroupAdmins"; // 获取群管理员
	public static final int CHAT_TYPE = 2; // 接口的用的类型

}
