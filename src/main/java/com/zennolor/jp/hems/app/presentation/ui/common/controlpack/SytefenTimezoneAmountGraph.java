/*
 * Bar graph where each index may have its own colour, falling back to oldGraphColor; bars are laid
 * out one per data slot and drawn into bufferCanvas.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;

/**
 * インデックスごとに色を指定できる棒グラフ。
 */
public class SytefenTimezoneAmountGraph extends BaseColumnGraph {
    // インデックスごとの描画色
    private SparseIntArray colorByIndex;

    public SytefenTimezoneAmountGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        colorByIndex = new SparseIntArray();

    }

    /**
     * A later call for the same index replaces its colour.
     */
    public void setIndexColor(int index, int color) {
        colorByIndex.put(index, color);
    }

    /**
     * Nothing is drawn without data or with a non-positive scale interval; the canvas argument is
     * ignored in favour of bufferCanvas.
     */
    @Override
    protected void drawDataBars(Canvas canvas, int width, int height,
                                int bottomHeight, int graphHeight, long startPosition, int perDataWidth) {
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

                // The loop stops once the next slot start passes width, so a bar starting exactly
                // at width is still drawn.
                for (int index = targetDataIndex; data.length > index; index++) {
                    r = barRect;
                    r.left = (int)(pos + dataMargin);
                    r.right = r.left + dataDepth;

                    // With side padding computeBarRect shapes the bar; otherwise it stands on
                    // bottomHeight and rises data[index] * dataScale pixels, e.g. 1.5 at 40 px per
                    // unit gives 60 px.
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
}
