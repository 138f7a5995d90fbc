/*
 * Re-reads the active network into Chat's fields on every broadcast. A null network counts as none
 * and shows the bar. Both bar calls are static on Chat.
 */
package com.lorrolor.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/** Network changes while the chat is open: the no-network bar shows while there is none. */
class connectionChangeReceiver extends BroadcastReceiver {

	private final Chat chat;

	connectionChangeReceiver(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		chat.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		chat.networkInfo = chat.connectivityManager.getActiveNetworkInfo();
		if (chat.networkInfo != null && chat.networkInfo.isConnected()) {
			Chat.hideNoNetwork();
		} else {
			Chat.showNoNetwork();
		}
	}
}
