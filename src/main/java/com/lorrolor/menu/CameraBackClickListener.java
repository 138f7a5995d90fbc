/*
 * Any click finishes Showcamera without setting a result or uploading anything.
 */
package com.lorrolor.menu;

import android.view.View;

/** Back from the photo screen. */
class CameraBackClickListener implements View.OnClickListener {

	private final Showcamera activity;

	CameraBackClickListener(Showcamera activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
