/*
 * Loads the icon font from assets once per process and sets it on every IconTextView as it is
 * built. The text therefore draws as glyphs of that font.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with the forum's icon font (assets iconfont/iconfont.ttf), so
 * its text is an icon glyph (see the ic_* strings).
 */
public class IconTextView extends TextView {

    /**
     * Shared by all instances. Once loaded, it stays for the life of the process.
     */
    private static Typeface iconFont;

    public IconTextView(Context context) {
        super(context);
        useIconFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useIconFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        useIconFont(context);
    }

    private void useIconFont(Context context) {
        // In the layout editor, assets are not loaded and the default font shows.
        if (isInEditMode()) {
            return;
        }
        // The lock makes the first views built at the same time create only one Typeface.
        synchronized (IconTextView.class) {
            if (iconFont == null) {
                // The application's assets are used because the font outlives any single view or
                // activity.
                iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                        "iconfont/iconfont.ttf");
            }
        }
        setTypeface(iconFont);
    }
}
