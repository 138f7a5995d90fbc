/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the global switch the app sets.
 */
package com.gensee.common;

public class GenseeConfig {

    /** Documents in a live room are delivered as PNG pages when true. */
    public static boolean isDocDataPng;
}
