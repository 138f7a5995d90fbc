/*
 * Hides the keyboard through the clicked view's window token, which belongs to the chat's window,
 * then finishes. FloatWindowService keeps running.
 */
package com.lorrolor.menu;

import android.view.View;

/** The chat's back arrow: hides the keyboard and leaves the chat. */
class backClickListener implements View.OnClickListener {

	private final Chat chat;

	backClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		Chat.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		chat.finish();
	}
}
