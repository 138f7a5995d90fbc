/*
 * Only dismisses the host's popDialog; no other state changes.
 */
package duia.com.ssx.activity.main;

import android.view.View;

/** "取消" of the home screen's pop-up: closes it. */
public class CancelDialogListener implements View.OnClickListener {

    private final HomeActivity activity;

    public CancelDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
    }
}
