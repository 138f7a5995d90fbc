/*
 * Sets is_login to false and opens LoginActivity after dismissing HomeActivity's pop-up;
 * HomeActivity itself is not finished here.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;

import duia.com.ssx.activity.login.LoginActivity;
import duia.com.ssx.utils.PrefUtils;

/**
 * "确定" of the signed-in-elsewhere pop-up: this device is logged out and the login screen opens.
 */
public class DialogOkListener implements View.OnClickListener {

    private final HomeActivity activity;

    public DialogOkListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
        PrefUtils.putBoolean(activity, "is_login", false);
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
