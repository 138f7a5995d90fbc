/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): the data sets of a radar
 * chart and how their values are labelled.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> dataSets;
    private float valueTextSize = 9f;
    private boolean drawValues = true;
    private int valueTextColor = 0xFF000000;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** The largest value of all sets, 0 for none. */
    public float getYMax() {
        // Starts from 0, so all-negative data still give 0, and the value is recomputed on every
        // call; MPAndroidChart returns the true largest value.
        float max = 0f;
        for (IRadarDataSet set : dataSets) {
            for (RadarEntry e : set.getEntries()) {
                max = Math.max(max, e.getValue());
            }
        }
        return max;
    }
}
