/*
 * Turns an exam-alarm broadcast into a status-bar reminder that opens HomeActivity, choosing the
 * text by the "exame" extra, which must be exactly "30", "60" or "100". onReceive stores the
 * context and the chosen text in fields and then calls the matching notify method, which reads
 * both fields, so they must be set before any notify method runs. After the notification is
 * posted, the current time is saved under "time" in the "exame" preferences. Any other action or
 * extra value, including a missing extra, does nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdanix.jsssx.R;
import com.evdanix.zhibo.common.SlidingMenuContract;
import duia.com.ssx.activity.main.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class ExameReceiver extends BroadcastReceiver {
	/**
	 * Assigned by onReceive on each broadcast; the notify methods read it instead of taking a
	 * parameter.
	 */
	private Context context;
	/**
	 * Resource text chosen in onReceive and shown as the notification's content text.
	 */
	private String notificationText;
	/**
	 * Raw "exame" extra; null when the extra is absent, which matches no branch.
	 */
	private String exameDays;

	public ExameReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		exameDays = intent.getStringExtra("exame");
		// Calling equals on the constant and literal keeps a null action or extra from throwing;
		// both action and value must match for a branch to run.
		if (SlidingMenuContract.ACTION_EXAM_ALARM.equals(intent.getAction())
				&& "30".equals(exameDays)) {
			// The analytics event is recorded before the notification, labelled with the day
			// count.
			MobclickAgent.onEvent(context, "推送打开", "30天推送");
			notificationText = context.getResources().getString(
					R.string.notification_30);
			notify30Days();
			// Mode 0 is MODE_PRIVATE; commit writes synchronously, so the reminder time is stored
			// before onReceive returns.
			SharedPreferences sp = this.context.getSharedPreferences("exame",
					0);
			SharedPreferences.Editor edit = sp.edit();
			edit.putLong("time", System.currentTimeMillis());
			edit.commit();
		} else if (SlidingMenuContract.ACTION_EXAM_ALARM.equals(intent
				.getAction()) && "60".equals(exameDays)) {
			MobclickAgent.onEvent(context, "推送打开", "60天推送");
			notificationText = context.getResources().getString(
					R.string.notification_60);
			notify60Days();
			SharedPreferences sp = this.context.getSharedPreferences("exame",
					0);
			SharedPreferences.Editor edit = sp.edit();
			edit.putLong("time", System.currentTimeMillis());
			edit.commit();
		} else if (SlidingMenuContract.ACTION_EXAM_ALARM.equals(intent
				.getAction()) && "100".equals(exameDays)) {
			MobclickAgent.onEvent(context, "推送打开", "100天推送");
			notificationText = context.getResources().getString(
					R.string.notification_100);
			notify100Days();
			SharedPreferences sp = this.context.getSharedPreferences("exame",
					0);
			SharedPreferences.Editor edit = sp.edit();
			edit.putLong("time", System.currentTimeMillis());
			edit.commit();
		}

	}

	private void notify30Days() {
		NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				notificationText, System.currentTimeMillis());
		// Plain assignment leaves FLAG_AUTO_CANCEL as the only flag, so tapping the notification
		// dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, HomeActivity.class);
		// NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP drops any
		// activities above an existing HomeActivity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code R.string.app_name with FLAG_UPDATE_CURRENT means every reminder here and in
		// StaticReceiver reuses one PendingIntent to HomeActivity.
		PendingIntent pI = PendingIntent.getActivity(context,
				R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// recoverBuilder keeps the icon, ticker, time, flags and sound default set on the legacy
		// Notification, then the title, text and tap intent are added.
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText).setContentIntent(pI).build();
		// Fixed id 1 means a new reminder replaces the one already showing instead of stacking;
		// StaticReceiver posts under the same id.
		nM.notify(1, notification);
	}

	/**
	 * Builds the same notification as notify30Days except that its ticker is the R.string.ssx_name
	 * text.
	 */
	private void notify60Days() {
		NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				context.getString(R.string.ssx_name), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, HomeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pI = PendingIntent.getActivity(context,
				R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText).setContentIntent(pI).build();
		nM.notify(1, notification);
	}

	/**
	 * Same steps as notify60Days; only the text chosen in onReceive differs.
	 */
	private void notify100Days() {
		NotificationManager nM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				context.getString(R.string.ssx_name), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, HomeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pI = PendingIntent.getActivity(context,
				R.string.app_name, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(context.getString(R.string.ssx_name))
				.setContentText(notificationText).setContentIntent(pI).build();
		nM.notify(1, notification);
	}

}
