/*
 * The receiver casts data to whatever its request returns.
 */
package com.evdanix.nps_sdk.api;

/** The end of a request: its result, or null when it failed. */
public interface ResultCallback {
    void onResult(Object data);
}
