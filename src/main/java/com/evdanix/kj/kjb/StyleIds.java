/*
 * Holds int constants for two dialog styles, each equal to the R.style field of the same name.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's styles: each field is the R.style of the same name. */
public final class StyleIds {

    public static final int ActionSheetDialogStyle = R.style.ActionSheetDialogStyle;
    public static final int DialogStyle = R.style.DialogStyle;

    private StyleIds() {
    }
}
