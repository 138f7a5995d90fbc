/*
 * Background service that, on each start command, listens for connectivity changes, settles a user
 * id and session id, and connects the shared chat client. If the config's "float[...]" entry reads
 * "true" and no floating window is showing, it posts a window starter to its handler. On destroy
 * it unregisters the receiver, removes the floating window, clears the started flag and saves the
 * last user id to preferences. onStartCommand has to run before onDestroy, because onDestroy uses
 * prefs and the receiver registration that onStartCommand sets up.
 */
package com.lorrolor.floatwindow;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.core.ChatClient;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.listener.ChatListener;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.ServiceList;

import java.io.IOException;

@SuppressLint("NewApi")
public class FloatWindowService extends Service {

	ServiceList prefs;
	/**
	 * Static, so the value persisted in onDestroy is the most recent id set by any start.
	 */
	public static String userId;
	String sessionId;
	
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;	
	/**
	 * Bound to the thread that constructs the service, and used to run the floating window starter
	 * there.
	 */
	private Handler handler = new Handler();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 服务启动时执行这个方法
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Opens the "useridinfo" store that onDestroy writes the user id into.
		prefs = ServiceList.getInstance(this, "useridinfo");
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(receiver, mFilter);
		
		final ChatListener listener = new ChatListener(this);
		ConnectionCallback connectionCallback = new ConnectionCallback(listener);
		Log.e(".........服务开启.......", "_+_+_+_+___________");
		try {
			String siteid = AppConfig.readConfig(this);
			// With "siteid[42]float[true]" this gives "siteid[42", trimmed to "42" below. If a
			// marker is missing, substring throws an unchecked exception that is not caught here.
			String siteidsub = siteid.substring(siteid.indexOf("siteid["), siteid.indexOf("]"));
			siteidsub = siteidsub.substring("siteid[".length());
			Log.e("siteidsub", siteid);
			try {
				// Null and empty extras both become "guest" plus the device id.
				userId = intent.getStringExtra("userid");
				if (userId == null) {
					userId = "guest" + DeviceInfo.getDeviceId(this);
				} else if ("".equals(userId)) {
					userId = "guest" + DeviceInfo.getDeviceId(this);
				}
			} catch (Exception e) {
				//就是没有数据
				userId = "guest" + DeviceInfo.getDeviceId(this);
			}

			sessionId = DeviceInfo.getAppKey(this) + "_ISME9754_" + userId;
			AppConfig.serviceStarted = true;
			ChatClient.getInstance().connect(this, sessionId, connectionCallback);
			// Removing everything through the first "]" leaves "float[true]" in the example, so
			// floatsub becomes "true".
			String sitesub = siteid.substring(0, siteid.indexOf("]") + 1);
			String result = siteid.replace(sitesub, "");//对于这样一个字符串获得一个子串
			System.out.println(sitesub);
			String floatsub = result.substring(result.indexOf("float["), result.indexOf("]"));
			floatsub = floatsub.substring("float[".length());
			Log.e("ddddddddddddd", siteid);
			// The window starts only for the exact text "true" and only when no window is already
			// showing.
			if ("true".equals(floatsub) && !FloatWindowPermission.isWindowShowing()) {
				handler.post(new FloatWindowStarter(this));
			}
		} catch (IOException e) {
			Log.e(".....", "//////////////");
		}
		ChatListener listener2 = new ChatListener(this);
		new ConnectionCallback(listener2);


		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	/**
	 * Created along with the service and given the service instance.
	 */
	private BroadcastReceiver receiver = new ConnectivityReceiver(this);
	
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);//广播的接收，修改网络 
		Log.e("我的服务", "退出");
				FloatWindowManager.removeWindow(getApplicationContext());//销毁对象
				AppConfig.serviceStarted = false;
				// Runs after the window is removed and the flag is cleared, and stores the latest
				// static user id.
				prefs.putString("userid", userId);
		super.onDestroy();
	}
	
}
