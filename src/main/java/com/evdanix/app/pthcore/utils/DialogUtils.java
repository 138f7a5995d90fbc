/*
 * Shows AlertDialogs in a custom style. The three shortcut methods fill in defaults and then call
 * showCustomDialog. That method adds only the title, message and buttons whose text is non-empty,
 * and routes each button to the matching DialogCallback method. The dialog is shown before it is
 * returned, so callers can attach listeners such as a dismiss listener to the returned dialog.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.app.pthcore.PthResources;

public class DialogUtils {
    /**
     * Only the method for the pressed button is called. With a null callback, the buttons just
     * close the dialog.
     */
    public interface DialogCallback {
        void onNeutralClick();

        void onNegativeClick();

        void onPositiveClick();
    }

    public static AlertDialog showTitledDialog(Context context, String title, String message, String negativeText,
                                               String positiveText, final DialogCallback callback) {
        // An empty neutral text means this dialog has only negative and positive buttons. Passing
        // true makes it cancelable.
        return showCustomDialog(context, title, message, "", negativeText, positiveText, callback, true);
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String negativeText,
                                                String positiveText, final DialogCallback callback) {
        // Passing an empty title and neutral text leaves only the message and two buttons.
        return showMessageDialog(context, message, "", negativeText, positiveText, callback, true);
    }

    public static AlertDialog showMessageDialog(Context context, String message, String neutralText,
                                                String negativeText, String positiveText, final DialogCallback callback, boolean showing) {
        return showCustomDialog(context, "", message, neutralText, negativeText, positiveText, callback, showing);
    }

    public static AlertDialog showCustomDialog(Context context, String title, String message, String neutralText,
                                               String negativeText, String positiveText, final DialogCallback callback, boolean showing) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, PthResources.StyleRes.CustomAlertDialog);
        // The showing flag only controls whether back or an outside tap can cancel the dialog. The
        // dialog is always shown.
        builder.setCancelable(showing);

        // TextUtils.isEmpty treats null and "" the same way, so either value leaves that part out.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onNeutralClick();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onNegativeClick();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onPositiveClick();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }


        AlertDialog dialog = builder.create();
        // Because show() runs here, the context must be able to host a window. This is why
        // FeedbackUtils passes only an Activity.
        dialog.show();
        return dialog;
    }
}
