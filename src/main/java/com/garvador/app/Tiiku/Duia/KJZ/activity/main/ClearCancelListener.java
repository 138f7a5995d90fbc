/*
 * Click listener that closes the message list's clear dialog without changing anything.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;

/** The clear dialog's cancel: closes the dialog. */
public class ClearCancelListener implements View.OnClickListener {

    private final MessageListActivity activity;

    public ClearCancelListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The notices and the list are left untouched.
        activity.popupWindow.dismiss();
    }
}
