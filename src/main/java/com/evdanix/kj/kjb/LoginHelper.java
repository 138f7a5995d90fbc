/*
 * Opens the app's login screen from any Context, whether an Activity or not.
 */
package com.evdanix.kj.kjb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import duia.com.ssx.activity.login.LoginActivity;

/** Sends a user who must sign in first to the app's login screen. */
public class LoginHelper {

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw; an Activity context needs no flag, and the login screen joins that
        // activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
