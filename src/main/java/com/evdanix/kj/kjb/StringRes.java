/*
 * Holds int constants for the forum's string resources, each equal to the R.string field of the
 * same name, so forum code reads its texts and icon-font glyphs through this one class.
 */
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
    public static final int reply_my = R.string.reply_my;
    public static final int clear_all = R.string.clear_all;
    public static final int my_collect = R.string.my_collect;
    public static final int my_topic = R.string.my_topic;
    public static final int edit = R.string.edit;
    public static final int no_network = R.string.no_network;
    public static final int ganjing = R.string.ganjing;

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private StringRes() {
    }
}
