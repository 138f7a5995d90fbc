/*
 * Sets the field ConfirmClickListener sends to 1 and passes the same number to selectLevel.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating row "very bad": selects level 1. */
class UngoodClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	UngoodClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedLevel = 1;
		dialog.selectLevel(1);
	}
}
