/*
 * Draws the ImageView's normal content through a circular clip: onSizeChanged rebuilds the circle
 * for the new size, and onDraw clips the canvas to it before ImageView draws.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to the largest circle that fits in the view (the
 * user's avatar).
 */
public class CircleImageView extends ImageView {

    /**
     * Empty until the first onSizeChanged, then rebuilt on every size change.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // Centred, with radius half the shorter side; a 200×100 view gets centre (100, 50) and
        // radius 50.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from reaching anything drawn after this view.
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
