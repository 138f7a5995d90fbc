/*
 * A constants-only holder for two drawable ids, each copying its R.drawable field, so either name
 * draws the same image.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's drawables (the ui screens' name for them): each field is the R.drawable of the same name. */
public final class DrawableRes {

    public static final int baoban_huanxin = R.drawable.baoban_huanxin;
    public static final int qq = R.drawable.qq;

    private DrawableRes() {
    }
}
