/*
 * Sends the greeting under the username from the starting intent, records it in is_send_xn, then
 * asks the activity's handler to scroll to the reply.
 */
package com.evdanix.kj.kjb.ui;

import com.lorrolor.menu.Chat;

import duia.com.ssx.utils.PrefUtils;

/**
 * The first chat of the install greets the agent once ("您好"), notes that it did (pref
 * is_send_xn) and scrolls to the answer.
 */
class WelcomeRunnable implements Runnable {

    private final XNActivity activity;

    WelcomeRunnable(XNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the activity is finishing when this runs, nothing is sent and is_send_xn stays unset,
        // so a later chat can still greet.
        if (activity.isFinishing()) {
            return;
        }
        Chat.sendMessage(activity, "text", activity.getIntent().getStringExtra("username"), "您好", "", "");
        PrefUtils.putBoolean(activity, "is_send_xn", true);
        activity.handler.sendEmptyMessage(0);
    }
}
