/*
 * Keeps at most one floating view, in the static window field. createWindow builds a 56 dp square
 * text button and adds it right-centered over other apps, then records it; removeWindow detaches
 * it and clears the field. Both methods are synchronized on the class, so concurrent callers
 * cannot add two buttons.
 */
package com.lorrolor.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrolor.R;
import com.lorrolor.menu.Listservice;

/**
 * The customer service's floating button, over other apps: a tap opens the user's session list.
 * One at a time.
 */
public class FloatWindowManager {

	/**
	 * Non-null exactly while the button is attached; FloatWindowPermission.isWindowShowing reads
	 * it.
	 */
	static View window;

	static synchronized void createWindow(Context context) {
		// A repeated call returns here, so starting again adds no second view.
		if (window != null) {
			return;
		}
		// The application context is used so that the view and its listener keep no reference to
		// the calling service.
		final Context app = context.getApplicationContext();
		TextView button = new TextView(app);
		button.setText("客服");
		button.setTextColor(0xFFFFFFFF);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(R.drawable.chat_summary_style);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent list = new Intent(app, Listservice.class);
				list.putExtra("useridchat", "0");
				// userId is read when the button is tapped, not when it is created, so a later
				// value is used.
				list.putExtra("userid", FloatWindowService.userId);
				// Required because app is not an Activity context.
				list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(list);
			}
		});
		int size = (int) (56 * app.getResources().getDisplayMetrics().density);
		// On API 26 and later overlays must use TYPE_APPLICATION_OVERLAY, and earlier versions use
		// TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(button, params);
		// Set only after addView returns, so an addView that throws leaves window null.
		window = button;
	}

	public static synchronized void removeWindow(Context context) {
		if (window != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(window);
			window = null;
		}
	}
}
