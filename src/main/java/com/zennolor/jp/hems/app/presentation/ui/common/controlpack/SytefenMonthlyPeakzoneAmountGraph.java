/*
 * Monthly bar graph where each index may have its own colour and touch is disabled. After drawing,
 * it records the top centre of one chosen bar so callers can place a marker there.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;

public class SytefenMonthlyPeakzoneAmountGraph extends BaseColumnGraph {

    // データの場所： -1の場合は該当月なしとみなす
    private int maxMonthIndex;

    // 座標の点を記録する
    private Point maxMonthPoint;

    // インデックスごとの描画色
    private SparseIntArray colorByIndex;

    /**
     * constructor
     * @param context Context
     * @param attrs AttributeSet
     */
    public SytefenMonthlyPeakzoneAmountGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        // -1 means no month is marked; the point stays null until a draw reaches the marked index.
        maxMonthIndex = -1;
        maxMonthPoint = null;  // 点はnullで初期化しておく
        colorByIndex = new SparseIntArray();
    }

    /**
     * Indexes without a colour fall back to oldGraphColor when drawn; a repeated index replaces
     * the colour.
     */
    public void setIndexColor(int index, int color) {
        colorByIndex.put(index, color);
    }

    /**
     * 最大月の位置
     * @return Point
     */
    public Point getMaxMonthPoint() {
        // Valid only after drawDataBars has reached the index set by setMaxMonthIconViewWithIndex;
        // before that it is null or left from an earlier draw.
        return maxMonthPoint;
    }

    /**
     * Bars go onto bufferCanvas, not the canvas argument, starting at getTargetDataIndex; nothing
     * is drawn without data or with a non-positive scale interval.
     */
    @Override
    protected void drawDataBars(Canvas canvas, int width, int height, int bottomHeight, int graphHeight, long startPosition, int perDataWidth) {
        // データがない場合には戻る
        if (data == null) {
            return;
        }

        if (scaleInterval > 0) {
            // 目盛り 1 つ分の高さ
            int rowHeight = (int) (height / ((scaleMax - scaleMin) / scaleInterval));
            int targetDataIndex = getTargetDataIndex();
            // 値 1 あたりの高さ
            double dataScale = rowHeight / scaleInterval;

            if (targetDataIndex >= 0 && dataScale > 0) {
                barPaint.setColor(oldGraphColor);
                yearTextPaint.setColor(yearNameColor);

                long pos = targetDataIndex * perDataWidth - startPosition;
                Rect r;

                // With perDataWidth 60, startPosition 0 and width 300, slots start at 0 through
                // 300 and the loop ends when pos reaches 360, so up to six bars are drawn.
                for (int index = targetDataIndex; data.length > index; index++) {
                    r = barRect;
                    r.left = (int)(pos + dataMargin);
                    r.right = r.left + dataDepth;

                    if (sidePadding > 0) {
                        this.barRect = computeBarRect(r, bottomHeight, graphHeight,
                                data[index], dataScale);
                    } else {
                        r.bottom = bottomHeight;
                        r.top = bottomHeight
                                - (int)(data[index]*dataScale);
                    }

                    final int newColor = colorByIndex.get(index, oldGraphColor);    // 設定がない場合は既定色
                    barPaint.setColor(newColor);
                    bufferCanvas.drawRect(barRect, barPaint);

                    // 最大月の棒の上端中央を記録する
                    if (maxMonthIndex != -1) {
                        if (index == maxMonthIndex) {
                            maxMonthPoint = new Point();
                            // A bar from x 100 to 130 gives x = 115, with y at its top edge.
                            maxMonthPoint.x = barRect.left + barRect.width() / 2;
                            maxMonthPoint.y = barRect.top;
                        }
                    }

                    // 次のデータへ...
                    pos += perDataWidth;

                    // 画面外に出たら抜ける
                    if (pos > width) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true without calling the base handler, so every touch is consumed and the graph
     * never scrolls or zooms.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // スクロール、ズーム禁止
        return true;
    }

    /**
     * 「◆」点を打っている対象のインデックス
     * @param index Integer
     */
    public void setMaxMonthIconViewWithIndex(int index) {
        // Must be set before drawing for getMaxMonthPoint to report that bar.
        this.maxMonthIndex = index;
    }
}
