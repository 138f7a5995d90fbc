/*
 * Gives a ZoomableImageView's gesture detector an onDown answer that follows the view's enabled
 * flag. Every other gesture callback keeps SimpleOnGestureListener's default.
 */
package com.evdanix.kj.kjb.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture listener of a ZoomableImageView's detectors: it takes every touch (so taps and
 * double taps reach DoubleTapHandler); panning is done by the view itself.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableImageView view;

    GestureHandler(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The detector reports the down event as handled only while view.enabled is true.
        return view.enabled;
    }
}
