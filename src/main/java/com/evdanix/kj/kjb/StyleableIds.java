/*
 * Holds the ImgListView attribute array and the index of its headimage attribute within that
 * array, as used when reading styled attributes.
 */
package com.evdanix.kj.kjb;

import com.evdanix.jsssx.R;

/** The forum's styleables: each field is the R.styleable of the same name. */
public final class StyleableIds {

    public static final int[] ImgListView = R.styleable.ImgListView;
    public static final int ImgListView_headimage = R.styleable.ImgListView_headimage;

    private StyleableIds() {
    }
}
