package com.evdanix.app.pthcore;

import com.evdanix.app.pthcore.R;

/**
 * The Mandarin module's resource ids, by kind, as its code names them: each field is the R field
 * of the same name.
 */
public class PthResources {

    public static final class Layout {
        public static final int activity_pth_vip = R.layout.activity_pth_vip;
        public static final int fragment_pth = R.layout.fragment_pth;
        public static final int pth_activity_common_web = R.layout.pth_activity_common_web;
        public static final int pth_activity_messageshow = R.layout.pth_activity_messageshow;
        public static final int pth_activity_vip_pay = R.layout.pth_activity_vip_pay;
        public static final int pth_dialog_ai_test_recommend = R.layout.pth_dialog_ai_test_recommend;
        public static final int pth_dialog_com_logistics = R.layout.pth_dialog_com_logistics;
        public static final int pth_dialog_fragment_firework_anim = R.layout.pth_dialog_fragment_firework_anim;
        public static final int pth_dialog_mock_alert_dialog = R.layout.pth_dialog_mock_alert_dialog;
        public static final int pth_dialog_register_recommend = R.layout.pth_dialog_register_recommend;
        public static final int pth_dialog_sku_welfare = R.layout.pth_dialog_sku_welfare;
        public static final int pth_dialog_vip_recommend = R.layout.pth_dialog_vip_recommend;
        public static final int pth_fragment_vip_has_buy = R.layout.pth_fragment_vip_has_buy;
        public static final int pth_item_details_zici = R.layout.pth_item_details_zici;
        public static final int pth_item_logistics = R.layout.pth_item_logistics;
        public static final int pth_layout_prime_break_through_item = R.layout.pth_layout_prime_break_through_item;
        public static final int pth_layout_pth_preview_details = R.layout.pth_layout_pth_preview_details;
        public static final int pth_past_exam_clearhistory_dialog = R.layout.pth_past_exam_clearhistory_dialog;
        public static final int pth_share_layout_4 = R.layout.pth_share_layout_4;
        public static final int pth_share_layout_5 = R.layout.pth_share_layout_5;
        public static final int pth_share_layout_6 = R.layout.pth_share_layout_6;
        public static final int pth_update_dialog = R.layout.pth_update_dialog;
        public static final int pth_vip_conpon_info_buy_dialog = R.layout.pth_vip_conpon_info_buy_dialog;
        public static final int pth_vip_item_conpon = R.layout.pth_vip_item_conpon;
        public static final int pth_vip_item_logistics_content = R.layout.pth_vip_item_logistics_content;
        public static final int pth_vip_pay_type = R.layout.pth_vip_pay_type;
        public static final int pth_webview_nonet_layout = R.layout.pth_webview_nonet_layout;
    }

