package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's view ids (the ui / fragment screens' name for them): each field is the R.id of the same name. */
public final class IdRes {

    public static final int answer_fg_options_lv = R.id.answer_fg_options_lv;
    public static final int answer_fg_title_tv = R.id.answer_fg_title_tv;
    public static final int option_content_tv = R.id.option_content_tv;
    public static final int option_flag_tv = R.id.option_flag_tv;

    private IdRes() {
    }
}
