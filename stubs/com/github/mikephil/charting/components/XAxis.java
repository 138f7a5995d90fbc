/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): the chart's category axis
 * (on a radar chart, the label at each spoke).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean drawLabels = true;

    /** Whether the spokes' labels are drawn. */
    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of the category at that index. */
    public String getFormattedLabel(int index) {
        // With no formatter this gives the index as text; MPAndroidChart falls back to a default
        // formatter and formats the axis entry at that index.
        return valueFormatter == null ? String.valueOf(index) : valueFormatter.getFormattedValue(index);
    }
}
