/*
 * Sets the field ConfirmClickListener sends to 4 and passes the same number to selectLevel.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating row "good": selects level 4. */
class GoodClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	GoodClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedLevel = 4;
		dialog.selectLevel(4);
	}
}
