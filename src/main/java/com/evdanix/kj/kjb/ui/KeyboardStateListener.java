/*
 * Reacts to the keyboard changes that InputMethodLayout reports on XNActivity. When the keyboard
 * shows, it gives topLayout the params the activity built and asks the activity's handler to
 * scroll. A hide does nothing here.
 */
package com.evdanix.kj.kjb.ui;

import android.widget.RelativeLayout;

import com.evdanix.kj.kjb.view.InputMethodLayout;

/**
 * When the keyboard shows, the message area takes the given params (filling the space above the
 * input bar) and the chat scrolls to its latest line.
 */
class KeyboardStateListener implements InputMethodLayout.onKeyboardsChangeListener {

    private final XNActivity activity;
    private final RelativeLayout.LayoutParams params;

    KeyboardStateListener(XNActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == InputMethodLayout.KEYBOARD_STATE_SHOW) {
            activity.topLayout.setLayoutParams(params);
            // The empty message with what 0 asks the activity's handler to scroll to the latest
            // line.
            activity.handler.sendEmptyMessage(0);
        }
    }
}
