/*
 * Click listener for the chooser's camera button. It dismisses the dialog first, then calls
 * takePhoto() on the user-centre activity it was given.
 */
package duia.com.ssx.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/** "拍照" of the avatar chooser: closes it and opens the camera. */
public class TakePhotoClickListener implements View.OnClickListener {

    private final UserCenterActivity activity;
    private final Dialog dialog;

    public TakePhotoClickListener(UserCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.takePhoto();
    }
}
