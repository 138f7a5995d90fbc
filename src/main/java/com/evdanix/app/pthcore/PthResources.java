package com.evdanix.app.pthcore;

import com.evdanix.app.pthcore.R;

/**
 * The Mandarin module's resource ids, by kind, as its code names them: each field is the R field
 * of the same name.
 */
public class PthResources {

    public static final class Layout {
        public static final int fragment_pth = R.layout.fragment_pth;
        public static final int pth_dialog_ai_test_recommend = R.layout.pth_dialog_ai_test_recommend;
        public static final int pth_dialog_com_logistics = R.layout.pth_dialog_com_logistics;
        public static final int pth_dialog_fragment_firework_anim = R.layout.pth_dialog_fragment_firework_anim;
        public static final int pth_dialog_mock_alert_dialog = R.layout.pth_dialog_mock_alert_dialog;
        public static final int pth_dialog_register_recommend = R.layout.pth_dialog_register_recommend;
        public static final int pth_dialog_vip_recommend = R.layout.pth_dialog_vip_recommend;
        public static final int pth_item_details_zici = R.layout.pth_item_details_zici;
        public static final int pth_item_logistics = R.layout.pth_item_logistics;
        public static final int pth_layout_prime_break_through_item = R.layout.pth_layout_prime_break_through_item;
        public static final int pth_layout_pth_preview_details = R.layout.pth_layout_pth_preview_details;
        public static final int pth_past_exam_clearhistory_dialog = R.layout.pth_past_exam_clearhistory_dialog;
        public static final int pth_share_layout_4 = R.layout.pth_share_layout_4;
        public static final int pth_share_layout_5 = R.layout.pth_share_layout_5;
        public static final int pth_share_layout_6 = R.layout.pth_share_layout_6;
        public static final int pth_update_dialog = R.layout.pth_update_dialog;
    }

