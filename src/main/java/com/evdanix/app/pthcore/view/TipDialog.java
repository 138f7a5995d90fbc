/*
 * Builds a two-button alert at construction. The negative button closes it, and the positive one
 * starts the login flow through PthUtils with the scene and position given here.
 */
package com.evdanix.app.pthcore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.app.pthcore.utils.PthUtils;

/**
 * Tells a logged-out user that the feature needs a login; "去登录" opens the login screen, recording
 * the scene and position the prompt came from.
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Context context, String scene, String position) {
        super(context);
        setMessage("登录后才能使用此功能");
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // AlertDialog buttons close the dialog after their click, so this handler needs no dismiss
        // call.
        setButton(DialogInterface.BUTTON_POSITIVE, "去登录",
                (dialog, which) -> PthUtils.openLoginAndTrack(context, scene, position));
    }
}
