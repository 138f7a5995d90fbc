/*
 * A plain View that adds only a code-side constructor; it draws nothing but its background.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.view.View;

/**
 * The coloured strip laid under a translucent status bar.
 */
public class StatusView extends View {

    public StatusView(Context context) {
        super(context);
    }
}
