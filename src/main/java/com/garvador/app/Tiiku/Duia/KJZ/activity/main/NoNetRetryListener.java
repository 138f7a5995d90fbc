/*
 * Click listener that sends the SKU chooser's sku list request again.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;

/** The SKU chooser's no-network icon asks the server for the sku list again. */
public class NoNetRetryListener implements View.OnClickListener {

    private final TeacherSelectSkuActivity activity;

    public NoNetRetryListener(TeacherSelectSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All of the request work lives in the activity's retryRequest; this listener only
        // forwards the click.
        activity.retryRequest();
    }
}
