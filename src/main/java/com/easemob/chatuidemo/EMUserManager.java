/*
 * Manages one chat account held in the static userName and the fixed userPsw. createNewUser picks
 * a name, either the nickname or the device's Wi-Fi MAC string, and registers it on the server.
 * login then signs in with the same pair and stores it in DemoApplication on success, so
 * createNewUser must run first. getMacFromDevice may switch Wi-Fi on to read the MAC and switches
 * it off again if it did so.
 */
package com.easemob.chatuidemo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.utils.StringUtil;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.util.LogUtils;

/**
 * 环信 用户管理类
 */
public class EMUserManager {
	// EM 的 username
	static String userName = null;
	static String userPsw = "PASSWORD_PLACEHOLDER";

	/**
	 * @param context
	 * @return boolean
	 *  ##实现 环信 用户管理
	 */
	public static boolean createNewUser(Context context, String nickName) {
		boolean isLogin = false;
		try {
			// 创建用户
			if (nickName != null && !nickName.equals("")) {
				userName = nickName;
			} else {
				// With reryTimes 2 the MAC is read up to three times: once before Wi-Fi is
				// enabled, then twice in the retry loop, with a single 100 ms wait before the last
				// read.
				userName = getMacFromDevice(context, 2);
			}
			// A null name, meaning no nickname and no readable MAC, skips registration and returns
			// false.
			if(userName!=null){
			EMChatManager.getInstance().createAccountOnServer(
					userName, userPsw);
			isLogin = true;
			}
		} catch (final EaseMobException e) {
			LogUtils.e("环信注册失败：" + e.getMessage() + "," + e.getErrorCode());

			int errorCode = e.getErrorCode();
			// A registration that fails only because the account already exists still returns
			// true, so the caller goes on to log in.
			if (errorCode == -1015) {// ID 已存在
				isLogin = true;// 环信 ID存在 登录
			}

		}
		return isLogin;
	}

	/**
	 * @param context
	 * @param reryTimes
	 * @return 设备的 mac 地址
	 */
	public static String getMacFromDevice(Context context, int reryTimes) {

		// 得到WIFI管理器
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mac = tryGetMAC(wifiManager);// 尝试从设备读取Mac地址

		if (StringUtil.isNull(mac)) {// 如果读取的地址为空

			boolean flag = tryOpenMAC(wifiManager);
			// flag: 用于记录这次尝试中是否真的需要使用WIFIManager打开Wifi硬件 如果为true,则后面会关闭

			for (int i = 0; i < reryTimes; i++) {
				if (i != 0)// sleep 操作,延时存在的意义,是等待打开wifi 硬件完毕
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				mac = tryGetMAC(wifiManager);
				if (!StringUtil.isNull(mac))
					break;
			}
			// Wi-Fi is switched off only if tryOpenMAC turned it on, so a radio the user had
			// enabled stays on.
			if (flag)// 关闭WIFI设备
				tryCloseMAC(wifiManager);
		}
		return mac;
	}

	/**
	 * 登录 环信服务器
	 */
	public static void login() {

		EMChatManager.getInstance().login(userName, userPsw, new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				Log.e("环信:", "登录成功");
				DemoApplication.getInstance().setUserName(userName);
				DemoApplication.getInstance().setPassword(userPsw);
			}

			@Override
			public void onError(final int code, final String message) {
				LogUtils.e("环信登录失败i："+code+",s:"+message);
				Log.e("环信:", "登录失败");

			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});

	}

	/**
	 * @param wifiManager
	 *            关闭WIFI
	 */
	private static void tryCloseMAC(WifiManager wifiManager) {
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * @param wifiManager
	 *            获取设备mac地址
	 */
	private static String tryGetMAC(WifiManager wifiManager) {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = null;
		if (wifiInfo != null&& ! StringUtil.isNull(wifiInfo.getMacAddress()))
			mac = (wifiInfo.getMacAddress().replaceAll(":", "") .trim()).toUpperCase();
		return mac;
	}

	/**
	 * @param wifiManager
	 *            打开WIFI
	 */
	private static boolean tryOpenMAC(WifiManager wifiManager) {
		boolean flag = false;
		// Returns true only when this call enabled Wi-Fi itself; an enabled or enabling radio is
		// left alone and reports false.
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_ENABLED:
		case WifiManager.WIFI_STATE_ENABLING:
			flag = false;
			break;

		default:
			flag = true;
			wifiManager.setWifiEnabled(true);
		}

		return flag;
	}

}
