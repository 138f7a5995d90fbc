/*
 * Clips to the largest centred circle, fills the region under a sine-topped line with translucent
 * paint, and then strokes a ring outside the clip. Both setters store their ratio and invalidate,
 * so an animator driving them through the getter and setter pairs redraws every frame. Only the
 * water level is clamped.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water up to waterLevelRatio (0 to 1) whose surface is a sine wave,
 * shifted along by waveShiftRatio (0 to 1, one wavelength); both are animated by the home page.
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;
    private float waterLevelRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x6628C9A8);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF28C9A8);
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        // Clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float radius = Math.min(w, h) / 2f;
        canvas.save();
        Path clip = new Path();
        clip.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        // The level is measured from the top: a ratio of 0.25 on a 400 px height gives y = 300,
        // filling the bottom quarter.
        float level = h * (1f - waterLevelRatio);
        // The amplitude is 5% of the height, 20 px for 400 px.
        float amplitude = h * 0.05f;
        path.reset();
        path.moveTo(0, h);
        // A point every 2 px; when w is odd the last point falls short of w, and the lineTo(w, h)
        // below closes the gap.
        for (int x = 0; x <= w; x += 2) {
            // One full sine period spans the width; a shift of 0.25 moves the phase a quarter
            // wavelength, and a shift of 1 looks the same as 0.
            double angle = 2 * Math.PI * ((double) x / w + waveShiftRatio);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, wavePaint);
        // Restoring the canvas drops the circular clip so the whole stroke shows. Insetting the
        // radius by half the stroke width keeps the ring inside the view.
        canvas.restore();
        canvas.drawCircle(w / 2f, h / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
