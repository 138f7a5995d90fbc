package com.evdanix.app.pthcore;

import com.evdanix.app.pthcore.R;

/**
 * The Mandarin module's resource ids, by kind, as its code names them: each field is the R field
 * of the same name.
 */
public class PthResources {

    public static final class Layout {
        public static final int activity_pthmock_reward = R.layout.activity_pthmock_reward;
        public static final int fragment_pth = R.layout.fragment_pth;
        public static final int pth_activity_mock_exam_main = R.layout.pth_activity_mock_exam_main;
        public static final int pth_dialog_ai_test_recommend = R.layout.pth_dialog_ai_test_recommend;
        public static final int pth_dialog_com_logistics = R.layout.pth_dialog_com_logistics;
        public static final int pth_dialog_fragment_firework_anim = R.layout.pth_dialog_fragment_firework_anim;
        public static final int pth_dialog_mock_alert_dialog = R.layout.pth_dialog_mock_alert_dialog;
        public static final int pth_dialog_register_recommend = R.layout.pth_dialog_register_recommend;
        public static final int pth_dialog_vip_recommend = R.layout.pth_dialog_vip_recommend;
        public static final int pth_fragment_book_detail = R.layout.pth_fragment_book_detail;
        public static final int pth_fragment_instruction = R.layout.pth_fragment_instruction;
        public static final int pth_fragment_myreward = R.layout.pth_fragment_myreward;
        public static final int pth_fragment_rank = R.layout.pth_fragment_rank;
        public static final int pth_item_details_zici = R.layout.pth_item_details_zici;
        public static final int pth_item_logistics = R.layout.pth_item_logistics;
        public static final int pth_item_mock_exam_finished = R.layout.pth_item_mock_exam_finished;
        public static final int pth_item_mock_exam_unfinished = R.layout.pth_item_mock_exam_unfinished;
        public static final int pth_item_mock_instruction = R.layout.pth_item_mock_instruction;
        public static final int pth_item_mock_myreward = R.layout.pth_item_mock_myreward;
        public static final int pth_item_mock_rank = R.layout.pth_item_mock_rank;
        public static final int pth_item_mock_result_top3 = R.layout.pth_item_mock_result_top3;
        public static final int pth_item_tab_area = R.layout.pth_item_tab_area;
        public static final int pth_jum_bookdetail_activity = R.layout.pth_jum_bookdetail_activity;
        public static final int pth_layout_prime_break_through_item = R.layout.pth_layout_prime_break_through_item;
        public static final int pth_layout_pth_preview_details = R.layout.pth_layout_pth_preview_details;
        public static final int pth_past_exam_clearhistory_dialog = R.layout.pth_past_exam_clearhistory_dialog;
        public static final int pth_share_layout_4 = R.layout.pth_share_layout_4;
        public static final int pth_share_layout_5 = R.layout.pth_share_layout_5;
        public static final int pth_share_layout_6 = R.layout.pth_share_layout_6;
        public static final int pth_update_dialog = R.layout.pth_update_dialog;
    }

