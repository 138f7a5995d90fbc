/*
 * Gathers the chat's drawable resource ids so that chat code can name them through this class.
 * Each constant takes the value of the R.drawable field with the same name, so removing or
 * renaming one of those drawables makes this class fail to compile. The private constructor
 * prevents instances.
 */
package com.lorrolor;

/** The customer-service chat's pictures: each field is the R.drawable of the same name. */
public final class Drawables {

    public static final int btnvoice1 = R.drawable.btnvoice1;
    public static final int chat_camera_style = R.drawable.chat_camera_style;
    public static final int chat_photo_style = R.drawable.chat_photo_style;
    public static final int chat_summary_style = R.drawable.chat_summary_style;
    public static final int d1 = R.drawable.d1;
    public static final int d2 = R.drawable.d2;
    public static final int face_del_icon = R.drawable.face_del_icon;
    public static final int pic_icon = R.drawable.pic_icon;
    public static final int sdk_pj_item_select = R.drawable.sdk_pj_item_select;
    public static final int sdk_pj_item_un = R.drawable.sdk_pj_item_un;

    private Drawables() {
    }
}
