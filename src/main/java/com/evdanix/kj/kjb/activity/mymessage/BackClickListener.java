/*
 * Routes title-bar clicks on the replies screen to ReplyMyActivity: backPage for the back button,
 * showDialog for the right button.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.view.View;

import com.evdanix.kj.kjb.ResId;

/** The title bar of the replies to the user: back leaves, "清空全部" asks to clear the list. */
public class BackClickListener implements View.OnClickListener {

    private final ReplyMyActivity activity;

    public BackClickListener(ReplyMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == ResId.bar_back) {
            activity.backPage();
        } else if (v.getId() == ResId.bar_right) {
            activity.showDialog();
        }
    }
}
