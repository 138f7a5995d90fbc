/*
 * A constants-only holder of the forum's layout ids; each field copies the R.layout value of the
 * same name, so inflating through either name gives the same layout file.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's layouts: each field is the R.layout of the same name. */
public final class LayoutIds {

    /**
     * Adding a layout means adding a field with its resource name here; if a layout is removed
     * from the resources, this class fails to compile until its field is removed too.
     */
    public static final int dialog_open_show_home = R.layout.dialog_open_show_home;
    public static final int kjb_activity_custom_topic = R.layout.kjb_activity_custom_topic;
    public static final int kjb_activity_home = R.layout.kjb_activity_home;
    public static final int kjb_activity_news_detail = R.layout.kjb_activity_news_detail;
    public static final int kjb_activity_send_news = R.layout.kjb_activity_send_news;
    public static final int kjb_activity_shaixuan = R.layout.kjb_activity_shaixuan;
    public static final int kjb_fragment_face = R.layout.kjb_fragment_face;
    public static final int kjb_item_face_gv = R.layout.kjb_item_face_gv;
    public static final int kjb_item_home = R.layout.kjb_item_home;
    public static final int kjb_item_send_pic = R.layout.kjb_item_send_pic;
    public static final int kjb_item_topic = R.layout.kjb_item_topic;
    public static final int kjb_pop_answer_confirm_submit = R.layout.kjb_pop_answer_confirm_submit;
    public static final int kjb_pop_list = R.layout.kjb_pop_list;
    public static final int kjb_progress_dialog_fatie = R.layout.kjb_progress_dialog_fatie;
    public static final int kjb_talk_layout = R.layout.kjb_talk_layout;
    public static final int kjb_activity_xlistview = R.layout.kjb_activity_xlistview;
    public static final int kjb_item_reply_my = R.layout.kjb_item_reply_my;
    public static final int kjb_item_collect = R.layout.kjb_item_collect;
    public static final int kjb_activity_he_center = R.layout.kjb_activity_he_center;
    public static final int kjb_imglistview_top_img = R.layout.kjb_imglistview_top_img;
    public static final int activity_kjbvideo = R.layout.activity_kjbvideo;
    public static final int kjb_activity_show_iocarray = R.layout.kjb_activity_show_iocarray;
    public static final int kjb_activity_webview = R.layout.kjb_activity_webview;

    /**
     * Private, so the class cannot be created from outside and only its static fields are used.
     */
    private LayoutIds() {
    }
}
