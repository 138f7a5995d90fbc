/*
 * Shows one image full screen, either downloaded from the url extra through Universal Image Loader
 * or decoded from a local file path given as locationurl. onCreate picks the source, the back key
 * closes the screen, and every unhandled touch is swallowed.
 */
package com.lorrolor.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.e.c_2;
import com.lorrolor.Drawables;
import com.lorrolor.Layouts;
import com.lorrolor.ViewIds;
import com.lorrolor.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileNotFoundException;

public class MyDialogImage extends Activity {
	ImageView imageView;
	ProgressBar progressBar;
	com.e.c_2 zoomAttacher;
	String imageUrl=null;
	
	/**
	 * Caches in memory and on disk, and shows pic_icon while loading, on failure and for an empty
	 * url. The loader is initialised with the default configuration before each display call.
	 */
	public void loadImage(String url, ImageView imageView) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(Drawables.pic_icon)
				.showImageOnFail(Drawables.pic_icon).showImageOnLoading(Drawables.pic_icon).build();
		  ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyDialogImage.this));
		  ImageLoader.getInstance().displayImage(url, imageView, options, new PreviewLoadListener(this,
					imageView), new PreviewProgressListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activity_myimage_dialog);
		imageView = (ImageView) findViewById(ViewIds.show_image_item);
		progressBar = (ProgressBar) findViewById(ViewIds.imageloading);

		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("url");
		String locationurl = intent.getStringExtra("locationurl");
		// A null or empty locationurl, or the literal "22", sends the request down the remote path
		// using the url extra.
		if (!TextUtils.isEmpty(locationurl)) {
			if ("22".equals(locationurl)) {
				loadImage(imageUrl, imageView);
			} else {
				try {
					// Reads the file's bounds first and passes them, with the fixed 800 and 480
					// arguments, to the scaled decode; a missing file ends in the catch below.
					Bitmap bitmap = BitmapUtils.decodeScaled(locationurl,	BitmapUtils.readBounds(locationurl), 800, 480);
					imageView.setImageBitmap(bitmap);
					zoomAttacher = new c_2(imageView);
				} catch (FileNotFoundException e) {
					// local file missing: the image view stays empty
				}
			}

		} else {
			loadImage(imageUrl, imageView);
		}
		imageView.setOnClickListener(new PreviewClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity and returns true so the key is consumed; other keys get the
		// default handling.
		boolean t = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			t = true;
			break;
		default:
			t = super.onKeyDown(keyCode, event);
			break;
		}
		return t;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
