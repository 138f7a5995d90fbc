/*
 * When the classify popup closes, backgroundAlpha(1f) brings the list window back to full opacity.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.widget.PopupWindow;

/** The classify popup closed: the list is no longer dimmed. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final TopicListActivity activity;

    public PopupDismissListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.backgroundAlpha(1f);
    }
}
