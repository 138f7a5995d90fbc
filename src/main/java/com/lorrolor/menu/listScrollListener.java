/*
 * Acts only when a finger drag starts, so programmatic scrolling leaves the keyboard open. The
 * face panel is looked up by id on every drag, and onScroll does nothing.
 */
package com.lorrolor.menu;

import android.widget.AbsListView;

import com.lorrolor.R;
import com.telralor.FaceRelativeLayout;

/** Scrolling the messages by hand puts the keyboard and the face panel away. */
class listScrollListener implements AbsListView.OnScrollListener {

	private final Chat chat;

	listScrollListener(Chat chat) {
		this.chat = chat;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			Chat.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			((FaceRelativeLayout) chat.findViewById(R.id.FaceRelativeLayout)).hideFacePanel();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
