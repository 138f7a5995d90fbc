/*
 * Holds the pan centre and zoom of a picture. The pan is fixed at 0.5, the centre, and the zoom at
 * 1. The two zoom getters scale each axis by the aspect quotient so that the whole picture fits.
 * Observers are notified through Observable.
 */
package com.evdanix.kj.kjb.view;

import java.util.Observable;

/**
 * What part of its picture an ImageZoomView shows: the centre (pan, as fractions of the picture's
 * width and height) and the zoom (1 = the whole picture fits the view), which getZoomX/getZoomY
 * turn into each axis's zoom for the picture's aspect quotient (its width/height ratio over the
 * view's). Observers are the views showing it.
 */
public class ZoomState extends Observable {

    private final float panX = 0.5f;
    private final float panY = 0.5f;
    private final float zoom = 1f;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoomX(float aspectQuotient) {
        // The wider side stays at the full zoom and the other side shrinks. With a quotient of 2,
        // X gets min(1, 2) = 1 and Y gets min(1, 0.5) = 0.5. With a quotient of 1, both are 1.
        return Math.min(zoom, zoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }
}
