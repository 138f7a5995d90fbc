/*
 * Closes the activity's loading dialog on back and consumes the key, so the page itself stays
 * open.
 */
package com.evdanix.kj.kjb.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the loading dialog closes it (the page stays). */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final WebViewActivity activity;

    DialogKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the key acts, so one press dismisses the dialog once. The press
        // itself returns false and goes on to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissLoadingDialog();
            return true;
        }
        return false;
    }
}
