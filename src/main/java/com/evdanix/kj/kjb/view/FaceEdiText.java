/*
 * A plain EditText that takes the topic body. Emoji insertion and the "[emoji_NNN]" markup are
 * handled by whatever writes into it. This class adds no behaviour of its own.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The body field of a new topic. Emoji go in as text "[emoji_NNN]" drawn with the emoji's image
 * (see FaceItemClickListener), so getText() gives what the server shows as the emoji.
 */
public class FaceEdiText extends EditText {

    public FaceEdiText(Context context) {
        super(context);
    }

    public FaceEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEdiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
