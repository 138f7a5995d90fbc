/*
 * Re-exports the drawable ids the live-room code uses from the app's R class under the same names,
 * so that code refers to these constants and not to R.
 */
package com.evdanix.living_sdk;

import com.evdanix.jsssx.R;

/**
 * The live room's drawables (app R).
 */
public class DrawableRes {
    /**
     * Each field holds the same id as its R counterpart, so renaming or deleting a drawable breaks
     * compilation here, not at the places that use it.
     */
    public static final int duia_change_window = R.drawable.duia_change_window;
    public static final int duia_change_window_green = R.drawable.duia_change_window_green;
    public static final int duia_ppt_loading = R.drawable.duia_ppt_loading;
    public static final int duia_smallwindow_bg = R.drawable.duia_smallwindow_bg;
    public static final int duia_zbplay = R.drawable.duia_zbplay;
    public static final int duia_zbstop = R.drawable.duia_zbstop;
    /**
     * ic_launcher resolves through the same R as the others, so it is whichever launcher drawable
     * that module's resources provide.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int kuaifang1 = R.drawable.kuaifang1;
    public static final int kuaifang125 = R.drawable.kuaifang125;
    public static final int kuaifang15 = R.drawable.kuaifang15;
    public static final int living_bg_backask_bg = R.drawable.living_bg_backask_bg;
    public static final int living_btn_full_seletor = R.drawable.living_btn_full_seletor;
    public static final int living_btn_ppt_seletor = R.drawable.living_btn_ppt_seletor;
    public static final int living_btn_qq_seletor = R.drawable.living_btn_qq_seletor;
    public static final int living_btn_teacher_seletor = R.drawable.living_btn_teacher_seletor;
    public static final int living_btn_unfull_seletor = R.drawable.living_btn_unfull_seletor;
    public static final int living_item_recommend_cover = R.drawable.living_item_recommend_cover;
    public static final int living_pic_cast_end_tip = R.drawable.living_pic_cast_end_tip;
}
