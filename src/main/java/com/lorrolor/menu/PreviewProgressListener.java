/*
 * Reports progress only when total is positive, which also avoids dividing by zero. For example,
 * 512 of 2048 gives 25.
 */
package com.lorrolor.menu;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** Download progress of the preview, on its progress bar (in percent). */
class PreviewProgressListener implements ImageLoadingProgressListener {

	private final MyDialogImage activity;

	PreviewProgressListener(MyDialogImage activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		if (total > 0) {
			activity.progressBar.setProgress(current * 100 / total);
		}
	}
}
