package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's view ids: each field is the R.id of the same name. */
public final class ResId {

    public static final int againbutton = R.id.againbutton;
    public static final int bar_back = R.id.bar_back;
    public static final int bar_right = R.id.bar_right;
    public static final int bar_title = R.id.bar_title;
    public static final int bt_send = R.id.bt_send;
    public static final int face_frag_gv = R.id.face_frag_gv;
    public static final int image = R.id.image;
    public static final int iv_fullscreen_back = R.id.iv_fullscreen_back;
    public static final int jump_qq_iv = R.id.jump_qq_iv;
    public static final int middle = R.id.middle;
    public static final int new_detail_opration_layout = R.id.new_detail_opration_layout;
    public static final int new_detail_root_layout = R.id.new_detail_root_layout;
    public static final int news_detail_collect_itv = R.id.news_detail_collect_itv;
    public static final int news_detail_collect_layout = R.id.news_detail_collect_layout;
    public static final int news_detail_collect_num_tv = R.id.news_detail_collect_num_tv;
    public static final int news_detail_face_itv = R.id.news_detail_face_itv;
    public static final int news_detail_face_radio1 = R.id.news_detail_face_radio1;
    public static final int news_detail_face_radio2 = R.id.news_detail_face_radio2;
    public static final int news_detail_face_radio3 = R.id.news_detail_face_radio3;
    public static final int news_detail_face_radio4 = R.id.news_detail_face_radio4;
    public static final int news_detail_face_radio5 = R.id.news_detail_face_radio5;
    public static final int news_detail_face_radioGroup = R.id.news_detail_face_radioGroup;
    public static final int news_detail_face_vp = R.id.news_detail_face_vp;
    public static final int news_detail_face_vp_layput = R.id.news_detail_face_vp_layput;
    public static final int news_detail_reply_itv = R.id.news_detail_reply_itv;
    public static final int news_detail_reply_layout = R.id.news_detail_reply_layout;
    public static final int news_detail_reply_op_layout = R.id.news_detail_reply_op_layout;
    public static final int news_detail_reply_tv = R.id.news_detail_reply_tv;
    public static final int news_detail_wv = R.id.news_detail_wv;
    public static final int news_detail_zan_itv = R.id.news_detail_zan_itv;
    public static final int news_detail_zan_layout = R.id.news_detail_zan_layout;
    public static final int news_detail_zan_num_tv = R.id.news_detail_zan_num_tv;
    public static final int nonetwork_layout = R.id.nonetwork_layout;
    public static final int response_et = R.id.response_et;
    public static final int send_foot = R.id.send_foot;
    public static final int video_view = R.id.video_view;

    private ResId() {
    }
}
