/*
 * Sets up every instance, whichever constructor is used, to draw with a software layer and a white
 * background.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that does not flash ("不闪") while it scrolls or resizes with the soft keyboard: it
 * draws through a software layer, and its background stays white instead of black while a page
 * is not yet drawn.
 */
public class WebViewDontShan extends WebView {

    public WebViewDontShan(Context context) {
        super(context);
        init();
    }

    public WebViewDontShan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewDontShan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This turns off hardware acceleration for this view only, so its drawing is done on the
        // CPU.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(0xffffffff);
    }
}
