/*
 * Turns a tap on the emoji grid into one message to the page's handler, using the FaceFragment's
 * starting number, image ids and handler.
 */
package com.evdanix.kj.kjb.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * A tap on an emoji of a FaceFragment page: sends the fragment's handler a message
 * {@link #MSG_FACE} whose obj is the emoji as text, "[emoji_NNN]", drawn with the emoji's image
 * (an ImageSpan), and arg1 the emoji's number. The server shows "[emoji_NNN]" in pages as the
 * same image.
 */
public class FaceItemClickListener implements AdapterView.OnItemClickListener {

    /** what of the message carrying a tapped emoji. */
    public static final int MSG_FACE = 0x2301;

    private final FaceFragment fragment;

    public FaceItemClickListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The emoji number is the page's start plus the grid position, e.g. begin 25 and position
        // 3 give 28; the image comes from the same position in imageIds.
        int number = fragment.begin + position;
        int resId = fragment.imageIds[position];
        // The number is padded to three digits, so 7 gives "[emoji_007]"; Locale.US keeps the
        // digits ASCII whatever the device locale.
        String text = String.format(Locale.US, "[emoji_%03d]", number);
        SpannableString face = new SpannableString(text);
        Drawable d = fragment.getResources().getDrawable(resId);
        // 20 dp in pixels, e.g. density 3.0 gives a 60 px square; the span covers the whole text,
        // so the image replaces it on screen.
        int size = (int) (20 * fragment.getResources().getDisplayMetrics().density);
        d.setBounds(0, 0, size, size);
        face.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.handler.sendMessage(fragment.handler.obtainMessage(MSG_FACE, number, 0, face));
    }
}
