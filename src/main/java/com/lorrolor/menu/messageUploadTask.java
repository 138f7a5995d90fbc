/*
 * Makes a single saveMessage call on the static Chat.dataHandler from its own thread.
 */
package com.lorrolor.menu;

import com.app.model.ChatMessage;

/** Keeps a message being sent in the SDK's store of the session. */
class messageUploadTask extends Thread {

	private final ChatMessage message;

	messageUploadTask(ChatMessage message) {
		this.message = message;
	}

	@Override
	public void run() {
		Chat.dataHandler.saveMessage(message);
	}
}
