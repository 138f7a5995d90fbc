/*
 * Lets the Back key close the video tab's loading dialog through
 * VideoFragment.dismissProgressDialog.
 */
package duia.com.ssx.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the video tab's loading dialog closes it. */
public class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {

    private final VideoFragment fragment;

    public ProgressDialogKeyListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on key release, so one press dismisses once; returning true consumes the
        // event, while other keys return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismissProgressDialog();
            return true;
        }
        return false;
    }
}
