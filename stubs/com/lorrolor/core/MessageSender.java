/*
 * Stand-in for the customer-service chat SDK's message sender (not served by any registry): posts
 * one message form to the agent server, connecting first when no address is known yet; the
 * agent's answer goes to the callback.
 */
package com.lorrolor.core;

import android.content.Context;

import com.lorrolor.callback.ConnectionCallback;
import com.lorrolor.http.HttpCallbackAdapter;
import com.lorrolor.http.RequestQueue;
import com.lorrolor.utils.AppConfig;
import com.lorrolor.utils.Logger;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

public class MessageSender {

    private static final MessageSender INSTANCE = new MessageSender();

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    /** Sends the form (its "userid" is the session); content is the message's text. */
    public void send(Context context, String content, ConnectionCallback callback, List<BasicNameValuePair> params) {
        if (AppConfig.agentServer == null) {
            for (BasicNameValuePair pair : params) {
                if ("userid".equals(pair.getName())) {
                    ChatClient.getInstance().connect(context, pair.getValue(), callback);
                }
            }
        }
        Logger.log("MessageSender", content);
        RequestQueue.getInstance().post(new HttpCallbackAdapter(callback), AppConfig.agentServer, callback, params);
    }
}
