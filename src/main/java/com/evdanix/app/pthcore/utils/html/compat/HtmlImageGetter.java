/*
 * Returns an empty placeholder drawable at once for each image tag and starts a Glide load. When
 * the bitmap arrives it goes into the placeholder, and the TextView's text is set again so the
 * layout picks up the new size. fitWidth is read when each bitmap arrives, not when the tag is
 * met. Scaling to fit needs the TextView to be laid out with a non-zero width.
 */
package com.evdanix.app.pthcore.utils.html.compat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Fetches the images of HTML text shown in a TextView: each image takes its place in the text once
 * loaded; with fit width it is scaled to the text's width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private boolean fitWidth;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    public void setFitWidth(boolean fitWidth) {
        this.fitWidth = fitWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Empty bounds until the bitmap arrives, so the image takes no space at first.
        final ImageHolder holder = new ImageHolder();
        Glide.with(textView.getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The text's inner width; it is 0 or less before layout, and the bitmap then keeps
                // its own pixel size.
                int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (fitWidth && room > 0 && width > 0) {
                    // Height is scaled first, using the old width, e.g. 800x600 into a room of 400
                    // gives 400x300; integer division drops any fraction.
                    height = height * room / width;
                    width = room;
                }
                holder.image = new BitmapDrawable(textView.getResources(), bitmap);
                holder.image.setBounds(0, 0, width, height);
                // The holder and its image get the same bounds, because the layout reads the
                // holder while drawing passes through to the image.
                holder.setBounds(0, 0, width, height);
                // Setting the same text again lays the spans out anew, so the holder's new bounds
                // take effect.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }

    /** The image's place in the text, empty until the image has loaded. */
    private static class ImageHolder extends Drawable {
        /**
         * Null until the load callback sets it, so draw checks before passing through.
         */
        private Drawable image;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, since the image may be absent or have transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
