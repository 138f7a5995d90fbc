/*
 * Holds two more animation ids, each equal to its R.anim field, in a class that cannot be
 * instantiated.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's animations: each field is the R.anim of the same name. */
public final class AnimRes {

    public static final int push_bottom_in = R.anim.push_bottom_in;
    public static final int push_bottom_out = R.anim.push_bottom_out;

    private AnimRes() {
    }
}
