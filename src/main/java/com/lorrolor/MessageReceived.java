/*
 * Activity that, when created, reads the app config, picks a user id and session id, connects the
 * shared chat client, and then finishes at once without showing anything lasting. The config text
 * is expected to hold bracketed entries such as "siteid[...]" followed by "float[...]", which are
 * cut out with index-based substrings.
 */
package com.lorrolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.core.ChatClient;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.listener.ChatListener;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.Logger;

import java.io.IOException;

public class MessageReceived extends Activity {

	String sessionId;
	/**
	 * Static, so it holds whichever id was set most recently and is shared across instances.
	 */
	public static String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_received);
		startChat();
	};
	
	private void startChat() {
		final Intent intent = getIntent();
		final ChatListener listener = new ChatListener(this);
		ConnectionCallback connectionCallback = new ConnectionCallback(listener);
		Logger.log(".........服务开启.......", "_+_+_+_+___________");
		try {
			String siteid = AppConfig.readConfig(this);
			// From the first "siteid[" up to the first "]"; with config "siteid[42]float[true]"
			// this gives "siteid[42", and the next line trims it to "42". If either marker is
			// missing, indexOf returns -1 and substring throws an unchecked exception that the
			// IOException handler does not catch.
			String siteidsub = siteid.substring(siteid.indexOf("siteid["), siteid.indexOf("]"));
			siteidsub = siteidsub.substring("siteid[".length());
			Logger.log("siteidsub", siteid);
			try {
				userId = intent.getStringExtra("userid");
				// A missing extra and an empty one both fall back to a guest id built from the
				// device id.
				if (userId == null) {
					userId = "guest" + DeviceInfo.getDeviceId(this);
				} else if ("".equals(userId)) {
					userId = "guest" + DeviceInfo.getDeviceId(this);
				}
			} catch (Exception e) {
				//就是没有数据
				userId = "guest" + DeviceInfo.getDeviceId(this);
			}

			// For example, app key "k" and user "guest7" give "k_ISME9754_guest7".
			sessionId = DeviceInfo.getAppKey(this) + "_ISME9754_" + userId;
			AppConfig.serviceStarted = true;
			ChatClient.getInstance().connect(this, sessionId, connectionCallback);
			// sitesub is everything through the first "]", so removing it from
			// "siteid[42]float[true]" leaves "float[true]", and floatsub ends up as "true".
			String sitesub = siteid.substring(0, siteid.indexOf("]") + 1);
			String result = siteid.replace(sitesub, "");//对于这样一个字符串获得一个子串
			System.out.println(sitesub);
			String floatsub = result.substring(result.indexOf("float["), result.indexOf("]"));
			floatsub = floatsub.substring("float[".length());
			Logger.log("ddddddddddddd", siteid);
		} catch (IOException e) {
			Logger.log(".....", "//////////////");
		}
		// Runs whether or not the config read failed.
		finish();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	};
}
