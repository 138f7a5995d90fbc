package duia.com.ssx.activity.main;

import android.content.Intent;
import android.view.View;

import duia.com.ssx.activity.usercenter.AreaPickerActivity;

/** "去设置" of the study-group pop-up: the exam area is set first, on the area picker. */
public class ConfirmDialogListener implements View.OnClickListener {

    private final HomeActivity activity;

    public ConfirmDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
        activity.startActivity(new Intent(activity, AreaPickerActivity.class));
    }
}
