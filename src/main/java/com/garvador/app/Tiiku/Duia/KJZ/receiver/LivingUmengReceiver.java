/*
 * Opens UmengResActivity for every broadcast it receives, with no check on action or extras.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.com.ssx.activity.usercenter.UmengResActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class LivingUmengReceiver extends BroadcastReceiver {

	public LivingUmengReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity and
		// cannot start one in an existing task.
		Intent activityIntent = new Intent(context, UmengResActivity.class);
		activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(activityIntent);
	}
	
}
