/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): an X/Y chart. It paints the
 * background (where asked; transparent unless set) and the margins (in their colour), maps each series into the plot area by the renderer's axis ranges
 * (or the data's own range where none is set), fills below each line where the series renderer
 * asks for it, and lets the subclass draw the line.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart extends AbstractChart {
    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(mRenderer.isAntialiasing());
        int[] margins = mRenderer.getMargins();
        int left = x + margins[1];
        int top = y + margins[0];
        int right = x + width - margins[3];
        int bottom = y + height - margins[2];
        paint.setStyle(Paint.Style.FILL);
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        // The margins alone take the margins colour: a chart stacked over others hides them only there.
        paint.setColor(mRenderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, top, paint);
        canvas.drawRect(x, bottom, x + width, y + height, paint);
        canvas.drawRect(x, top, left, bottom, paint);
        canvas.drawRect(right, top, x + width, bottom, paint);
        if (right <= left || bottom <= top) {
            return;
        }
        double minX = mRenderer.getXAxisMin();
        double maxX = mRenderer.getXAxisMax();
        double minY = mRenderer.getYAxisMin();
        double maxY = mRenderer.getYAxisMax();
        int seriesCount = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
        for (int i = 0; i < seriesCount; i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            if (!mRenderer.isMinXSet()) {
                minX = Math.min(i == 0 ? Double.MAX_VALUE : minX, series.getMinX());
            }
            if (!mRenderer.isMaxXSet()) {
                maxX = Math.max(i == 0 ? -Double.MAX_VALUE : maxX, series.getMaxX());
            }
            if (!mRenderer.isMinYSet()) {
                minY = Math.min(i == 0 ? Double.MAX_VALUE : minY, series.getMinY());
            }
            if (!mRenderer.isMaxYSet()) {
                maxY = Math.max(i == 0 ? -Double.MAX_VALUE : maxY, series.getMaxY());
            }
        }
        double xPixels = maxX > minX ? (right - left) / (maxX - minX) : 0;
        double yPixels = maxY > minY ? (bottom - top) / (maxY - minY) : 0;
        if (mRenderer.isShowAxes()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(mRenderer.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        for (int i = 0; i < seriesCount; i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            int count = series.getItemCount();
            if (count == 0) {
                continue;
            }
            float[] points = new float[count * 2];
            for (int k = 0; k < count; k++) {
                points[2 * k] = (float) (left + (series.getX(k) - minX) * xPixels);
                points[2 * k + 1] = (float) (bottom - (series.getY(k) - minY) * yPixels);
            }
            SimpleSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(i);
            drawSeries(canvas, paint, points, (XYSeriesRenderer) seriesRenderer, bottom);
        }
    }

    /**
     * Fills below the line for each fill the series renderer carries, then draws the line.
     */
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer, float bottom) {
        Path line = buildPath(points);
        for (XYSeriesRenderer.FillOutsideLine fill : renderer.getFillOutsideLine()) {
            Path area = new Path(line);
            area.lineTo(points[points.length - 2], bottom);
            area.lineTo(points[0], bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(renderer.getLineWidth());
        paint.setColor(renderer.getColor());
        canvas.drawPath(line, paint);
    }

    protected abstract Path buildPath(float[] points);
}
