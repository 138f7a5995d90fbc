/*
 * Starts FloatWindowService with the "userid" extra copied from the Chat activity's own launch
 * intent; a missing extra is passed on as null.
 */
package com.lorrolor.menu;

import android.content.Intent;

import com.lorrolor.floatwindow.FloatWindowService;

/** Starts the SDK's service (connection and floating window) for the chat's user. */
class serviceStartTask implements Runnable {

	private final Chat chat;

	serviceStartTask(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		Intent service = new Intent(chat, FloatWindowService.class);
		service.putExtra("userid", chat.getIntent().getStringExtra("userid"));
		chat.startService(service);
	}
}
