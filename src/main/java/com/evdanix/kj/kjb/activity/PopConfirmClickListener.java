/*
 * Closes the category home's sign-in prompt, then opens the login screen.
 */
package com.evdanix.kj.kjb.activity;

import android.view.View;

import com.evdanix.kj.kjb.LoginHelper;

/** "去登录" of the category home's sign-in prompt. */
public class PopConfirmClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public PopConfirmClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the prompt is gone when the user comes back from login.
        activity.popDialog.dismiss();
        LoginHelper.startLogin(activity);
    }
}
