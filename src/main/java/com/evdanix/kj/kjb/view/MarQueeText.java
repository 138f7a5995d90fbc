/*
 * A TextView that reports itself focused at all times, so marquee scrolling set up in its layout
 * runs without the view holding real focus.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarQueeText extends TextView {

	public MarQueeText(Context context) {
		super(context);
	}

	public MarQueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarQueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 始终视为获得焦点，使跑马灯持续滚动
	@Override
	public boolean isFocused() {
		return true;
	}
}
