package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** View ids of the forum's customer-service chat (XNActivity): each field is the R.id of the same name. */
public final class IdRes {

    public static final int btn_plus = R.id.btn_plus;
    public static final int btn_send = R.id.btn_send;
    public static final int chatListView = R.id.chatListView;
    public static final int et_sendmessage = R.id.et_sendmessage;
    public static final int rl_input = R.id.rl_input;
    public static final int rl_top = R.id.rl_top;
    public static final int root_layout = R.id.root_layout;
    public static final int top_bar = R.id.top_bar;

    private IdRes() {
    }
}
