/*
 * Stand-in for the customer-service chat SDK's client (not served by any registry): connecting
 * opens the session at the service (ServiceHost, the stand-in of its servers) and takes the
 * service's addresses into AppConfig and the "servicelist" settings.
 */
package com.lorrolor.core;

import android.content.Context;

import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.device.DeviceInfo;
import com.lorrolor.http.ServiceHost;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.Logger;
import com.lorrolor.utils.ServiceList;

import java.util.Map;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects sessionId (returns when done). Without a site id the service refuses and the
     * addresses stay as they were. callback, when given, hears of the connection.
     */
    public void connect(Context context, String sessionId, ConnectionCallback callback) {
        Map<String, String> servers = ServiceHost.getInstance().connect(DeviceInfo.getSiteId(context), sessionId);
        if (servers == null) {
            Logger.log("ChatClient", "connect refused for " + sessionId);
            return;
        }
        AppConfig.agentServer = servers.get("agentserver");
        AppConfig.fileServer = servers.get("fileserver");
        AppConfig.manageServer = servers.get("manageserver");
        AppConfig.trailServer = servers.get("trailserver");
        ServiceList list = ServiceList.getInstance(context, "servicelist");
        for (Map.Entry<String, String> server : servers.entrySet()) {
            list.putString(server.getKey(), server.getValue());
        }
        if (callback != null) {
            callback.onConnected(sessionId);
        }
    }
}
