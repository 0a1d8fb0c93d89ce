/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): the marker drawn at each data
 * point.
 */
package org.achartengine.chart;

public enum PointStyle {
    POINT
}