    public static final class Id {
        public static final int cl_item_logistics = R.id.cl_item_logistics;
        public static final int firework_dialog_anim_iv = R.id.firework_dialog_anim_iv;
        public static final int imageView8 = R.id.imageView8;
        public static final int iv_ai_test_dialog_close = R.id.iv_ai_test_dialog_close;
        public static final int iv_ai_test_dialog_enter = R.id.iv_ai_test_dialog_enter;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_mock_alert_close = R.id.iv_dialog_mock_alert_close;
        public static final int iv_logistics_icon = R.id.iv_logistics_icon;
        public static final int iv_logistics_photo = R.id.iv_logistics_photo;
        public static final int iv_prime_break_through_score = R.id.iv_prime_break_through_score;
        public static final int iv_prime_break_through_target = R.id.iv_prime_break_through_target;
        public static final int iv_pth_prime_vip = R.id.iv_pth_prime_vip;
        public static final int iv_register_dialog_close = R.id.iv_register_dialog_close;
        public static final int iv_register_dialog_content = R.id.iv_register_dialog_content;
        public static final int iv_vip_dialog_close = R.id.iv_vip_dialog_close;
        public static final int iv_vip_dialog_content = R.id.iv_vip_dialog_content;
        public static final int layout_prime_top_banner = R.id.layout_prime_top_banner;
        public static final int online_pb_loading = R.id.online_pb_loading;
        public static final int prime_break_through_item_tag = R.id.prime_break_through_item_tag;
        public static final int prime_break_through_recycleview = R.id.prime_break_through_recycleview;
        public static final int prime_choiceness_ai = R.id.prime_choiceness_ai;
        public static final int prime_choiceness_simulate = R.id.prime_choiceness_simulate;
        public static final int prime_layout_break_through = R.id.prime_layout_break_through;
        public static final int prime_layout_elementary_course = R.id.prime_layout_elementary_course;
        public static final int prime_linear_dw = R.id.prime_linear_dw;
        public static final int prime_linear_dyj = R.id.prime_linear_dyj;
        public static final int prime_linear_sh = R.id.prime_linear_sh;
        public static final int prime_linear_syj = R.id.prime_linear_syj;
        public static final int prime_past_exam = R.id.prime_past_exam;
        public static final int prime_top_banner = R.id.prime_top_banner;
        public static final int prime_video_banner = R.id.prime_video_banner;
        public static final int prime_wave_exam_count = R.id.prime_wave_exam_count;
        public static final int prime_wave_exam_level = R.id.prime_wave_exam_level;
        public static final int prime_wave_exam_score = R.id.prime_wave_exam_score;
        public static final int pth_fl_details_content = R.id.pth_fl_details_content;
        public static final int pth_rv_details_content = R.id.pth_rv_details_content;
        public static final int pth_tv_cancel = R.id.pth_tv_cancel;
        public static final int pth_tv_cancle = R.id.pth_tv_cancle;
        public static final int pth_tv_clear = R.id.pth_tv_clear;
        public static final int pth_tv_details_content = R.id.pth_tv_details_content;
        public static final int pth_tv_details_score = R.id.pth_tv_details_score;
        public static final int pth_tv_details_title = R.id.pth_tv_details_title;
        public static final int pth_tv_details_zici_character = R.id.pth_tv_details_zici_character;
        public static final int pth_tv_download = R.id.pth_tv_download;
        public static final int pth_tv_download_title = R.id.pth_tv_download_title;
        public static final int pth_tv_message = R.id.pth_tv_message;
        public static final int pth_tv_size = R.id.pth_tv_size;
        public static final int pth_tv_title = R.id.pth_tv_title;
        public static final int pth_update_download = R.id.pth_update_download;
        public static final int pth_update_msg = R.id.pth_update_msg;
        public static final int rv_logistics = R.id.rv_logistics;
        public static final int share_layout_4_defeated_ll = R.id.share_layout_4_defeated_ll;
        public static final int share_layout_4_defeated_tv = R.id.share_layout_4_defeated_tv;
        public static final int share_layout_4_level_tv = R.id.share_layout_4_level_tv;
        public static final int share_layout_4_score_1_tv = R.id.share_layout_4_score_1_tv;
        public static final int share_layout_4_score_2_tv = R.id.share_layout_4_score_2_tv;
        public static final int share_layout_4_score_3_tv = R.id.share_layout_4_score_3_tv;
        public static final int share_layout_4_score_4_tv = R.id.share_layout_4_score_4_tv;
        public static final int share_layout_4_score_tv = R.id.share_layout_4_score_tv;
        public static final int share_layout_5_level_tv = R.id.share_layout_5_level_tv;
        public static final int share_layout_5_score_1_tv = R.id.share_layout_5_score_1_tv;
        public static final int share_layout_5_score_2_tv = R.id.share_layout_5_score_2_tv;
        public static final int share_layout_5_score_3_tv = R.id.share_layout_5_score_3_tv;
        public static final int share_layout_5_score_4_tv = R.id.share_layout_5_score_4_tv;
        public static final int share_layout_5_score_5_tv = R.id.share_layout_5_score_5_tv;
        public static final int share_layout_5_score_tv = R.id.share_layout_5_score_tv;
        public static final int share_layout_5_type_1_tv = R.id.share_layout_5_type_1_tv;
        public static final int share_layout_5_type_2_tv = R.id.share_layout_5_type_2_tv;
        public static final int share_layout_5_type_3_tv = R.id.share_layout_5_type_3_tv;
        public static final int share_layout_5_type_4_tv = R.id.share_layout_5_type_4_tv;
        public static final int share_layout_5_type_5_tv = R.id.share_layout_5_type_5_tv;
        public static final int tv_break_through_item_title = R.id.tv_break_through_item_title;
        public static final int tv_dialog_mock_alert_join = R.id.tv_dialog_mock_alert_join;
        public static final int tv_logistics_content = R.id.tv_logistics_content;
        public static final int tv_logistics_order = R.id.tv_logistics_order;
        public static final int tv_logistics_time = R.id.tv_logistics_time;
        public static final int tv_logistics_title = R.id.tv_logistics_title;
        public static final int tv_prime_break_through_item_count = R.id.tv_prime_break_through_item_count;
        public static final int tv_prime_break_through_score = R.id.tv_prime_break_through_score;
        public static final int tv_prime_break_through_target = R.id.tv_prime_break_through_target;
        public static final int tv_prime_past_exam_count = R.id.tv_prime_past_exam_count;
        public static final int tv_prime_past_exam_level = R.id.tv_prime_past_exam_level;
        public static final int tv_prime_past_exam_score = R.id.tv_prime_past_exam_score;
        public static final int tv_size = R.id.tv_size;
        public static final int tv_video_banner_title = R.id.tv_video_banner_title;
    }

