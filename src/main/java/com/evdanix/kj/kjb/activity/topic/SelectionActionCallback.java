/*
 * onCreateActionMode returns false, which cancels the selection mode before it starts; the other
 * callbacks only return false or do nothing.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** No copy / cut / paste menu on the body (an emoji is text that must stay whole). */
public class SelectionActionCallback implements ActionMode.Callback {

    private final SendNewsActivity activity;

    public SelectionActionCallback(SendNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
