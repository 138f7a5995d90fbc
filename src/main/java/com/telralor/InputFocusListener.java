/*
 * Focus listener for the input box: gaining focus hides the layout's face panel, and losing focus
 * does nothing.
 */
package com.telralor;

import android.view.View;

/** Typing in the box closes the face or plugin panel. */
class InputFocusListener implements View.OnFocusChangeListener {

	private final FaceRelativeLayout layout;

	InputFocusListener(FaceRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			layout.hideFacePanel();
		}
	}
}
