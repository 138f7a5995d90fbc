/*
 * Any click finishes Showphoto without setting a result or uploading anything.
 */
package com.lorrolor.menu;

import android.view.View;

/** Back from the picked-picture screen. */
class PhotoBackClickListener implements View.OnClickListener {

	private final Showphoto activity;

	PhotoBackClickListener(Showphoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
