/*
 * Handles live-room requests selected by the "receiver_operator" extra: 0, which is also the value
 * when the extra is missing, opens login; 1 records analytics and opens the consult chat on the
 * live SDK activity. Other values do nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.login.LoginActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;
import java.util.Map;

public class LivingReceiver extends BroadcastReceiver {
	
	public LivingReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//区分直播间操作
		int operator = intent.getIntExtra("receiver_operator", 0);
		switch (operator) {
		case 0://登录
			Intent activityIntent = new Intent(context, LoginActivity.class);
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activityIntent);
			break;
		case 1://客服启动
			// 统计咨询启动
			MobclickAgent.onEvent(context, "咨询", "公开课和优惠卷");
			// The second event carries where the consult came from as a Where=Living attribute.
			Map<String, String> data = new HashMap<String,String>();
			data.put("Where", "Living");
			MobclickAgent.onEvent(context, "XNChat", data );
			ConsultManager.setConsultType(1);
			// Consult type 1 is set for this path; margintop defaults to 0 and bgurl is null when
			// absent.
			EventLogger.logConsultWithBackground(0, "报班咨询", intent.getIntExtra("margintop", 0),intent.getStringExtra("bgurl"));
			//设置Activity
			if(LivingSDKActivity.getSdkActivity() != null){
				// The consult starts only while the live SDK activity exists; otherwise the events
				// are logged but no chat opens.
				ConsultManager.startConsult(LivingSDKActivity.getSdkActivity());
			}
			break;
		}
	}
	
}
