/*
 * Holds int constants copied from the app's generated R.layout, one per layout and under the same
 * name, so the forum code can refer to them through this class; it is never instantiated.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's layouts (the ui / fragment screens' name for them): each field is the R.layout of the same name. */
public final class LayoutRes {

    public static final int kjb_fragment_answer = R.layout.kjb_fragment_answer;
    public static final int kjb_item_answer_option = R.layout.kjb_item_answer_option;
    public static final int kjb_webview = R.layout.kjb_webview;
    public static final int dialog_loading_process_kjb = R.layout.dialog_loading_process_kjb;
    public static final int activity_video_for_ask = R.layout.activity_video_for_ask;

    private LayoutRes() {
    }
}
