/*
 * Adds nothing to DividerItemDecoration. orientation takes its HORIZONTAL or VERTICAL constant,
 * and the line drawn is the theme's list divider.
 */
package com.evdanix.video.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A list's divider line between rows, in the given orientation (the theme's divider). */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
