/*
 * Callback that a full-screen picture calls when it should close.
 */
package com.evdanix.kj.kjb.view;

/** Told when a full-screen picture is to close (a single tap on it, back, a tap beside it). */
public interface NarrowCallback {

    void xyNarrow();
}
