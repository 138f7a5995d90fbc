/*
 * Re-exports colour resource ids from the app's R class as constants that the live-room code uses.
 */
package com.evdanix.living_sdk;

import com.evdanix.jsssx.R;

/**
 * The live room's colours (app R).
 */
public class ColorRes {
    public static final int green_font = R.color.green_font;
    public static final int qqq = R.color.qqq;
    public static final int video_bg = R.color.video_bg;
}
