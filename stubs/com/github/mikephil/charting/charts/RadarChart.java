/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): a radar (spider) chart - a web
 * of one spoke per value, labelled by the x axis, scaled by the y axis, with each data set drawn as
 * a polygon (filled where the set says), grown in by animateXY.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private float webLineWidth = 1.5f;
    private float webLineWidthInner = 0.75f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private float phase = 1f;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawMarkers = true;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public RadarData getData() {
        return data;
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /** The text drawn while the chart has no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Whether a marker is drawn at a touched value (this stand-in draws none). */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    /**
     * Only stored: this stub handles no touch, whereas the library lets a touch highlight values
     * and, with rotation enabled, drag the web round.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Grows the polygons from the centre over the longer of the two durations. */
    public void animateXY(int durationX, int durationY, Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        // easingX is never used and durationX only sets the length; the library runs a separate X
        // phase that also sweeps the spokes' angles open.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = easingY.getInterpolation((Float) a.getAnimatedValue());
            invalidate();
        });
        animator.start();
    }

    /**
     * Unlike the library, which also draws the description, the legend and the y axis's labels
     * when they are enabled, this draws only the web, the data sets and the x labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        int spokes = data.getDataSets().get(0).getEntries().size();
        if (spokes < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        float max = Float.isNaN(yAxis.getAxisMaximum()) ? Math.max(data.getYMax(), 1f) : yAxis.getAxisMaximum();
        float min = yAxis.getAxisMinimum();
        float range = Math.max(max - min, 1f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidthInner);
        int rings = Math.max(yAxis.getLabelCount() - 1, 1);
        for (int r = 1; r <= rings; r++) {
            canvas.drawPath(polygon(cx, cy, radius * r / rings, spokes, null, 0, 1), paint);
        }
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(webLineWidth);
        for (int i = 0; i < spokes; i++) {
            double angle = angle(i, spokes);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            Path shape = polygon(cx, cy, radius, spokes, set, min, range);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(shape, paint);
            }
            if (set.getLineWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth());
                canvas.drawPath(shape, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < spokes; i++) {
                double angle = angle(i, spokes);
                float lr = radius + paint.getTextSize();
                canvas.drawText(xAxis.getFormattedLabel(i), cx + (float) (lr * Math.cos(angle)),
                        cy + (float) (lr * Math.sin(angle)) + paint.getTextSize() / 3, paint);
            }
        }
    }

    private Path polygon(float cx, float cy, float radius, int spokes, IRadarDataSet set, float min, float range) {
        Path path = new Path();
        for (int i = 0; i < spokes; i++) {
            float r = radius;
            if (set != null) {
                RadarEntry e = set.getEntries().get(i);
                r = radius * phase * Math.max(0f, (e.getValue() - min) / range);
            }
            double angle = angle(i, spokes);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /** Spoke i's angle, the first pointing up. */
    private static double angle(int i, int spokes) {
        return -Math.PI / 2 + 2 * Math.PI * i / spokes;
    }
}