    public static final class Id {
        public static final int bonus = R.id.bonus;
        public static final int bookdetail_title = R.id.bookdetail_title;
        public static final int civ_item_mock_result_top3_avatar = R.id.civ_item_mock_result_top3_avatar;
        public static final int cl = R.id.cl;
        public static final int cl_item_logistics = R.id.cl_item_logistics;
        public static final int cl_item_mock = R.id.cl_item_mock;
        public static final int close = R.id.close;
        public static final int container = R.id.container;
        public static final int cp_item_mock_result_top3_play = R.id.cp_item_mock_result_top3_play;
        public static final int credentials = R.id.credentials;
        public static final int empty = R.id.empty;
        public static final int firework_dialog_anim_iv = R.id.firework_dialog_anim_iv;
        public static final int grade = R.id.grade;
        public static final int im_back = R.id.im_back;
        public static final int imageView8 = R.id.imageView8;
        public static final int image_number = R.id.image_number;
        public static final int indicator = R.id.indicator;
        public static final int iv_ai_test_dialog_close = R.id.iv_ai_test_dialog_close;
        public static final int iv_ai_test_dialog_enter = R.id.iv_ai_test_dialog_enter;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_mock_alert_close = R.id.iv_dialog_mock_alert_close;
        public static final int iv_grade_down = R.id.iv_grade_down;
        public static final int iv_grade_up = R.id.iv_grade_up;
        public static final int iv_item_mock_bg = R.id.iv_item_mock_bg;
        public static final int iv_item_mock_result_top3_order = R.id.iv_item_mock_result_top3_order;
        public static final int iv_logistics_icon = R.id.iv_logistics_icon;
        public static final int iv_logistics_photo = R.id.iv_logistics_photo;
        public static final int iv_mock_back = R.id.iv_mock_back;
        public static final int iv_mock_user_vip_sign = R.id.iv_mock_user_vip_sign;
        public static final int iv_prime_break_through_score = R.id.iv_prime_break_through_score;
        public static final int iv_prime_break_through_target = R.id.iv_prime_break_through_target;
        public static final int iv_pth_prime_vip = R.id.iv_pth_prime_vip;
        public static final int iv_register_dialog_close = R.id.iv_register_dialog_close;
        public static final int iv_register_dialog_content = R.id.iv_register_dialog_content;
        public static final int iv_vip_dialog_close = R.id.iv_vip_dialog_close;
        public static final int iv_vip_dialog_content = R.id.iv_vip_dialog_content;
        public static final int jum = R.id.jum;
        public static final int layout_prime_top_banner = R.id.layout_prime_top_banner;
        public static final int mock_no_1 = R.id.mock_no_1;
        public static final int mock_no_1_name = R.id.mock_no_1_name;
        public static final int mock_no_1_reward = R.id.mock_no_1_reward;
        public static final int mock_no_1_score = R.id.mock_no_1_score;
        public static final int mock_no_2 = R.id.mock_no_2;
        public static final int mock_no_2_name = R.id.mock_no_2_name;
        public static final int mock_no_2_reward = R.id.mock_no_2_reward;
        public static final int mock_no_2_score = R.id.mock_no_2_score;
        public static final int mock_no_3 = R.id.mock_no_3;
        public static final int mock_no_3_name = R.id.mock_no_3_name;
        public static final int mock_no_3_reward = R.id.mock_no_3_reward;
        public static final int mock_no_3_score = R.id.mock_no_3_score;
        public static final int nsv_mock_home = R.id.nsv_mock_home;
        public static final int number = R.id.number;
        public static final int online_pb_loading = R.id.online_pb_loading;
        public static final int ov_mock_avatar = R.id.ov_mock_avatar;
        public static final int period = R.id.period;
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
        public static final int prize = R.id.prize;
        public static final int pth_fl_details_content = R.id.pth_fl_details_content;
        public static final int pth_iv_float_gift = R.id.pth_iv_float_gift;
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
        public static final int rank = R.id.rank;
        public static final int recyclerView = R.id.recyclerView;
        public static final int redbag = R.id.redbag;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_mock_bar = R.id.rl_mock_bar;
        public static final int rv_logistics = R.id.rv_logistics;
        public static final int rv_mock_exams = R.id.rv_mock_exams;
        public static final int score = R.id.score;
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
        public static final int srl_mock_refresh = R.id.srl_mock_refresh;
        public static final int state = R.id.state;
        public static final int subtitle = R.id.subtitle;
        public static final int tab = R.id.tab;
        public static final int tab_text = R.id.tab_text;
        public static final int title = R.id.title;
        public static final int tv_break_through_item_title = R.id.tv_break_through_item_title;
        public static final int tv_dialog_mock_alert_join = R.id.tv_dialog_mock_alert_join;
        public static final int tv_item_mock_btn = R.id.tv_item_mock_btn;
        public static final int tv_item_mock_check_result_finished = R.id.tv_item_mock_check_result_finished;
        public static final int tv_item_mock_date = R.id.tv_item_mock_date;
        public static final int tv_item_mock_date_number = R.id.tv_item_mock_date_number;
        public static final int tv_item_mock_date_number_finished = R.id.tv_item_mock_date_number_finished;
        public static final int tv_item_mock_duration_finished = R.id.tv_item_mock_duration_finished;
        public static final int tv_item_mock_order = R.id.tv_item_mock_order;
        public static final int tv_item_mock_order1 = R.id.tv_item_mock_order1;
        public static final int tv_item_mock_order_finished = R.id.tv_item_mock_order_finished;
        public static final int tv_item_mock_result_top3_grade = R.id.tv_item_mock_result_top3_grade;
        public static final int tv_item_mock_result_top3_level = R.id.tv_item_mock_result_top3_level;
        public static final int tv_item_mock_result_top3_name = R.id.tv_item_mock_result_top3_name;
        public static final int tv_item_mock_title = R.id.tv_item_mock_title;
        public static final int tv_item_mock_title_finished = R.id.tv_item_mock_title_finished;
        public static final int tv_item_mock_year = R.id.tv_item_mock_year;
        public static final int tv_logistics_content = R.id.tv_logistics_content;
        public static final int tv_logistics_order = R.id.tv_logistics_order;
        public static final int tv_logistics_time = R.id.tv_logistics_time;
        public static final int tv_logistics_title = R.id.tv_logistics_title;
        public static final int tv_mock_average_score = R.id.tv_mock_average_score;
        public static final int tv_mock_join_times = R.id.tv_mock_join_times;
        public static final int tv_mock_on_top_times = R.id.tv_mock_on_top_times;
        public static final int tv_mock_recent_ratin_no = R.id.tv_mock_recent_ratin_no;
        public static final int tv_mock_recent_rating = R.id.tv_mock_recent_rating;
        public static final int tv_mock_user_name = R.id.tv_mock_user_name;
        public static final int tv_prime_break_through_item_count = R.id.tv_prime_break_through_item_count;
        public static final int tv_prime_break_through_score = R.id.tv_prime_break_through_score;
        public static final int tv_prime_break_through_target = R.id.tv_prime_break_through_target;
        public static final int tv_prime_past_exam_count = R.id.tv_prime_past_exam_count;
        public static final int tv_prime_past_exam_level = R.id.tv_prime_past_exam_level;
        public static final int tv_prime_past_exam_score = R.id.tv_prime_past_exam_score;
        public static final int tv_size = R.id.tv_size;
        public static final int tv_video_banner_title = R.id.tv_video_banner_title;
        public static final int user_icon = R.id.user_icon;
        public static final int user_nickname = R.id.user_nickname;
        public static final int v_item_mock_result_top3_divider = R.id.v_item_mock_result_top3_divider;
        public static final int view = R.id.view;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class Strings {
        public static final int pth_greetings = R.string.pth_greetings;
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
        public static final int bg_fresco_avatar_default = R.drawable.bg_fresco_avatar_default;
        public static final int ic_mock_result_top10 = R.drawable.ic_mock_result_top10;
        public static final int ic_mock_result_top4 = R.drawable.ic_mock_result_top4;
        public static final int ic_mock_result_top5 = R.drawable.ic_mock_result_top5;
        public static final int ic_mock_result_top6 = R.drawable.ic_mock_result_top6;
        public static final int ic_mock_result_top7 = R.drawable.ic_mock_result_top7;
        public static final int ic_mock_result_top8 = R.drawable.ic_mock_result_top8;
        public static final int ic_mock_result_top9 = R.drawable.ic_mock_result_top9;
        public static final int pth_home_zhanweitu = R.drawable.pth_home_zhanweitu;
        public static final int sy_mk = R.drawable.sy_mk;
    }

