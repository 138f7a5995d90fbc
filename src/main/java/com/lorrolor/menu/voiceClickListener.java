/*
 * Toggles the Chat input row between the text box and the record button, using the record button's
 * visibility as the only state.
 */
package com.lorrolor.menu;

import android.view.View;

import com.lorrolor.R;
import com.telralor.FaceRelativeLayout;

/**
 * The voice button switches between typing and the hold-to-talk button; talking puts the keyboard
 * and the face panel away.
 */
class voiceClickListener implements View.OnClickListener {

	private final Chat chat;

	voiceClickListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE, unlike GONE, keeps each hidden view's space in the layout.
		if (chat.recordButton.getVisibility() == View.VISIBLE) {
			chat.recordButton.setVisibility(View.INVISIBLE);
			chat.messageInput.setVisibility(View.VISIBLE);
			chat.messageInput.requestFocus();
		} else {
			// The keyboard and face panel are closed before the box hides, so neither stays open
			// over the record button.
			Chat.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			((FaceRelativeLayout) chat.findViewById(R.id.FaceRelativeLayout)).hideFacePanel();
			chat.messageInput.setVisibility(View.INVISIBLE);
			chat.recordButton.setVisibility(View.VISIBLE);
		}
	}
}
