/*
 * Extends the library banner only to clip it to a rounded outline.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The home page's image banner, its pages clipped to rounded corners.
 */
public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int radius) {
        // The outline is computed from the view's current size each time, so it follows later
        // resizes.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // A radius of 0 or less turns clipping off, e.g. setCornerRadius(0) brings back square
        // corners.
        setClipToOutline(radius > 0);
    }
}
