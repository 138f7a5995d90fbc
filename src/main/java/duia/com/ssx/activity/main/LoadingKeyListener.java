/*
 * Lets the Back key close XNWebContentActivity's loading dialog by calling its
 * dismissLoadingDialog when Back is released, and leaves every other key to the dialog's own
 * handling.
 */
package duia.com.ssx.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on XNWebContentActivity's loading dialog closes it. */
public class LoadingKeyListener implements DialogInterface.OnKeyListener {

    private final XNWebContentActivity activity;

    public LoadingKeyListener(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, because the down and up of one press both reach onKey and the
        // dialog should be dismissed once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.dismissLoadingDialog();
            // Returning true consumes the key, so the dialog's default Back handling does not run
            // as well.
            return true;
        }
        return false;
    }
}
