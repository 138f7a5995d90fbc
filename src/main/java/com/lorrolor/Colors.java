/*
 * Holds colour constants as literal ARGB ints, so no resource lookup is needed, and the private
 * constructor stops instantiation.
 */
package com.lorrolor;

/**
 * Colours of the customer-service chat given as colour values (ARGB), passed straight to
 * setTextColor.
 */
public final class Colors {

    /** Text of an unselected item (the rating levels): mid grey. */
    public static final int sdk_face_textitem_color = 0xFF666666;

    private Colors() {
    }
}
