/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): how one X/Y series is drawn: its
 * point style, line width and the areas filled below its line.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle mPointStyle = PointStyle.POINT;
    private float mLineWidth = 1f;
    private float mPointStrokeWidth = 1f;
    private boolean mFillPoints = false;
    private final List<FillOutsideLine> mFillBelowLine = new ArrayList<>();

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setPointStrokeWidth(float strokeWidth) {
        mPointStrokeWidth = strokeWidth;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        mFillBelowLine.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return mFillBelowLine.toArray(new FillOutsideLine[0]);
    }

    /**
     * An area filled between the series line and the bottom of the plot.
     */
    public static class FillOutsideLine {
        public enum Type {
            BOUNDS_ALL
        }

        private final Type mType;
        private int mColor = android.graphics.Color.argb(125, 0, 0, 200);

        public FillOutsideLine(Type type) {
            mType = type;
        }

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }

        public Type getType() {
            return mType;
        }
    }
}
