/*
 * A constants-only holder whose dp field copies the id of R.dimen.dp.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's dimensions: each field is the R.dimen of the same name. */
public final class DimenIds {

    public static final int dp = R.dimen.dp;

    private DimenIds() {
    }
}
