package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's layouts: each field is the R.layout of the same name. */
public final class LayoutIds {

    public static final int kjb_activity_news_detail = R.layout.kjb_activity_news_detail;
    public static final int kjb_fragment_face = R.layout.kjb_fragment_face;
    public static final int kjb_item_face_gv = R.layout.kjb_item_face_gv;

    private LayoutIds() {
    }
}
