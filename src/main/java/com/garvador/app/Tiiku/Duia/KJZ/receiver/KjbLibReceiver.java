/*
 * Dispatches broadcasts whose action is the app's package name plus a fixed suffix: restart at the
 * welcome screen, open login, open the consult chat, or share content from a "bundle" extra. A
 * null or empty action, or any other suffix, is ignored. Activities are started with
 * FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an activity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.config.AppConfig;
import com.evdanix.jsssx.R;
import com.evdanix.xn.ConsultManager;
import com.garvador.app.Tiiku.Duia.KJZ.utils.EventLogger;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.activity.main.WelcomeActivity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 会计宝库广播接收器
 * 
 */
public class KjbLibReceiver extends BroadcastReceiver {

	public KjbLibReceiver() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			Log.e("KjbLibReceiver","action = "+action);
			// Comparing against getPackageName() plus a suffix means the expected action strings
			// change with the application id.
			if (action.equals(context.getPackageName() + ".restartApp")) {//重启APP
				Intent activityIntent = new Intent(context, WelcomeActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(activityIntent);
			} else if (action.equals(context.getPackageName() + ".kjb.login")) {//登录
				Intent activityIntent = new Intent(context, LoginActivity.class);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(activityIntent);
			} else if (action.equals(context.getPackageName() + ".kjb.xiaoneng")) {//小能客服
				ConsultManager.setConsultType(0);
				EventLogger.logConsult(0, "报班咨询");
				ConsultManager.startConsult(context);
			} else if (action.equals(context.getPackageName() + ".kjb.share")) {//分享
				// A missing bundle skips sharing without any message.
				Bundle bundle = intent.getBundleExtra("bundle");
				if (bundle != null) {
					// When appType is 16, a short toast (duration 0 is LENGTH_SHORT) is shown
					// instead of sharing.
					if (AppConfig.appType == 16)
						Toast.makeText(
								context,
								"分享功能暂未开通敬请期待", 0)
								.show();
					else {
						// Missing keys give null values, which are passed on to ShareUtil
						// unchanged.
						String shareTitle = bundle.getString("shareTitle");
						String shareText = bundle.getString("shareText");
						String shareUrl = bundle.getString("shareUrl");
						String shareTitleImgUrl = bundle.getString("shareTitleImgUrl");
						// shareUrl fills three argument positions; the description and app name
						// come from string resources.
						ShareUtil.share(context, shareTitle, shareUrl, shareText, shareTitleImgUrl, "", shareUrl, context.getString(R.string.sharedes), context.getString(R.string.app_name), shareUrl);
					}
				}
			}
		}
	}

}
