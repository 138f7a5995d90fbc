/*
 * Subclass of CustomViewpager that implements HasViews and, on the first onFinishInflate only,
 * notifies through OnViewChangedNotifier before the parent's handling runs.
 */
package com.evdanix.zhibo.view;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomViewpager_
    extends CustomViewpager
    implements HasViews
{

    private boolean inflated;
    private OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    protected CustomViewpager_() {
        super(null, null);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps later onFinishInflate calls from notifying again.
        if (!inflated) {
            inflated = true;
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
