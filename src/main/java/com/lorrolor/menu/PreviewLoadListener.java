/*
 * Shows the progress bar when loading starts and hides it on every ending: failure, completion or
 * cancel. It can therefore never stay visible after a load. Failure also shows a toast, and cancel
 * ends silently. zoomAttacher is created only on completion, once the image view holds the loaded
 * bitmap.
 */
package com.lorrolor.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.e.c_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Loading of the preview: the spinner shows meanwhile; a loaded picture can be pinched. */
class PreviewLoadListener implements ImageLoadingListener {

	private final MyDialogImage activity;
	private final ImageView imageView;

	PreviewLoadListener(MyDialogImage activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
		activity.zoomAttacher = new c_2(imageView);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
