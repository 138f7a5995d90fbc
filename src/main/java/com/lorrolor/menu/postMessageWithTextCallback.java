/*
 * Success resets Chat.retryCount and passes the raw response to sendMessageCallback.showReplies.
 * Failure logs the message id, both contents and the error, and shows the long network toast. The
 * message is not resent from here.
 */
package com.lorrolor.menu;

import android.content.Context;
import android.widget.Toast;

import com.app.model.ChatMessage;
import com.lorrolor.R;
import com.lorrolor.http.HttpCallback;
import com.lorrolor.utils.Logger;

/** Outcome of a rating sent from the chat: the agent's answer joins the list. */
class postMessageWithTextCallback implements HttpCallback {

	private final Context context;
	private final String content;
	private final ChatMessage chatMessage;
	private final String content2;

	postMessageWithTextCallback(Context context, String content, ChatMessage chatMessage, String content2) {
		this.context = context;
		this.content = content;
		this.chatMessage = chatMessage;
		this.content2 = content2;
	}

	@Override
	public void onSuccess(String response) {
		Chat.retryCount = 0;
		sendMessageCallback.showReplies(response);
	}

	@Override
	public void onFailure(String error) {
		Logger.log("rating not sent: " + chatMessage.getMsgId() + " " + content + "/" + content2, error);
		Toast.makeText(context, R.string.toast_netexception, Toast.LENGTH_LONG).show();
	}
}
