/*
 * Click listener for the chooser's gallery button. It dismisses the dialog first, then calls
 * pickFromGallery() on the user-centre activity it was given.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/** "从相册选择" of the avatar chooser: closes it and opens the gallery. */
public class PickPhotoClickListener implements View.OnClickListener {

    private final UserCenterActivity activity;
    private final Dialog dialog;

    public PickPhotoClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.pickFromGallery();
    }
}
