/*
 * Follows the same pattern as Drawables for the chat's layouts. Each constant takes the value of
 * the R.layout field with the same name, so a missing layout makes this class fail to compile. The
 * private constructor prevents instances.
 */
package com.lorrolor;

/** The customer-service chat's layouts: each field is the R.layout of the same name. */
public final class Layouts {

    public static final int activity_my_dialog = R.layout.activity_my_dialog;
    public static final int activity_myimage_dialog = R.layout.activity_myimage_dialog;
    public static final int activity_showp = R.layout.activity_showp;
    public static final int activity_showphoto = R.layout.activity_showphoto;
    public static final int left = R.layout.left;
    public static final int square_activity_selectpic = R.layout.square_activity_selectpic;
    public static final int square_activity_selectpic_show_image = R.layout.square_activity_selectpic_show_image;

    private Layouts() {
    }
}
