/*
 * Handles the HTTP result of a chat send. On success it resets Chat.retryCount and turns the
 * answer into agent ChatMessage rows, which go into both Chat.messages and Chat.dataHandler;
 * Chat.adapter is then redrawn once. On failure it logs the message id with the content and shows
 * the network toast. showReplies is static and works only on Chat's shared static state, so it
 * needs no callback instance.
 */
package com.lorrolor.menu;

import android.content.Context;
import android.widget.Toast;

import com.app.model.ChatMessage;
import com.lorrolor.R;
import com.lorrolor.http.HttpCallback;
import com.lorrolor.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a message sent from the chat: the agent's answer lines join the list (and the
 * session's store); a failed send is told in a toast.
 */
class sendMessageCallback implements HttpCallback {

	private final Context context;
	private final String content;
	private final ChatMessage chatMessage;

	sendMessageCallback(Context context, String content, ChatMessage chatMessage) {
		this.context = context;
		this.content = content;
		this.chatMessage = chatMessage;
	}

	@Override
	public void onSuccess(String response) {
		// The counter is zeroed before parsing, so an answer that fails to parse still counts as a
		// reached server.
		Chat.retryCount = 0;
		showReplies(response);
	}

	@Override
	public void onFailure(String error) {
		Logger.log("send failed: " + chatMessage.getMsgId() + " " + content, error);
		Toast.makeText(context, R.string.toast_netexception, Toast.LENGTH_LONG).show();
	}

	/** Adds the answer's "replies" to the chat's list, as the agent's lines. */
	static void showReplies(String response) {
		try {
			JSONObject answer = new JSONObject(response);
			// A missing "replies" array or missing field throws JSONException, which skips the
			// rest of the lines. Lines already added stay in the list and the store, but the
			// adapter is not notified.
			JSONArray replies = answer.getJSONArray("replies");
			for (int i = 0; i < replies.length(); i++) {
				JSONObject line = replies.getJSONObject(i);
				ChatMessage reply = new ChatMessage();
				reply.setFromAgent(true);
				reply.setMsgType("text");
				reply.setMsgId(line.getString("msgid"));
				reply.setUserName(line.getString("username"));
				reply.setContent(line.getString("content"));
				reply.setTime(line.getLong("time"));
				// The user id comes from the answer's top level and is shared by every line; the
				// seller and setting ids come from Chat's statics.
				reply.setUserId(answer.getString("userid"));
				reply.setSellerId(Chat.sellerId);
				reply.setSettingId(Chat.settingId);
				Chat.messages.add(reply);
				Chat.dataHandler.saveMessage(reply);
			}
			// One notify after the loop redraws the list once for all lines; an empty array still
			// triggers it.
			Chat.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Logger.log("bad answer", response);
		}
	}
}
