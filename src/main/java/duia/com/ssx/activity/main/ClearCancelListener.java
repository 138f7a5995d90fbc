/*
 * Closes the message list's clear-confirmation pop-up through the activity's clearPopup field,
 * leaving the stored notices and the shown list untouched.
 */
package duia.com.ssx.activity.main;

import android.view.View;

/** "取消" of the clear dialog: closes it. */
public class ClearCancelListener implements View.OnClickListener {

    private final MessageListActivity activity;

    public ClearCancelListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearPopup.dismiss();
    }
}
