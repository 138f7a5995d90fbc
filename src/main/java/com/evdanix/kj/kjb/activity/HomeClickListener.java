/*
 * Handles the category home's title-bar back button and its quick-ask button. Asking needs a
 * signed-in user; otherwise HomeActivity.openCheck runs instead.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Intent;
import android.view.View;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.activity.topic.SendNewsActivity;
import com.evdanix.kj.kjb.api.UserSession;

/**
 * Back, and "一键提问": a signed-in user writes a topic in the group's first category (求助);
 * anyone else is asked to sign in first.
 */
public class HomeClickListener implements View.OnClickListener {

    private final HomeActivity activity;

    public HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.bar_back) {
            activity.finish();
        } else if (id == ResId.kjb_home_yjtw_layout) {
            // A user id of 0 means no one is signed in.
            if (UserSession.getUserId() == 0) {
                activity.openCheck();
                return;
            }
            Intent intent = new Intent(activity, SendNewsActivity.class);
            // categories_guolv starts with 精华; the next one is the group's first category.
            if (activity.categories_guolv.size() > 1) {
                intent.putExtra("category", activity.categories_guolv.get(1).getId());
            }
            activity.startActivity(intent);
        }
    }
}
