/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the playing speeds of a
 * recording.
 */
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1f), SPEED_125(1.25f), SPEED_150(1.5f);

    final float factor;

    PlaySpeed(float factor) {
        this.factor = factor;
    }
}
