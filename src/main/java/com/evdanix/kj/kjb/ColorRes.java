/*
 * A constants-only holder whose single field copies the id of R.color.yello_l.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's colours (the ui / fragment screens' name for them): each field is the R.color of the same name. */
public final class ColorRes {

    public static final int yello_l = R.color.yello_l;

    private ColorRes() {
    }
}
