/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): the settings of an X/Y chart: the
 * axis ranges (unset ones follow the data), titles, label paddings and the colour painted over
 * the margins.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private String mXTitle = "";
    private String mYTitle = "";
    private float mAxisTitleTextSize = 12;
    private float mPointSize = 3;
    private double mMinX = Double.MAX_VALUE;
    private double mMaxX = -Double.MAX_VALUE;
    private double mMinY = Double.MAX_VALUE;
    private double mMaxY = -Double.MAX_VALUE;
    private int mYLabels = 5;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private int mMarginsColor = Color.TRANSPARENT;
    private float mXLabelsPadding;
    private float mYLabelsPadding;
    private float mYLabelsVerticalPadding;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private boolean mZoomXEnabled = true;
    private boolean mZoomYEnabled = true;

    public void setXTitle(String title) {
        mXTitle = title;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public void setAxisTitleTextSize(float textSize) {
        mAxisTitleTextSize = textSize;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public double getXAxisMin() {
        return mMinX;
    }

    public void setXAxisMin(double min) {
        mMinX = min;
    }

    public boolean isMinXSet() {
        return mMinX != Double.MAX_VALUE;
    }

    public double getXAxisMax() {
        return mMaxX;
    }

    public void setXAxisMax(double max) {
        mMaxX = max;
    }

    public boolean isMaxXSet() {
        return mMaxX != -Double.MAX_VALUE;
    }

    public double getYAxisMin() {
        return mMinY;
    }

    public void setYAxisMin(double min) {
        mMinY = min;
    }

    public boolean isMinYSet() {
        return mMinY != Double.MAX_VALUE;
    }

    public double getYAxisMax() {
        return mMaxY;
    }

    public void setYAxisMax(double max) {
        mMaxY = max;
    }

    public boolean isMaxYSet() {
        return mMaxY != -Double.MAX_VALUE;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public void clearXTextLabels() {
    }

    public void clearYTextLabels() {
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public void setXLabelsPadding(float padding) {
        mXLabelsPadding = padding;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        mYLabelsVerticalPadding = padding;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }
}