    public static final class Id {
        public static final int action_bar_back = R.id.action_bar_back;
        public static final int againbutton = R.id.againbutton;
        public static final int bar_title = R.id.bar_title;
        public static final int bt_webmessage = R.id.bt_webmessage;
        public static final int cl_fav = R.id.cl_fav;
        public static final int cl_item_logistics = R.id.cl_item_logistics;
        public static final int cl_OneLayout = R.id.cl_OneLayout;
        public static final int emptyImageViewFour = R.id.emptyImageViewFour;
        public static final int emptyImageViewOne = R.id.emptyImageViewOne;
        public static final int emptyImageViewThree = R.id.emptyImageViewThree;
        public static final int emptyImageViewTwo = R.id.emptyImageViewTwo;
        public static final int firework_dialog_anim_iv = R.id.firework_dialog_anim_iv;
        public static final int has_logistics = R.id.has_logistics;
        public static final int imageView8 = R.id.imageView8;
        public static final int iv_ai_test_dialog_close = R.id.iv_ai_test_dialog_close;
        public static final int iv_ai_test_dialog_enter = R.id.iv_ai_test_dialog_enter;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bar_right = R.id.iv_bar_right;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_dialog_mock_alert_close = R.id.iv_dialog_mock_alert_close;
        public static final int iv_fav_status = R.id.iv_fav_status;
        public static final int iv_logistics_icon = R.id.iv_logistics_icon;
        public static final int iv_logistics_photo = R.id.iv_logistics_photo;
        public static final int iv_prime_break_through_score = R.id.iv_prime_break_through_score;
        public static final int iv_prime_break_through_target = R.id.iv_prime_break_through_target;
        public static final int iv_pth_prime_vip = R.id.iv_pth_prime_vip;
        public static final int iv_register_dialog_close = R.id.iv_register_dialog_close;
        public static final int iv_register_dialog_content = R.id.iv_register_dialog_content;
        public static final int iv_vip_dialog_close = R.id.iv_vip_dialog_close;
        public static final int iv_vip_dialog_content = R.id.iv_vip_dialog_content;
        public static final int iv_welfare = R.id.iv_welfare;
        public static final int iv_withno_logistics_left_icon = R.id.iv_withno_logistics_left_icon;
        public static final int ivFavbg = R.id.ivFavbg;
        public static final int ivLogisticsPhoto = R.id.ivLogisticsPhoto;
        public static final int ivLogisticsTime = R.id.ivLogisticsTime;
        public static final int ivLogisticsTitle = R.id.ivLogisticsTitle;
        public static final int l_web_container = R.id.l_web_container;
        public static final int layout_prime_top_banner = R.id.layout_prime_top_banner;
        public static final int layout_vip_head = R.id.layout_vip_head;
        public static final int layoutLogistics = R.id.layoutLogistics;
        public static final int layoutRealExamList = R.id.layoutRealExamList;
        public static final int logistics_View = R.id.logistics_View;
        public static final int mAliPay = R.id.mAliPay;
        public static final int mBtChoosePayType = R.id.mBtChoosePayType;
        public static final int mClFavLayout = R.id.mClFavLayout;
        public static final int mClTwoLayout = R.id.mClTwoLayout;
        public static final int mClTypeLayout = R.id.mClTypeLayout;
        public static final int mFavData = R.id.mFavData;
        public static final int mFavTitle = R.id.mFavTitle;
        public static final int mFLayout = R.id.mFLayout;
        public static final int mIvAliPayIvChoose = R.id.mIvAliPayIvChoose;
        public static final int mIvClose = R.id.mIvClose;
        public static final int mIvHeadImageView = R.id.mIvHeadImageView;
        public static final int mIvMockBg = R.id.mIvMockBg;
        public static final int mIvWeChatIvChoose = R.id.mIvWeChatIvChoose;
        public static final int mLlFav = R.id.mLlFav;
        public static final int mMockLayout = R.id.mMockLayout;
        public static final int mNScrollView = R.id.mNScrollView;
        public static final int mPayValue = R.id.mPayValue;
        public static final int mRlBottom = R.id.mRlBottom;
        public static final int mRlFavLayout = R.id.mRlFavLayout;
        public static final int mRlMessageOne = R.id.mRlMessageOne;
        public static final int mRlMessageThree = R.id.mRlMessageThree;
        public static final int mRlMessageTwo = R.id.mRlMessageTwo;
        public static final int mRlVipMsg = R.id.mRlVipMsg;
        public static final int msgwebView = R.id.msgwebView;
        public static final int mtTvAttendMock = R.id.mtTvAttendMock;
        public static final int mTvBaseMoney = R.id.mTvBaseMoney;
        public static final int mTvFavMoneyTip = R.id.mTvFavMoneyTip;
        public static final int mTvFavMoneyValue = R.id.mTvFavMoneyValue;
        public static final int mTvFavValue = R.id.mTvFavValue;
        public static final int mTvLearnDayCountValue = R.id.mTvLearnDayCountValue;
        public static final int mTvMessageTitle = R.id.mTvMessageTitle;
        public static final int mTvMockDate = R.id.mTvMockDate;
        public static final int mTvMockItem = R.id.mTvMockItem;
        public static final int mTvMockItemOne = R.id.mTvMockItemOne;
        public static final int mTvMockPolicy = R.id.mTvMockPolicy;
        public static final int mTvMockTitle = R.id.mTvMockTitle;
        public static final int mTvMockTotal = R.id.mTvMockTotal;
        public static final int mTvMockYear = R.id.mTvMockYear;
        public static final int mTvMoney = R.id.mTvMoney;
        public static final int mTvNowMoney = R.id.mTvNowMoney;
        public static final int mTvOnePartCountValue = R.id.mTvOnePartCountValue;
        public static final int mTvOnePartTitle = R.id.mTvOnePartTitle;
        public static final int mTvOnePartType = R.id.mTvOnePartType;
        public static final int mTvPartTotal = R.id.mTvPartTotal;
        public static final int mTvPayTitle = R.id.mTvPayTitle;
        public static final int mTvState = R.id.mTvState;
        public static final int mTvSubmitOrder = R.id.mTvSubmitOrder;
        public static final int mTvTimeData = R.id.mTvTimeData;
        public static final int mTvTodayLearnTimeValue = R.id.mTvTodayLearnTimeValue;
        public static final int mTvTotalTimeValue = R.id.mTvTotalTimeValue;
        public static final int mTvTwoPartCountValue = R.id.mTvTwoPartCountValue;
        public static final int mTvTwoPartTitle = R.id.mTvTwoPartTitle;
        public static final int mTvTwoPartType = R.id.mTvTwoPartType;
        public static final int mTvUserName = R.id.mTvUserName;
        public static final int mWeChatPay = R.id.mWeChatPay;
        public static final int no_logistics = R.id.no_logistics;
        public static final int nonetwork_layout = R.id.nonetwork_layout;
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
        public static final int pth_iv_exam_close = R.id.pth_iv_exam_close;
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
        public static final int pth_vip_container = R.id.pth_vip_container;
        public static final int rl_about = R.id.rl_about;
        public static final int rl_right = R.id.rl_right;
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
        public static final int smartRefreshLayout = R.id.smartRefreshLayout;
        public static final int tip = R.id.tip;
        public static final int tv_bar_right = R.id.tv_bar_right;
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
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unit_money = R.id.tv_unit_money;
        public static final int tv_video_banner_title = R.id.tv_video_banner_title;
        public static final int tvLogisticsContent = R.id.tvLogisticsContent;
    }

