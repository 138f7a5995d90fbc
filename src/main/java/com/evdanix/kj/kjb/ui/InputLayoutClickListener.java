/*
 * Hides the soft keyboard when the chat screen's input area is tapped.
 * CommonUtils2.hideSoftKeyboard does nothing when no view has focus.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;

import com.evdanix.kj.kjb.util.CommonUtils2;

/** A tap outside the input puts the keyboard away. */
class InputLayoutClickListener implements View.OnClickListener {

    private final XNActivity activity;

    InputLayoutClickListener(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils2.hideSoftKeyboard(activity);
    }
}
