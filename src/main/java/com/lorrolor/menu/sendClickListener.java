/*
 * Reads the chat's input box on a click and sends its text as a "text" message from Chat.userName,
 * then empties the box.
 */
package com.lorrolor.menu;

import android.view.View;

/** The send button: sends the typed text (faces included as their tokens) and clears the box. */
class sendClickListener implements View.OnClickListener {

	private final Chat chat;

	sendClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		String text = chat.messageInput.getText().toString();
		// Blank input such as "  " is dropped, and the box keeps it.
		if (text.trim().length() == 0) {
			return;
		}
		Chat.sendMessage(chat, "text", Chat.userName, text, "", "");
		chat.messageInput.setText("");
	}
}
