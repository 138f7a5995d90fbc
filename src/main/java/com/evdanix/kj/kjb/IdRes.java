/*
 * A constants-only holder of view ids that screens look up by these names; each field copies the
 * R.id value, so finding a view through either name gives the same view. If an R.id name
 * disappears from the resources, this class stops compiling until its field is removed too.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's view ids (the ui / fragment screens' and the chat screen XNActivity's name for them): each field
 * is the R.id of the same name. */
public final class IdRes {

    public static final int answer_fg_options_lv = R.id.answer_fg_options_lv;
    public static final int answer_fg_title_tv = R.id.answer_fg_title_tv;
    public static final int btn_plus = R.id.btn_plus;
    public static final int btn_send = R.id.btn_send;
    public static final int chatListView = R.id.chatListView;
    public static final int et_sendmessage = R.id.et_sendmessage;
    public static final int option_content_tv = R.id.option_content_tv;
    public static final int option_flag_tv = R.id.option_flag_tv;
    public static final int rl_input = R.id.rl_input;
    public static final int rl_top = R.id.rl_top;
    public static final int root_layout = R.id.root_layout;
    public static final int top_bar = R.id.top_bar;
    public static final int play_webview = R.id.play_webview;
    public static final int progress_web = R.id.progress_web;
    public static final int bar_back = R.id.bar_back;
    public static final int web_qq_iv = R.id.web_qq_iv;
    public static final int bar_title = R.id.bar_title;
    public static final int bar_right = R.id.bar_right;
    public static final int vv_video = R.id.vv_video;
    public static final int title_layout = R.id.title_layout;

    /**
     * Private, so the class serves only as a namespace for its constants.
     */
    private IdRes() {
    }
}
