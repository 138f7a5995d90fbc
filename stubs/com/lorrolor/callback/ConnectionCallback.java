/*
 * Stand-in for the customer-service chat SDK's connection callback (not served by any registry):
 * the SDK's view of one chat store (ChatListener). It hears of the connection and of the agent's
 * answers to what MessageSender sent, and reads and writes the store for the screens.
 */
package com.lorrolor.callback;

import com.app.model.ChatMessage;
import com.app.model.ProductMessage;
import com.lorrolor.http.HttpCallback;
import com.lorrolor.listener.ChatListener;
import com.lorrolor.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ConnectionCallback implements HttpCallback {

    private final ChatListener store;

    public ConnectionCallback(ChatListener store) {
        this.store = store;
    }

    /** The products consulted in the session: the session list. */
    public List<ProductMessage> loadMessages(String sessionKey) {
        return store.products(sessionKey);
    }

    public void saveProduct(ProductMessage product) {
        store.addProduct(product);
    }

    public void saveMessage(ChatMessage message) {
        store.addMessage(message);
    }

    public int countMessages(String sessionKey) {
        return store.messageCount(sessionKey);
    }

    public void clearMessages(String sessionKey) {
        store.clearMessages(sessionKey);
    }

    public void onConnected(String sessionId) {
        store.onConnected(sessionId);
    }

    /** The agent's answer to a message sent through MessageSender: each line to the store. */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            JSONArray replies = answer.getJSONArray("replies");
            for (int i = 0; i < replies.length(); i++) {
                JSONObject line = replies.getJSONObject(i);
                ChatMessage m = new ChatMessage();
                m.setFromAgent(true);
                m.setUserId(answer.getString("userid"));
                m.setMsgId(line.getString("msgid"));
                m.setMsgType("text");
                m.setUserName(line.getString("username"));
                m.setContent(line.getString("content"));
                m.setTime(line.getLong("time"));
                store.onMessage(m);
            }
        } catch (JSONException e) {
            Logger.log("ConnectionCallback", "bad answer: " + response);
        }
    }

    @Override
    public void onFailure(String error) {
        Logger.log("ConnectionCallback", "send failed: " + error);
    }
}
