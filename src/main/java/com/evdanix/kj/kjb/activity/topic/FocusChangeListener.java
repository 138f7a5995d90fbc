/*
 * When the title or body field of the posting screen gains focus, it hides both the emoji layout
 * and its pager; losing focus changes nothing.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.View;

/** Typing in the title or the body: the emoji panel gives way to the keyboard. */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final SendNewsActivity activity;

    public FocusChangeListener(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.faceVpLayput.setVisibility(View.GONE);
            activity.faceVp.setVisibility(View.GONE);
        }
    }
}
