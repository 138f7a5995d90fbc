/*
 * Finishes the dialog without reading selectedLevel or calling submitComment, so no rating is
 * sent.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating's cancel button: closes it without rating. */
class CancelClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	CancelClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
