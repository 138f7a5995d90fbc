/*
 * Wraps AlertDialog so that callers pass a listener that gets only the dialog; like any
 * AlertDialog button, the buttons must be set before the dialog is shown.
 */
package com.evdanix.app.pthcore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a confirming and a cancelling button. A button's listener gets the dialog; the
 * dialog closes after either button.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * The button id is not forwarded, so callers tell buttons apart only by the setter they passed
     * the listener to.
     */
    public interface ConfirmListener {
        void onClick(DialogInterface dialog);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setPositiveButton(String text, ConfirmListener listener) {
        // The which argument is dropped, and a null listener is allowed, so the button then only
        // closes the dialog.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> deliver(listener, dialog));
    }

    public void setNegativeButton(String text, ConfirmListener listener) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> deliver(listener, dialog));
    }

    /**
     * Shared by both buttons so the null check lives in one place.
     */
    private static void deliver(ConfirmListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onClick(dialog);
        }
    }
}
