/*
 * Sets the field ConfirmClickListener sends to 5 and passes the same number to selectLevel.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating row "very good": selects level 5. */
class VeryGoodClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	VeryGoodClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedLevel = 5;
		dialog.selectLevel(5);
	}
}
