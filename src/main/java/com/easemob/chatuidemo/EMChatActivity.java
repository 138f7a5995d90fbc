/*
 * Routes callers into the chat screen. startChatActivity supplies a default id when none is given.
 * If the chat SDK reports no login, it first creates an account and logs it in through
 * EMUserManager. It then launches MyChatActivity with the id as the "userId" extra, always through
 * the private startActivity.
 */
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.Intent;

import com.easemob.chatuidemo.activity.MyChatActivity;

/**
 * 接入环信Activity封装 方便外部项目的调用
 */
public class EMChatActivity {

	private static String user_id;
	/**
	 * 统一 activity跳转
	 * 
	 * @param context
	 * @param intent
	 */
	private static void startActivity(Context context,Intent intent) {
		// 1.针对传入的context来判断，如果调用该方法的context为空，则抛异常
		if (context == null)
			throw new IllegalStateException("Activity " + context
					+ " not attached to Activity");
		// 2.否则直接启动下一个Activity
		context.startActivity(intent);
	}

	/**
	 * 
	 * @param context
	 * @param user_id
	 *            跳转对话 传入下一个页面的 userID
	 */
	public static void startChatActivity(Context context, String user_id) {
		// Delegates with a null nickname, so EMUserManager falls back to a device-derived name if
		// an account must be created.
		startChatActivity(context, user_id, null);
	}
	
	/**
	 * 重载此方法为多个参数的 方法
	 * 
	 * @param context
	 * @param userId
	 * @param nickName
	 */
	public static void startChatActivity(Context context, String userId,
			String nickName) {
		// A null or empty id is replaced by the fixed fallback, so the extra is never empty.
		if (userId == null || userId.equals("")) {
			userId = "265";
		}
		/**
		 * 判断是否登录，未登录则先注册并登录，再进入聊天页面
		 */
		if (!DemoHXSDKHelper.getInstance().isLogined()) {// 没登录
			// 1.登录过 2.未登录过
			if (EMUserManager.createNewUser(context, nickName)) {
				// startActivity runs as soon as login() returns, not from its onSuccess callback;
				// when createNewUser returns false nothing is launched.
				EMUserManager.login();
				// 创建活动的Model
				Intent create = new Intent(context, MyChatActivity.class);
				// 填充 数据
				create.putExtra("userId", userId);
				// 创建一个Activity
				startActivity(context, create);
			}
		} else {
			// 创建活动的Model
			Intent create = new Intent(context, MyChatActivity.class);
			// 填充 数据
			create.putExtra("userId", userId);
			// 创建一个Activity
			startActivity(context, create);

		}
	}
}