    public static final class Strings {
        public static final int pth_exam_can_not_find_report = R.string.pth_exam_can_not_find_report;
        public static final int pth_login_action = R.string.pth_login_action;
        public static final int pth_no_network = R.string.pth_no_network;
        public static final int pth_share_picurl = R.string.pth_share_picurl;
        public static final int pth_vip_whitno_logistics_toast = R.string.pth_vip_whitno_logistics_toast;
        public static final int ssx_no_net = R.string.ssx_no_net;
    }

    public static final class ColorRes {
        public static final int font_color_333333 = R.color.font_color_333333;
        public static final int font_color_666666 = R.color.font_color_666666;
        public static final int font_color_FF574E = R.color.font_color_FF574E;
        public static final int pthcolor6 = R.color.pthcolor6;
        public static final int pthcolor7 = R.color.pthcolor7;
        public static final int pthcolor9 = R.color.pthcolor9;
        public static final int transparent = android.R.color.transparent;
        public static final int vip_color = R.color.vip_color;
        public static final int vip_mock_time_out_color = R.color.vip_mock_time_out_color;
        public static final int vip_time_out_color = R.color.vip_time_out_color;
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
        public static final int bg_fav_no_use = R.drawable.bg_fav_no_use;
        public static final int bg_fav_used = R.drawable.bg_fav_used;
        public static final int exam_report_share_icon = R.drawable.exam_report_share_icon;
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
        public static final int iv_fav_time_out = R.drawable.iv_fav_time_out;
        public static final int iv_fav_unuse_icon = R.drawable.iv_fav_unuse_icon;
        public static final int iv_fav_used_icon = R.drawable.iv_fav_used_icon;
        public static final int iv_vip_order_default = R.drawable.iv_vip_order_default;
        public static final int iv_vip_use = R.drawable.iv_vip_use;
        public static final int mock_appoint_bg = R.drawable.mock_appoint_bg;
        public static final int pth_header_refresh = R.drawable.pth_header_refresh;
        public static final int pth_home_zhanweitu = R.drawable.pth_home_zhanweitu;
        public static final int pth_logistics_item_graycircle = R.drawable.pth_logistics_item_graycircle;
        public static final int pth_logistics_item_position = R.drawable.pth_logistics_item_position;
        public static final int pth_logistics_item_redcircle = R.drawable.pth_logistics_item_redcircle;
        public static final int vip_mock_time_out_appoint_bg = R.drawable.vip_mock_time_out_appoint_bg;
    }

    public static final class Anim {
        public static final int pth_pop_in = R.anim.pth_pop_in;
        public static final int pth_pop_out = R.anim.pth_pop_out;
    }
}
