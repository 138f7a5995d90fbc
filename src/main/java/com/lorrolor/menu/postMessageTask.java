/*
 * Makes a single saveMessage call on the static Chat.dataHandler from its own thread.
 */
package com.lorrolor.menu;

import com.app.model.ChatMessage;

/** Keeps a rating line being sent in the SDK's store of the session. */
class postMessageTask extends Thread {

	private final ChatMessage message;

	postMessageTask(ChatMessage message) {
		this.message = message;
	}

	@Override
	public void run() {
		Chat.dataHandler.saveMessage(message);
	}
}
