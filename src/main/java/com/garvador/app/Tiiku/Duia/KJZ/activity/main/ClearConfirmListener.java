/*
 * Click listener that clears every notice of the current sku, both in storage and on the message
 * list screen.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;

import com.garvador.app.Tiiku.Duia.KJZ.db.MsgInfoDao;

/** The clear dialog's confirm: removes the sku's notices from the device and from the list. */
public class ClearConfirmListener implements View.OnClickListener {

    private final MessageListActivity activity;

    public ClearConfirmListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deletes from storage first, then empties the in-memory list and notifies the adapter, so
        // the list empties without a reload.
        MsgInfoDao.getInstance().deleteBySkuId(activity.skuId, activity);
        activity.messages.clear();
        activity.adapter.notifyDataSetChanged();
        // The dialog closes only after the list has been cleared.
        activity.popupWindow.dismiss();
    }
}
