/*
 * Scrolls the chat to its latest line when the title bar is tapped, by sending what 0 to
 * XNActivity's handler.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;

/** A tap on the title bar scrolls the chat to its latest line. */
class TopBarClickListener implements View.OnClickListener {

    private final XNActivity activity;

    TopBarClickListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(0);
    }
}
