/*
 * The field is what ConfirmClickListener sends; selectLevel gets the same number.
 */
package com.lorrolor.menu;

import android.view.View;

/** The rating row "displeased": selects level 2. */
class DispleasureClickListener implements View.OnClickListener {

	private final MyDialog dialog;

	DispleasureClickListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedLevel = 2;
		dialog.selectLevel(2);
	}
}
