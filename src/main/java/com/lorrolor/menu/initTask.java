/*
 * Connects on its own thread with the static chatUserId and dataHandler, so chatUserId must be set
 * before start.
 */
package com.lorrolor.menu;

import com.lorrolor.core.ChatClient;

/** Connects the chat's session, so that the service's addresses are known before a send. */
class initTask extends Thread {

	private final Chat chat;

	initTask(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		ChatClient.getInstance().connect(chat, Chat.chatUserId, Chat.dataHandler);
	}
}
