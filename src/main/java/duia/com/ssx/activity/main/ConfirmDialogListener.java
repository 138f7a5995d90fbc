/*
 * Sends the user from HomeActivity's pop-up to AlertTimeActivity with from_home set to true, the
 * same extra GridItemClickListener sets for the countdown item, so both routes open that screen
 * alike; the pop-up is dismissed before the new screen starts.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;

import duia.com.ssx.activity.usercenter.AlertTimeActivity;

/**
 * "去设置" of the study-group pop-up: the exam date and then the exam area (which picks the study
 * group) are set first.
 */
public class ConfirmDialogListener implements View.OnClickListener {

    private final HomeActivity activity;

    public ConfirmDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
        Intent intent = new Intent(activity, AlertTimeActivity.class);
        intent.putExtra("from_home", true);
        activity.startActivity(intent);
    }
}
