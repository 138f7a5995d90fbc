/*
 * The constructor builds the AlertDialog at once and show displays it. Tapping either button calls
 * the listener, and the dialog then closes, as AlertDialog's buttons do by default. The listener
 * is called on every tap, so one must be given.
 */
package com.evdanix.nps_sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evdanix.nps_sdk.R;

/**
 * The prompt after a score: its title, and a confirm and a cancel button (their default labels
 * when none is given).
 */
public class NpsAlertDialog {

    private final AlertDialog dialog;

    public NpsAlertDialog(Activity activity, String title, String confirmText, String cancelText,
                          final OnDialogClickListener listener) {
        // Building on the activity ties the dialog's window to it. TextUtils.isEmpty is true for
        // both null and "", so either one falls back to the string resource.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(title)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? activity.getString(R.string.nps_dialog_confirm) : confirmText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                listener.onConfirm();
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? activity.getString(R.string.nps_dialog_cancel) : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                listener.onCancel();
                            }
                        })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
