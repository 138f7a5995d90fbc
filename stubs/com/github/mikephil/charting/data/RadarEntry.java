/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): one value of a radar data set.
 */
package com.github.mikephil.charting.data;

/**
 * Holds only the value; MPAndroidChart's RadarEntry is an Entry with x, y and optional data.
 */
public class RadarEntry {

    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
