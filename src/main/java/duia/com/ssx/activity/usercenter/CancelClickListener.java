/*
 * Click listener for the avatar chooser's cancel button. It dismisses the dialog it was given and
 * does nothing else.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/** "取消" of the avatar chooser: closes it. */
public class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public CancelClickListener(UserCenterActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
