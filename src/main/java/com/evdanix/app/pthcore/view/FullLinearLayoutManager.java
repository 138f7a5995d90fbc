/*
 * Adds nothing to LinearLayoutManager but the three-argument constructor, which passes orientation
 * and reverseLayout straight through.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout for a list inside a scrolling page: the list measures all its rows (the
 * RecyclerView's own auto-measure) and the page scrolls them.
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