    public static final class Strings {
        public static final int pth_login_action = R.string.pth_login_action;
        public static final int pth_no_network = R.string.pth_no_network;
    }

    public static final class ColorRes {
        public static final int font_color_333333 = R.color.font_color_333333;
        public static final int font_color_666666 = R.color.font_color_666666;
        public static final int font_color_FF574E = R.color.font_color_FF574E;
        public static final int pthcolor6 = R.color.pthcolor6;
        public static final int transparent = android.R.color.transparent;
        public static final int white = R.color.white;
    }

    public static final class StyleRes {
        public static final int CustomAlertDialog = R.style.CustomAlertDialog;
        public static final int PTHDialogFragmentStyle = R.style.PTHDialogFragmentStyle;
        public static final int ShareDialog = R.style.ShareDialog;
        public static final int pthAlertDialg = R.style.pthAlertDialg;
        public static final int pth_dialog_anim = R.style.pth_dialog_anim;
        public static final int pth_dialog_anim_center = R.style.pth_dialog_anim_center;
        public static final int pth_dialog_anim_center_apla = R.style.pth_dialog_anim_center_apla;
    }

    public static final class Drawable {
        public static final int pth_home_zhanweitu = R.drawable.pth_home_zhanweitu;
        public static final int sy_mk = R.drawable.sy_mk;
    }

    public static final class Drawable2 {
        public static final int firework_anim = R.drawable.firework_anim;
        public static final int icon_prime_break_through_score1 = R.drawable.icon_prime_break_through_score1;
        public static final int icon_prime_break_through_score2 = R.drawable.icon_prime_break_through_score2;
        public static final int icon_prime_break_through_score3 = R.drawable.icon_prime_break_through_score3;
        public static final int icon_prime_break_through_score4 = R.drawable.icon_prime_break_through_score4;
        public static final int icon_prime_break_through_score5 = R.drawable.icon_prime_break_through_score5;
        public static final int icon_prime_break_through_score_none = R.drawable.icon_prime_break_through_score_none;
        public static final int icon_prime_break_through_target1 = R.drawable.icon_prime_break_through_target1;
        public static final int icon_prime_break_through_target2 = R.drawable.icon_prime_break_through_target2;
        public static final int icon_prime_break_through_target3 = R.drawable.icon_prime_break_through_target3;
        public static final int icon_prime_break_through_target4 = R.drawable.icon_prime_break_through_target4;
        public static final int icon_prime_break_through_target5 = R.drawable.icon_prime_break_through_target5;
        public static final int icon_prime_break_through_target_none = R.drawable.icon_prime_break_through_target_none;
        public static final int icon_vip_recommend = R.drawable.icon_vip_recommend;
        public static final int icon_vip_withno_logistics_left = R.drawable.icon_vip_withno_logistics_left;
        public static final int pth_header_refresh = R.drawable.pth_header_refresh;
        public static final int pth_logistics_item_graycircle = R.drawable.pth_logistics_item_graycircle;
        public static final int pth_logistics_item_position = R.drawable.pth_logistics_item_position;
        public static final int pth_logistics_item_redcircle = R.drawable.pth_logistics_item_redcircle;
    }
}
