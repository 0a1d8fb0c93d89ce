/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): a line chart whose lines are
 * smoothed by cubic curves. The smoothness (0 to 1) sets how far the control points reach towards
 * the neighbouring points; 0 draws straight lines.
 */
package org.achartengine.chart;

import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CubicLineChart extends LineChart {
    private final float mSmoothness;

    public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
        super(dataset, renderer);
        mSmoothness = smoothness;
    }

    @Override
    protected Path buildPath(float[] points) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        int n = points.length / 2;
        for (int i = 0; i < n - 1; i++) {
            float x0 = points[2 * Math.max(0, i - 1)];
            float y0 = points[2 * Math.max(0, i - 1) + 1];
            float x1 = points[2 * i];
            float y1 = points[2 * i + 1];
            float x2 = points[2 * (i + 1)];
            float y2 = points[2 * (i + 1) + 1];
            float x3 = points[2 * Math.min(n - 1, i + 2)];
            float y3 = points[2 * Math.min(n - 1, i + 2) + 1];
            float c1x = x1 + (x2 - x0) * mSmoothness / 2f;
            float c1y = y1 + (y2 - y0) * mSmoothness / 2f;
            float c2x = x2 - (x3 - x1) * mSmoothness / 2f;
            float c2y = y2 - (y3 - y1) * mSmoothness / 2f;
            path.cubicTo(c1x, c1y, c2x, c2y, x2, y2);
        }
        return path;
    }
}
