/*
 * Turns a tapped cell of one emoji page into a text token with the emoji's picture laid over it
 * and passes it to the page's listener.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

/**
 * A tap on an emoji of a FaceFragment page: the page's listener gets the emoji as text,
 * "[emoji_NNN]", drawn with the emoji's image (an ImageSpan), for the host to insert.
 */
public class FaceItemClickListener implements AdapterView.OnItemClickListener {

    private final FaceFragment fragment;

    public FaceItemClickListener(FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.faceFragmentListener == null) {
            return;
        }
        // begin turns the page-local position into the emoji's overall number, padded to three
        // digits: begin 20 and position 5 give "[emoji_025]".
        String text = String.format(Locale.US, "[emoji_%03d]", fragment.begin + position);
        SpannableString face = new SpannableString(text);
        Drawable d = fragment.getResources().getDrawable(fragment.imageIds[position]);
        // 20 dp in pixels; at density 3.0 that is 60.
        int size = (int) (20 * fragment.getResources().getDisplayMetrics().density);
        // ImageSpan draws the drawable inside its bounds, so without them the image would have no
        // size.
        d.setBounds(0, 0, size, size);
        face.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.faceFragmentListener.onFaceClick(face);
    }
}
