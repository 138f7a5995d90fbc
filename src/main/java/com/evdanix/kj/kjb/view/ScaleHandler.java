/*
 * Sends each pinch step of a ZoomableImageView to its zoom method.
 */
package com.evdanix.kj.kjb.view;

import android.view.ScaleGestureDetector;

/** Pinching a ZoomableImageView zooms it about the pinch's centre. */
class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final ZoomableImageView view;

    ScaleHandler(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Without an image the pinch is not consumed.
        if (!view.hasImage()) {
            return false;
        }
        // The detector's factor is relative to the previous step, so each call compounds on the
        // zoom already applied.
        view.zoom(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
        return true;
    }
}