    public static final class Drawable2 {
        public static final int bg_fresco_avatar_default = R.drawable.bg_fresco_avatar_default;
        public static final int firework_anim = R.drawable.firework_anim;
        public static final int ic_mock_result_top1 = R.drawable.ic_mock_result_top1;
        public static final int ic_mock_result_top10 = R.drawable.ic_mock_result_top10;
        public static final int ic_mock_result_top2 = R.drawable.ic_mock_result_top2;
        public static final int ic_mock_result_top3 = R.drawable.ic_mock_result_top3;
        public static final int ic_mock_result_top4 = R.drawable.ic_mock_result_top4;
        public static final int ic_mock_result_top5 = R.drawable.ic_mock_result_top5;
        public static final int ic_mock_result_top6 = R.drawable.ic_mock_result_top6;
        public static final int ic_mock_result_top7 = R.drawable.ic_mock_result_top7;
        public static final int ic_mock_result_top8 = R.drawable.ic_mock_result_top8;
        public static final int ic_mock_result_top9 = R.drawable.ic_mock_result_top9;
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
        public static final int mock_appoint_bg = R.drawable.mock_appoint_bg;
        public static final int mock_appointed_bg = R.drawable.mock_appointed_bg;
        public static final int nav_place_portrait = R.drawable.nav_place_portrait;
        public static final int pth_header_refresh = R.drawable.pth_header_refresh;
        public static final int pth_home_zhanweitu = R.drawable.pth_home_zhanweitu;
        public static final int pth_logistics_item_graycircle = R.drawable.pth_logistics_item_graycircle;
        public static final int pth_logistics_item_position = R.drawable.pth_logistics_item_position;
        public static final int pth_logistics_item_redcircle = R.drawable.pth_logistics_item_redcircle;
    }
}
