/*
 * Adds no behaviour to AppCompatImageView beyond its code and XML constructors.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round-framed avatar image of the mock-exam home.
 */
public class OWChildView extends AppCompatImageView {

    public OWChildView(Context context) {
        super(context);
    }

    public OWChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
