/*
 * Back released on the posting progress dialog closes it and consumes the event; every other key,
 * and Back's press, go to the dialog's default handling.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the "posting" dialog closes it (the post goes on; its answer still arrives). */
public class KeyListener implements DialogInterface.OnKeyListener {

    private final SendNewsActivity activity;

    public KeyListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP acts, so one press of Back closes the dialog once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dissmissMyProgressDialog();
            return true;
        }
        return false;
    }
}
