/*
 * Collects the chat's view ids as constants taking the values of the R.id fields with the same
 * names, so chat code can look views up through this class. An id that no layout defines makes
 * this class fail to compile. The fields are listed alphabetically, and the private constructor
 * prevents instances.
 */
package com.lorrolor;

/** The customer-service chat's view ids: each field is the R.id of the same name. */
public final class ViewIds {

    public static final int btn_face = R.id.btn_face;
    public static final int btn_plus = R.id.btn_plus;
    public static final int btn_record = R.id.btn_record;
    public static final int btn_send = R.id.btn_send;
    public static final int btn_voice = R.id.btn_voice;
    public static final int child_grid = R.id.child_grid;
    public static final int et_sendmessage = R.id.et_sendmessage;
    public static final int imageloading = R.id.imageloading;
    /**
     * The item_, re_ and sdk_item_ groups each repeat the same five suffixes: displeasure, good,
     * ordinary, ungood and vgood. Adding or renaming one level therefore means changing an entry
     * in each of the three groups.
     */
    public static final int item_displeasure = R.id.item_displeasure;
    public static final int item_good = R.id.item_good;
    public static final int item_ordinary = R.id.item_ordinary;
    public static final int item_ungood = R.id.item_ungood;
    public static final int item_vgood = R.id.item_vgood;
    public static final int iv_image = R.id.iv_image;
    public static final int ll_facechoose = R.id.ll_facechoose;
    public static final int main_grid = R.id.main_grid;
    public static final int ph_back = R.id.ph_back;
    public static final int re_displeasure = R.id.re_displeasure;
    public static final int re_good = R.id.re_good;
    public static final int re_ordinary = R.id.re_ordinary;
    public static final int re_ungood = R.id.re_ungood;
    public static final int re_vgood = R.id.re_vgood;
    public static final int sdk_cancel = R.id.sdk_cancel;
    public static final int sdk_define = R.id.sdk_define;
    public static final int sdk_item_displeasure = R.id.sdk_item_displeasure;
    public static final int sdk_item_good = R.id.sdk_item_good;
    public static final int sdk_item_ordinary = R.id.sdk_item_ordinary;
    public static final int sdk_item_ungood = R.id.sdk_item_ungood;
    public static final int sdk_item_vgood = R.id.sdk_item_vgood;
    public static final int sdk_service_list = R.id.sdk_service_list;
    public static final int sdt_list_back = R.id.sdt_list_back;
    public static final int show_image_item = R.id.show_image_item;
    public static final int showimage_icon = R.id.showimage_icon;
    public static final int showphoto_back = R.id.showphoto_back;
    public static final int vp_contains = R.id.vp_contains;

    private ViewIds() {
    }
}
