/*
 * The chat argument is ignored. run resets the static flag and the two counters to their starting
 * values: false, 0 and 0.
 */
package com.lorrolor.menu;

import com.lorrolor.utils.AppConfig;

/** Runs once the closed chat's session has ended: the next chat starts a session afresh. */
class finishCallback implements Runnable {

	finishCallback(Chat chat) {
	}

	@Override
	public void run() {
		AppConfig.sessionStarted = false;
		AppConfig.idleCount = 0;
		Chat.retryCount = 0;
	}
}
