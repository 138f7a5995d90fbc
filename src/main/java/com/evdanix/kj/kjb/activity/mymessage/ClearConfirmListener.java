/*
 * Empties the replies list held by the adapter and stops further paging.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.DialogInterface;

/** "确认" of the clear dialog: the list of replies shown is emptied. */
public class ClearConfirmListener implements DialogInterface.OnClickListener {

    private final ReplyMyActivity activity;

    public ClearConfirmListener(ReplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // There is nothing to clear before the first page has arrived, but load-more is still
        // switched off below.
        if (activity.replyMyAdapter != null && activity.replyMyAdapter.data != null) {
            activity.replyMyAdapter.data.clear();
            activity.replyMyAdapter.notifyDataSetChanged();
        }
        // Switched off so that a load-more cannot append the next page to the emptied list.
        activity.xListViewLv.setPullLoadEnable(false);
        dialog.dismiss();
    }
}
