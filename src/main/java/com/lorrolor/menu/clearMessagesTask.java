/*
 * clearMessages runs on this thread, and only the refresh is posted to the handler. The null check
 * covers a chat whose adapter is not yet built.
 */
package com.lorrolor.menu;

import android.os.Handler;

/**
 * Empties the session's kept messages in the SDK's store, as the new chat screen starts with an
 * empty list, then refreshes the list on the handler's thread.
 */
class clearMessagesTask extends Thread {

	private final Handler handler;

	clearMessagesTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Chat.dataHandler.clearMessages(Chat.chatUserId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (Chat.adapter != null) {
					Chat.adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
