/*
 * Stand-in for the customer-service chat SDK's local store and listener (not served by any
 * registry). It keeps, per chat session (the user's chat id), the products consulted (the session
 * list) and the messages of the session, in the "lorrolor_store" settings; events of the
 * connection (connected, an agent message) are broadcast with action "com.lorrolor.broadcast".
 */
package com.lorrolor.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.model.ChatMessage;
import com.app.model.ProductMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChatListener {

    public static final String ACTION = "com.lorrolor.broadcast";

    private final Context context;
    private final SharedPreferences prefs;

    public ChatListener(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = context.getSharedPreferences("lorrolor_store", Context.MODE_PRIVATE);
    }

    /** The session's products, oldest first. */
    public synchronized List<ProductMessage> products(String session) {
        List<ProductMessage> out = new ArrayList<ProductMessage>();
        JSONArray rows = read("products_" + session);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            ProductMessage p = new ProductMessage();
            p.setUserId(session);
            p.setSettingId(row.optString("settingid", null));
            p.setSellerId(row.optString("sellerid", null));
            p.setGroup(row.optString("group", null));
            p.setUrl(row.optString("url", null));
            p.setItemId(row.optString("itemid", null));
            p.setImageUrl(row.optString("imageurl", null));
            p.setCurrency(row.optString("currency", null));
            p.setCategory(row.optString("category", null));
            p.setPrice(row.optString("price", null));
            p.setStock(row.optInt("stock"));
            p.setName(row.optString("name", null));
            p.setStatus(row.optInt("status"));
            out.add(p);
        }
        return out;
    }

    /** Adds the product to its session, replacing an entry of the same setting and item. */
    public synchronized void addProduct(ProductMessage p) {
        String key = "products_" + p.getUserId();
        JSONArray rows = read(key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (!(same(row.optString("settingid", null), p.getSettingId())
                    && same(row.optString("itemid", null), p.getItemId()))) {
                kept.put(row);
            }
        }
        try {
            JSONObject row = new JSONObject();
            row.put("settingid", p.getSettingId());
            row.put("sellerid", p.getSellerId());
            row.put("group", p.getGroup());
            row.put("url", p.getUrl());
            row.put("itemid", p.getItemId());
            row.put("imageurl", p.getImageUrl());
            row.put("currency", p.getCurrency());
            row.put("category", p.getCategory());
            row.put("price", p.getPrice());
            row.put("stock", p.getStock());
            row.put("name", p.getName());
            row.put("status", p.getStatus());
            kept.put(row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(key, kept.toString()).apply();
    }

    /** Keeps a message of the session (its user id). */
    public synchronized void addMessage(ChatMessage m) {
        String key = "messages_" + m.getUserId();
        JSONArray rows = read(key);
        try {
            JSONObject row = new JSONObject();
            row.put("msgid", m.getMsgId());
            row.put("msgtype", m.getMsgType());
            row.put("content", m.getContent());
            row.put("agent", m.isFromAgent());
            row.put("time", m.getTime());
            rows.put(row);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(key, rows.toString()).apply();
    }

    public synchronized int messageCount(String session) {
        return read("messages_" + session).length();
    }

    public synchronized void clearMessages(String session) {
        prefs.edit().remove("messages_" + session).apply();
    }

    /** The connection of the session is up. */
    public void onConnected(String session) {
        context.sendBroadcast(new Intent(ACTION).putExtra("state", "connected").putExtra("userid", session));
    }

    /** The agent wrote to the session: kept, then broadcast. */
    public void onMessage(ChatMessage m) {
        addMessage(m);
        context.sendBroadcast(new Intent(ACTION).putExtra("state", "message")
                .putExtra("userid", m.getUserId()).putExtra("content", m.getContent()));
    }

    private JSONArray read(String key) {
        try {
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
