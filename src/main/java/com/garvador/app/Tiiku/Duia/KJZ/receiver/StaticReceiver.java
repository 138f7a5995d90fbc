/*
 * Posts a fixed seven-day inactivity reminder when a broadcast with action "sevendays" arrives;
 * other actions are ignored. onReceive records an analytics event and stores the context in a
 * field before showSevenDayReminder builds the notification, which opens HomeActivity when tapped.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.jsssx.R;
import duia.com.ssx.activity.main.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class StaticReceiver extends BroadcastReceiver {
	/**
	 * Valid only after onReceive assigns it; showSevenDayReminder depends on it.
	 */
	private Context receiverContext;
	public StaticReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("sevendays".equals(intent.getAction())) {
			MobclickAgent.onEvent(context, "推送打开", "7天推送");
			receiverContext = context;
			showSevenDayReminder();
		}
	}

	private void showSevenDayReminder() {
		// Everything here is built from the context passed to onReceive.
		NotificationManager nM = (NotificationManager) receiverContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				"您已经7天没有学习了，要加油呦!", System.currentTimeMillis());
		// Tapping the notification dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(receiverContext, HomeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pI = PendingIntent.getActivity(receiverContext,
				R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(receiverContext, notification)
				.setContentTitle(receiverContext.getString(R.string.ssx_name))
				.setContentText("您已经7天没有学习了，要加油呦!").setContentIntent(pI).build();
		// Uses id 1, the same as ExameReceiver, so this reminder and an exam reminder replace each
		// other.
		nM.notify(1, notification);
	}

}
