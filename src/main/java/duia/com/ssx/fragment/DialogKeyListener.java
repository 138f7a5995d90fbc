/*
 * Lets the Back key close the handout tab's loading dialog through
 * LectureFragment.dismissProgressDialog.
 */
package duia.com.ssx.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the handout tab's loading dialog closes it. */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    private final LectureFragment fragment;

    public DialogKeyListener(LectureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on key release, so one press dismisses once; returning true consumes the event
        // and keeps the dialog's own Back handling from also running, while other keys return
        // false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismissProgressDialog();
            return true;
        }
        return false;
    }
}
