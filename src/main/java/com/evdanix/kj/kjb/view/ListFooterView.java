/*
 * Builds a centred footer row holding one grey text line. The code that adds it to the list
 * decides what a tap on it does.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "load more" row at the foot of a list: tap it for the next page. */
public class ListFooterView extends LinearLayout {

    public ListFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp becomes pixels with the fraction cut off; for example, density 1.5 gives 18 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText("点击加载更多");
        text.setTextColor(0xFF999999);
        addView(text);
    }
}
