/*
 * Item click listener that passes the chosen row of the SKU chooser to the activity.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.view.View;
import android.widget.AdapterView;

/** A sku of the SKU chooser's list is chosen. */
public class SkuItemClickListener implements AdapterView.OnItemClickListener {

    private final TeacherSelectSkuActivity activity;

    public SkuItemClickListener(TeacherSelectSkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes through as the list view reports it.
        activity.onSkuSelected(position);
    }
}
