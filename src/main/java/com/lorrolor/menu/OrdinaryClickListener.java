/*
 * Sets the field ConfirmClickListener sends to 3 and passes the same number to selectLevel.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating row "ordinary": selects level 3. */
class OrdinaryClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	OrdinaryClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedLevel = 3;
		dialog.selectLevel(3);
	}
}
