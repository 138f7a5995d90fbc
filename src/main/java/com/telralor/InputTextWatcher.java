/*
 * After each change to the input box, sets one of FaceRelativeLayout's sendButton and plusButton
 * visible and the other invisible.
 */
package com.telralor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text in the box swaps the plugin button for the send button, and back when it is emptied. A
 * host that hides the plugin button (GONE) keeps its send button as it is.
 */
class InputTextWatcher implements TextWatcher {

	private final FaceRelativeLayout layout;

	InputTextWatcher(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE on plusButton is the host's opt-out; the watcher then touches neither button.
		if (layout.plusButton.getVisibility() == View.GONE) {
			return;
		}
		// Any character counts, spaces included: typing " " shows the send button.
		boolean hasText = s.length() > 0;
		layout.sendButton.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
		layout.plusButton.setVisibility(hasText ? View.INVISIBLE : View.VISIBLE);
	}
}
