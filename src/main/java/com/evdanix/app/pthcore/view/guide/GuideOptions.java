/*
 * Holds one step's layout resource, side, alignment and pixel offsets in package-private fields
 * that GuideView reads when placing the layout. The setters return nothing, so they can't be
 * chained.
 */
package com.evdanix.app.pthcore.view.guide;

import android.view.Gravity;

/**
 * One step of a guide: the layout shown beside the highlighted view, on which side of it
 * (position) and how it lines up with it (gravity), moved by the offsets in pixels.
 */
public class GuideOptions {

    /** The layout goes left of the target. */
    public static final int POSITION_LEFT = 1;
    /** The layout goes above the target. */
    public static final int POSITION_TOP = 2;
    /** The layout goes right of the target. */
    public static final int POSITION_RIGHT = 3;
    /** The layout goes below the target. */
    public static final int POSITION_BOTTOM = 4;

    int layoutRes;
    /**
     * By default the layout goes below the target with its left edge aligned and no offset.
     */
    int position = POSITION_BOTTOM;
    int gravity = Gravity.START;
    int offsetX;
    int offsetY;

    /**
     * Must be set before the guide is shown, since show inflates this resource for the step.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Above or below the target: LEFT/START lines up the left edges, RIGHT/END the right edges,
     * CENTER_HORIZONTAL the centres. Left or right of it: TOP lines up the top edges, BOTTOM the
     * bottom edges, CENTER_VERTICAL the centres.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Offsets are added after placement, in pixels rather than dp; negative values move the layout
     * left or up.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
