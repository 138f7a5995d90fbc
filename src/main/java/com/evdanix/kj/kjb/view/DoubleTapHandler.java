/*
 * Listens for taps on a ZoomableImageView and changes its state directly. A double tap switches
 * between fitted and zoomed, and a single tap is passed on to the view's zoomListener.
 */
package com.evdanix.kj.kjb.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on a ZoomableImageView: a double tap zooms in to the largest scale at the tap, or back to
 * the fitted picture when zoomed; a single tap tells the listener to close the picture.
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {

    private final ZoomableImageView view;

    DoubleTapHandler(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no listener set, the single tap is still consumed but does nothing.
        if (view.zoomListener != null) {
            view.zoomListener.xyNarrow();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // With no image there is nothing to zoom, so the event is left unconsumed.
        if (!view.hasImage()) {
            return false;
        }
        // The view's own zoomed state picks the branch, so repeated double taps switch between the
        // fitted and the zoomed picture.
        if (view.isZoomed()) {
            view.resetToFit();
        } else {
            // maxScale is passed to zoom as the factor, with the tap as the point to scale about.
            // setImageMatrix then puts view.matrix on screen.
            view.zoom(e.getX(), e.getY(), view.maxScale);
            view.setImageMatrix(view.matrix);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returning false leaves the events inside a double tap to other handlers.
        return false;
    }
}
