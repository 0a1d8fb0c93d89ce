/*
 * Adds a second set of bars from upData on top of the bars the base class draws, each rising from
 * the baseline at descent, with optional side bars from sideUpData. drawDataBars runs the base
 * drawing first, then paints each visible upData column in oldGraphColor2, the last one in
 * curGraphColor2, and side bars in a color read from resources. setData stores both arrays without
 * redrawing, while setColors and the color setters invalidate.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.zennolor.jp.hems.app.R;

public class WUpColumnGraph extends BaseColumnGraph {

    /** 上側に位置するデータ配列 */
    protected double[] upData = null;

    /** Sideに位置するデータ配列 */
    protected double[] sideUpData = null;

    /** グラフ色 */
    protected int            oldGraphColor2 = Color.MAGENTA;
    protected int            curGraphColor2 = Color.MAGENTA;

    protected int            defaultColor   = getResources()
            .getColor(R.color.column_graph_up);

    /**
     * コンストラクタ
     * 
     * @param context
     *            コンテキスト
     * @param attrs
     *            属性
     */
    public WUpColumnGraph(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public void setData(double[] data, double[] sideData)
    {
        this.upData = data;
        this.sideUpData = sideData;
    }

    public void setColors(int oldGraphColor, int curGraphColor)
    {
        this.oldGraphColor2 = oldGraphColor;
        this.curGraphColor2 = curGraphColor;
        invalidate();
    }

    public int getWDataCurGraph()
    {
        return this.curGraphColor2;
    }

    public int getWDataOldGraphColor()
    {
        return this.oldGraphColor2;
    }

    @Override
    protected void drawDataBars(Canvas canvas, int w, int h, int descent, int top, long scroll, int interval) {
        // Drawing the base bars first means these bars are painted over them in the same columns.
        super.drawDataBars(canvas, w, h, descent, top, scroll, interval);
        if ( upData == null ) {
            return;
        }

        if (scaleInterval <= 0)
        {
            return ;
        }
        // The height per scale step uses the full h: h 300 and a scale from 0 to 100 in steps of
        // 20 give 5 steps of 60 pixels, so scale is 3 and a value of 40 draws a bar 120 pixels
        // tall.
        int majorHeight = (int) (h / ((scaleMax - scaleMin) / scaleInterval));
        // 開始位置を調整。
        int startIndex =  getTargetDataIndex();
        if (startIndex < 0 || majorHeight <= 0)
        {
            return;
        }
        double scale = majorHeight / scaleInterval;

        Rect sideRect = new Rect();
        // left starts at the first visible column and moves by interval on each pass; the loop
        // stops once past w.
        long left = startIndex * interval - scroll;
        barPaint.setColor(oldGraphColor2);
        sidePaint.setColor(defaultColor);
        for (int i = startIndex; i < upData.length; i++)
        {

            // Without side data the bar spans dataDepth after dataMargin. In side mode it takes
            // the right half, and the side bar, from sideUpData at the same index, fills from the
            // column start up to it.
            if (!hasSide)
            {
                barRect.left = (int) (left + dataMargin);
                barRect.right = barRect.left + dataDepth;
                barRect.bottom = descent;
                barRect.top = barRect.bottom - (int) (upData[i] * scale);
            }
            else
            {
                barRect.left = (int) (left + dataDepth / 2);
                barRect.right = barRect.left + dataDepth / 2;
                barRect.bottom = descent;
                barRect.top = barRect.bottom - (int) (upData[i] * scale);

                sideRect.left = (int) left;
                sideRect.right = barRect.left;
                sideRect.bottom = descent;
                sideRect.top = sideRect.bottom
                        - (int) (sideUpData[i] * scale);
            }

            // Only the last element switches to the current color, so no earlier bar is affected
            // by the change.
            if ((upData.length - 1) == i) {
                barPaint.setColor(curGraphColor2);
                bufferCanvas.drawRect(barRect, barPaint);
                if (hasSide)
                {
                    bufferCanvas.drawRect(sideRect, sidePaint);
                }
            } else {
                bufferCanvas.drawRect(barRect, barPaint);
                if (hasSide)
                {
                    bufferCanvas.drawRect(sideRect, sidePaint);
                }
            }

            left += interval;
            if (left > w)
            {
                break;
            }
        }

    }

    public void setWDataCurGraph(int curGraphColor)
    {
        this.curGraphColor2 = curGraphColor;
        invalidate();
    }

    public void setWDataOdlGraphColor(int oldGraphColor)
    {
        this.oldGraphColor2 = oldGraphColor;
        invalidate();
    }

}
