/*
 * A constants-only holder: white carries the same id as R.color.white.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's colours: each field is the R.color of the same name. */
public final class ColorIds {

    public static final int white = R.color.white;

    private ColorIds() {
    }
}
