/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): the chart's legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
