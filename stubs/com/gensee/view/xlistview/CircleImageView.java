/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): the round avatar image of its
 * chat. The stand-in shows the image as it is.
 */
package com.gensee.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
