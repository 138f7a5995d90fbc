/*
 * Closes the clear dialog without touching the replies list, its adapter or the load-more setting.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.DialogInterface;

/** "取消" of the clear dialog: the dialog closes, the list stays. */
public class ClearCancelListener implements DialogInterface.OnClickListener {

    private final ReplyMyActivity activity;

    public ClearCancelListener(ReplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing else runs, so a later pull or load-more works as before.
        dialog.dismiss();
    }
}
