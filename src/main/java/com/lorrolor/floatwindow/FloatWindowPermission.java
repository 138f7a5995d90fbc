/*
 * isWindowShowing only reads FloatWindowManager's field. canDraw reports true on every version
 * below API 23 and asks Settings from 23 on.
 */
package com.lorrolor.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the floating button shows, and whether the user lets the app draw over others. */
public class FloatWindowPermission {

	public static boolean isWindowShowing() {
		return FloatWindowManager.window != null;
	}

	static boolean canDraw(Context context) {
		return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
	}
}
