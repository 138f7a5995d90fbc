/*
 * Any tap anywhere on the preview finishes MyDialogImage; there is no other way out shown here.
 */
package com.lorrolor.menu;

import android.view.View;

/** A tap on the preview closes it. */
class PreviewClickListener implements View.OnClickListener {

	private final MyDialogImage activity;

	PreviewClickListener(MyDialogImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
