/*
 * A constants-only class that gives the forum's screens their animation resource ids; each field
 * copies the int of the matching R.anim field, and the private constructor keeps the class from
 * being instantiated.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's animations (the activity screens' name for them): each field is the R.anim of the same name. */
public final class AnimIds {

    public static final int push_left_out = R.anim.push_left_out;
    public static final int push_right_in = R.anim.push_right_in;
    public static final int slide_bottom_in = R.anim.slide_bottom_in;
    public static final int slide_bttom_out = R.anim.slide_bttom_out;
    public static final int slide_top_in = R.anim.slide_top_in;
    public static final int slide_top_out = R.anim.slide_top_out;

    private AnimIds() {
    }
}
