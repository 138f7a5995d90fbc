/*
 * A RelativeLayout that measures its children in a square whose side equals the width it is given.
 * The height constraint does not affect the children's measurement.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	
	public SquareLayout(Context context) {
		super(context);
	}
	
	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		
		final int width=getMeasuredWidth();
		final int height=getMeasuredHeight();
		
		// The same exact spec is passed for both dimensions, so super.onMeasure lays out the
		// children in a width by width square.
		final int sqareSpec=MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(sqareSpec, sqareSpec);
	}
}
