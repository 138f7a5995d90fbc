/*
 * Holds the R.style id of one dialog style under the same name.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's styles (the ui screens' name for them): each field is the R.style of the same name. */
public final class StyleRes {

    public static final int MyDialog = R.style.MyDialog;

    private StyleRes() {
    }
}
