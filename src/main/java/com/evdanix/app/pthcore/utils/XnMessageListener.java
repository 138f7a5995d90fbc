/*
 * Has two roles: static helpers that prepare the shared XnManager chat session and open it, and a
 * listener instance that reacts to unread-message counts from the SDK. Each helper sets the sku,
 * the chat info (tagged "wxTeacher" with the app version from PthUtils), the group and sometimes
 * the user name on the singleton, and calls openChat with the same sku last. When the unread count
 * is above zero, the listener broadcasts it, vibrates and rings, posts a sticky PTHXNStickMsg and
 * records the time. Every other callback does nothing.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Vibrator;

import cn.xiaoneng.uiapi.XNSDKListener;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthbase.tool.PackageNameUtil;
import com.evdanix.app.pthcore.activity.areaNew.data.SkuManager;
import com.evdanix.app.pthcore.bean.PTHXNStickMsg;
import com.evdanix.xn.XnManager;

public class XnMessageListener implements XNSDKListener {
	/**
	 * Holds the Application context, so the listener does not keep an Activity alive.
	 */
	private Context context;

	/**
	 * Timings in milliseconds: start at once, 200 on, 100 off, 200 on.
	 */
	private long[] vibratePattern;

	/**
	 * The context sends the unread broadcast and plays the alert: two short buzzes.
	 */
	public XnMessageListener(Context context) {
		this.context = context.getApplicationContext();
		this.vibratePattern = new long[]{0, 200, 100, 200};
	}

	/**
	 * Sets the user name, maps the sku to its group name, then passes content in the websiteName
	 * slot and title in the content slot of sendXnMessageWithType.
	 */
	public static void sendXnNotification(Context context, String websiteName, int sku, String title, String content, long timeToNetCall) {
		String userName = websiteName;

		XnManager.getInstance().setUserName(userName);

		String skuName = SkuManager.getInstance().getXiaonengBySku(sku);

		sendXnMessageWithType(context, content, skuName, sku, title, timeToNetCall);
	}

	/** 使用默认 sku 发起咨询 */
	public static void sendXnTeacherMessageWithTag(Context context, String websiteName, String tag, String title, String url, long timeToNetCall) {
		XnManager.getInstance().setSku(context, BaseConfig.bufferSize);

		XnManager.getInstance().setChatInfo(context, "wxTeacher", tag, title, String.valueOf(timeToNetCall), PthUtils.getAppVersionName());

		// Unlike sendXnTeacherMessage, the group here is the given url itself rather than a name
		// looked up from the sku.
		XnManager.getInstance().setGroup(context, url);

		XnManager.getInstance().setUserName(websiteName);

		XnManager.getInstance().openChat(context, tag, title, String.valueOf(timeToNetCall), BaseConfig.bufferSize);
	}

	public static void sendXnTeacherMessage(Context context, String websiteName, String tag, String title, long timeToNetCall) {
		// BaseConfig.bufferSize serves as the sku for setSku, the group lookup and openChat alike.
		XnManager.getInstance().setSku(context, BaseConfig.bufferSize);

		XnManager.getInstance().setChatInfo(context, "wxTeacher", tag, title, String.valueOf(timeToNetCall), PthUtils.getAppVersionName());

		String skuName = SkuManager.getInstance().getXiaonengBySku(BaseConfig.bufferSize); //使用默认 sku
		XnManager.getInstance().setGroup(context, skuName);

		XnManager.getInstance().setUserName(websiteName);

		XnManager.getInstance().openChat(context, tag, title, String.valueOf(timeToNetCall), BaseConfig.bufferSize);
	}

	public static void sendXnMessageByArea(Context context, String websiteName, int sku, String title, long timeToNetCall) {
		SkuManager skuManager = SkuManager.getInstance();
		String areaName = skuManager.getXiaonengBySku(sku);
		// websiteName becomes the chat tag, and no user name is set on this path.
		sendXnMessageWithType(context, websiteName, areaName, sku, title, timeToNetCall);
	}

	public static void sendXnMessageWithType(Context context, String websiteName, String area, int sku, String content, long timeToNetCall) {
		// Sku, chat info and group are all set before openChat. The user name is whatever an
		// earlier call left on XnManager.
		XnManager.getInstance().setSku(context, sku);

		XnManager.getInstance().setChatInfo(context, "wxTeacher", websiteName, content, String.valueOf(timeToNetCall), PthUtils.getAppVersionName());

		XnManager.getInstance().setGroup(context, area);

		XnManager.getInstance().openChat(context, websiteName, content, String.valueOf(timeToNetCall), sku);
	}

	@Override
	public void onChatMsg(boolean isTeacher, String sdkid, String userName, String tname, long msgtime, boolean offlineMsg, int msgtype, String msgcontent) {
	}

	@Override
	public void onError(int arg0) {
	}

	@Override
	public void onClickMatchedStr(String arg0, String arg1) {
	}

	@Override
	public void onUnReadMsg(String sdkid, String userName, String tname, int unreadcount) {
		// A non-positive count is ignored entirely: no broadcast, sound or event.
		if (unreadcount <= 0) return;
		
		broadcastUnreadCount(unreadcount);

		int finalCount = unreadcount <= 0 ? 1 : unreadcount;
		this.postUnreadEvent(finalCount);
	}

	private void postUnreadEvent(int unreadcount) {
		PTHXNStickMsg msg = new PTHXNStickMsg();
		msg.eventCode = ResultCodes.codeThree;
		msg.obj = unreadcount;
		
		// Removing the old sticky event first leaves only this count for subscribers that register
		// later. The timestamp is saved after posting.
		clearStickyMsgs();
		org.greenrobot.eventbus.EventBus.getDefault().postSticky(msg);
		this.saveUnreadTimestamp();
	}

	private void clearStickyMsgs() {
		org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(PTHXNStickMsg.class);
	}

	private void saveUnreadTimestamp() {
		// Stores the wall-clock time of the latest unread event under xn_false_msg_date_key.
		PreferenceUtils.putLong(AppContextHolder.getApplication(), "xn_false_msg_date_key", System.currentTimeMillis());
	}

	private void broadcastUnreadCount(int unreadcount) {
		Intent intent = new Intent();
		// The action is built by PackageNameUtil from this context and a fixed suffix, and
		// receivers read the count from the "total" extra.
		intent.setAction(PackageNameUtil.concatPackageName(context, ".livingsdk.action.xntips"));
		intent.putExtra("total", unreadcount);
		context.sendBroadcast(intent);

		vibrateAndRing(this.context);
	}

	private void vibrateAndRing(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Without a vibrator service the method returns before the ringtone as well. The repeat
		// index -1 plays the pattern once without looping.
		if (vibrator == null) return;
		vibrator.vibrate(this.vibratePattern, -1);
		RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
	}

	@Override
	public void onClickShowGoods(int goodsid, int type, String dowmpage, String img_url, String goodsname, String price, String callback, String sourceurl) {

	}

	@Override
	public void onClickUrlorEmailorNumber(int arg0, String arg1) {
	}
}
