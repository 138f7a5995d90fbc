/*
 * Opens the consult chat for any broadcast it receives, whatever the action or extras: it sets
 * consult type 0, logs a consult event, then starts the consult from the receiver's context.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class JsReceiver extends BroadcastReceiver{
	public JsReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConsultManager.setConsultType(0);
		EventLogger.logConsult(0, "报班咨询");
		ConsultManager.startConsult(context);
	}
	
}
