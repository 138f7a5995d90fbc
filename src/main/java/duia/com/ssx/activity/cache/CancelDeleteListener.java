/*
 * Dialog button listener that only dismisses the dialog; the CacheActivity argument is not stored.
 */
package duia.com.ssx.activity.cache;

import android.content.DialogInterface;

/** "取消" of CacheActivity's warning: closes it and deletes nothing. */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public CancelDeleteListener(CacheActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
