/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

public class ImRadarChartBean implements Serializable {
}
