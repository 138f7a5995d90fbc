/*
 * Re-exports the string ids the live-room code shows from the app's R class, each under the name R
 * gives it, so these constants and the resource names must change together.
 */
package com.evdanix.living_sdk;

import com.evdanix.jsssx.R;

/**
 * The live room's strings (app R).
 */
public class StringRes {
    /**
     * Values are plain int resource ids; turning them into text needs a Context, as with
     * getString.
     */
    public static final int cancel = R.string.cancel;
    public static final int feedback = R.string.feedback;
    public static final int has_enough_234 = R.string.has_enough_234;
    public static final int kadun_tip_content = R.string.kadun_tip_content;
    public static final int kadun_tip_fankui = R.string.kadun_tip_fankui;
    public static final int kadun_tip_title = R.string.kadun_tip_title;
    public static final int living_res_please_det = R.string.living_res_please_det;
    public static final int living_res_success = R.string.living_res_success;
    public static final int living_res_yet = R.string.living_res_yet;
    public static final int loading2 = R.string.loading2;
    public static final int need_234_record = R.string.need_234_record;
    public static final int need_234_warn = R.string.need_234_warn;
    public static final int net_error_tip = R.string.net_error_tip;
    public static final int not_has_234 = R.string.not_has_234;
    public static final int record_end_tip = R.string.record_end_tip;
    public static final int tip_feedback = R.string.tip_feedback;
    public static final int tip_goon = R.string.tip_goon;
    public static final int tip_leave_playing = R.string.tip_leave_playing;
    /**
     * Adding a string here also means adding it to the app's resources, or R has no such field and
     * this class stops compiling.
     */
    public static final int living_tab_chat = R.string.living_tab_chat;
    public static final int living_tab_comment = R.string.living_tab_comment;
    public static final int living_tab_outline = R.string.living_tab_outline;
    public static final int living_chat_welcome = R.string.living_chat_welcome;
}
