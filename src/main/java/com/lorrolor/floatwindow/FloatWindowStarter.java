/*
 * When run, creates the floating button only if canDraw allows it; otherwise it silently does
 * nothing and asks for no permission.
 */
package com.lorrolor.floatwindow;

import android.app.Service;

/** Shows the floating button, when the user lets the app draw over others. */
class FloatWindowStarter implements Runnable {

	private final Service service;

	FloatWindowStarter(Service service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (FloatWindowPermission.canDraw(service)) {
			FloatWindowManager.createWindow(service);
		}
	}
}
