/*
 * Raises pageIndex before getData, so the request asks for the next page. Because that page is not
 * 1, HeServerHandler appends it to the list.
 */
package com.evdanix.kj.kjb.activity.user;

import android.view.View;

/** The list's "load more" footer: asks for the next page of the user's topics. */
public class HeClickListener implements View.OnClickListener {

    private final HeCenterActivity activity;

    public HeClickListener(HeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex++;
        activity.showProgressDialog();
        activity.getData();
    }
}
