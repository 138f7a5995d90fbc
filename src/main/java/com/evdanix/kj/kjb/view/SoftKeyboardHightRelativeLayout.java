/*
 * A RelativeLayout that reports every size change to one optional OnResizeListener. It passes the
 * new and old width and height, so a screen can react when the soft keyboard resizes the window.
 * Setting a new listener replaces the old one.
 */
package com.evdanix.kj.kjb.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

/**
 * 键盘弹出，退出时重设界面大小(重排版现象)时通知监听器的根布局
 *
 */
public class SoftKeyboardHightRelativeLayout extends RelativeLayout{

	public SoftKeyboardHightRelativeLayout(Context context) {
		super(context); 
	}

	public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@TargetApi(11)
	public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private OnResizeListener resizeListener;

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        Log.e("onSizeChanged", "w = " + w + " , h = " + h + ", oldw = " + ow + ", oldh = " + oh);
        // The size change is logged and applied first. Without a listener the layout behaves like
        // a plain RelativeLayout.
        if (resizeListener != null) {
            resizeListener.onResize(w, h, ow, oh);
        }
    }

    public void setOnResizeListener(OnResizeListener listener){
        resizeListener = listener;
    }
}
