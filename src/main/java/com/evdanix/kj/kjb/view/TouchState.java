/*
 * The two states a finger can be in on a ZoomableImageView.
 */
package com.evdanix.kj.kjb.view;

/** What a finger on a ZoomableImageView is doing: nothing yet, or dragging the picture. */
enum TouchState {
    INIT,
    DRAG
}
