/*
 * Re-reads the active network on every connectivity broadcast and stores it in the fields of the
 * FloatWindowService it was built with. When a network is connected and the service holds a
 * session id, it asks the shared ChatClient to connect that session. The connect call gets a fresh
 * ConnectionCallback wrapping a ChatListener bound to the service.
 */
package com.lorrolor.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.core.ChatClient;
import com.lorrolor.listener.ChatListener;

/** When the network comes back while the service runs, its session connects again. */
class ConnectivityReceiver extends BroadcastReceiver {

	private final FloatWindowService service;

	ConnectivityReceiver(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
		// Broadcasts also arrive for losses; a null network, a connection not yet up or a missing
		// session id all do nothing.
		if (service.networkInfo != null && service.networkInfo.isConnected() && service.sessionId != null) {
			ChatClient.getInstance().connect(service, service.sessionId,
					new ConnectionCallback(new ChatListener(service)));
		}
	}
}
