/*
 * Any click finishes Listservice and sets no result.
 */
package com.lorrolor.menu;

import android.view.View;

/** The session list's back arrow. */
class ListBackClickListener implements View.OnClickListener {

	private final Listservice activity;

	ListBackClickListener(Listservice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
