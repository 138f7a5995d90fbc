/*
 * Sends selectedLevel as it stands at the click, as a decimal string such as "4". It finishes
 * right away, without waiting for the send's outcome.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating's confirm button: sends the selected level (1..5) to the chat's agent and closes. */
class ConfirmClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	ConfirmClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Chat.submitComment(dialog, "evaluate", Chat.userName, String.valueOf(dialog.selectedLevel));
		dialog.finish();
	}
}
