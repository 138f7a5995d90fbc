/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): the chart's value axis (on a
 * radar chart, the scale from the centre to the outer web).
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private int labelCount = 6;
    private float axisMinimum = 0f;
    private float axisMaximum = Float.NaN;
    private boolean drawLabels = true;

    public void setLabelCount(int count, boolean force) {
        // Ignores force and stores count unclamped; MPAndroidChart keeps the count within 2..25
        // and honours force.
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The set maximum, NaN when the data decide it. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
