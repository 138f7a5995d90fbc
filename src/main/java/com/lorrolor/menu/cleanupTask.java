/*
 * Runs on its own thread, so stopping the recorder and resetting the session can block without
 * stalling the UI. finishCallback is posted to the main looper only after reset returns.
 */
package com.lorrolor.menu;

import android.os.Handler;
import android.os.Looper;

import com.lorrolor.core.SessionManager;

/**
 * After the chat closes: stops a recording still running, ends the session, then runs the
 * callback on the main thread.
 */
class cleanupTask extends Thread {

	private final Chat chat;
	private final finishCallback callback;

	cleanupTask(Chat chat, finishCallback callback) {
		this.chat = chat;
		this.callback = callback;
	}

	@Override
	public void run() {
		chat.recorder.stop();
		SessionManager.reset();
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
