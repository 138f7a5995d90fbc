/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): turns an axis value into its
 * label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
