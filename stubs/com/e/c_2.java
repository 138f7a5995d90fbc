/*
 * Stand-in for an obfuscated zoom attacher of an image library (class name kept as MyDialogImage
 * calls it; not identified with a served artifact): attached to an ImageView, a two-finger pinch
 * scales the view about the fingers' centre, between 1x and 4x. Single taps still reach the
 * view's click listener.
 */
package com.e;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class c_2 implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public c_2(ImageView imageView) {
        this.imageView = imageView;
        detector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                c_2.this.imageView.setPivotX(d.getFocusX());
                c_2.this.imageView.setPivotY(d.getFocusY());
                c_2.this.imageView.setScaleX(scale);
                c_2.this.imageView.setScaleY(scale);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return event.getPointerCount() > 1 || detector.isInProgress();
    }
}
