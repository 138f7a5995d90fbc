/*
 * Re-exports the layout ids the live-room code inflates from the app's R class, keeping R's names.
 */
package com.evdanix.living_sdk;

import com.evdanix.jsssx.R;

/**
 * The live room's layouts (app R).
 */
public class LayoutRes {
    /**
     * Each constant equals its R id, so renaming or deleting a layout file fails compilation here.
     */
    public static final int duia_view_progressbar = R.layout.duia_view_progressbar;
    public static final int living_activity_living_main = R.layout.living_activity_living_main;
    public static final int living_comment_dialog = R.layout.living_comment_dialog;
    public static final int living_dialog_backask = R.layout.living_dialog_backask;
    public static final int living_fragment_chat_chatview = R.layout.living_fragment_chat_chatview;
    public static final int living_fragment_comment = R.layout.living_fragment_comment;
    public static final int living_item_recommend = R.layout.living_item_recommend;
    public static final int living_name_dialog = R.layout.living_name_dialog;
}
