package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's strings: each field is the R.string of the same name. */
public final class StringRes {

    /** Icon-font glyph of the emoji button (iconfont/iconfont.ttf). */
    public static final int ic_biaoqing = R.string.ic_biaoqing;
    /** Icon-font glyph of the keyboard button, shown while the emoji panel is open. */
    public static final int ic_jianpan = R.string.ic_jianpan;
    public static final int send_message_warn = R.string.send_message_warn;
    public static final int send_pic_three = R.string.send_pic_three;

    private StringRes() {
    }
}
