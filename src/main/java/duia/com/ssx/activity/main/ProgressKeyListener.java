/*
 * Lets the Back key close HomeActivity's progress dialog by calling dismissProgressDialog when
 * Back is released. Every other key is left to the dialog.
 */
package duia.com.ssx.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the home screen's progress dialog closes it. */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {

    private final HomeActivity activity;

    public ProgressKeyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up is acted on, so a single press closes the dialog once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissProgressDialog();
            return true;
        }
        // false lets the dialog handle any other key in its usual way.
        return false;
    }
}
