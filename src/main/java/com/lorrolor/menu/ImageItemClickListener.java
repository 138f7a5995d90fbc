/*
 * Returns the path at the clicked position with RESULT_OK, so imagePaths must be in the grid's
 * order. SelectPicActivity receives it under request 1.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A picture is picked: its path goes back as extra "path". */
class ImageItemClickListener implements AdapterView.OnItemClickListener {

	private final SelectPicShowImageActivity activity;

	ImageItemClickListener(SelectPicShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", activity.imagePaths.get(position)));
		activity.finish();
	}
}
