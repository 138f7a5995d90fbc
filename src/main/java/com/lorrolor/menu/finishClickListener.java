/*
 * Stops FloatWindowService before finishing, which ends its floating button as well;
 * backClickListener only finishes.
 */
package com.lorrolor.menu;

import android.content.Intent;
import android.view.View;

import com.lorrolor.floatwindow.FloatWindowService;

/** The chat's close button: ends the customer service (its floating window too) and the chat. */
class finishClickListener implements View.OnClickListener {

	private final Chat chat;

	finishClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		chat.stopService(new Intent(chat, FloatWindowService.class));
		chat.finish();
	}
}
