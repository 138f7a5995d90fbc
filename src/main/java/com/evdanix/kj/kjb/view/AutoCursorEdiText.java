/*
 * Wraps EditText so that every text change made through setText ends with the cursor placed after
 * the last character.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that puts the cursor at the end of the text whenever its text is set, so a restored
 * draft can be typed on at once.
 */
public class AutoCursorEdiText extends EditText {

    public AutoCursorEdiText(Context context) {
        super(context);
    }

    public AutoCursorEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCursorEdiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The cursor goes to getText().length() and not text.length(), because the stored text is
        // what the selection must fit. A null text leaves an empty field and a cursor at 0.
        setSelection(getText().length());
    }
}
