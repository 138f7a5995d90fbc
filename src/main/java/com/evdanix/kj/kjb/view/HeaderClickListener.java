/*
 * Handles clicks on an ImgListView's header. Only the back button does anything: it finishes the
 * list's activity.
 */
package com.evdanix.kj.kjb.view;

import android.view.View;

import com.evdanix.kj.kjb.ResId;

/** The header of an ImgListView: its back button closes the screen that shows the list. */
class HeaderClickListener implements View.OnClickListener {

    private final ImgListView listView;

    HeaderClickListener(ImgListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other header view are ignored.
        if (v.getId() == ResId.imgListView_back_itv) {
            listView.activity.finish();
        }
    }
}
