/*
 * Closes the sign-in prompt held in HomeActivity.popDialog and does nothing else, so the user
 * stays on the category home.
 */
package com.evdanix.kj.kjb.activity;

import android.view.View;

/** "取消" of the category home's sign-in prompt. */
public class PopCancelClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public PopCancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
    }
}
