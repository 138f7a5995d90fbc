/*
 * Copies R.layout values into constants named after the fragments, so callers reach fragment_jinqi
 * and fragment_today through LayoutIds.
 */
package com.evdanix.zhibo;

/**
 * The live module's resource ids under the names its list fragments use.
 */
public class ResourceIds {

    public static class LayoutIds {
        public static final int fragment_jinqi = R.layout.fragment_jinqi;
        public static final int fragment_today = R.layout.fragment_today;
    }
}
