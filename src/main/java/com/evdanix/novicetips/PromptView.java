/*
 * A TextView whose dismiss sets it GONE, so it stops taking space in the layout; nothing here
 * shows it again.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip for new users, shown where its layout places it until the screen dismisses it.
 */
public class PromptView extends TextView {

    public PromptView(Context context) {
        super(context);
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
