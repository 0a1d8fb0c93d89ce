/*
 * A column graph that adds three extra bar series and a second line to its base graph. The base
 * class draws from shared fields, so each extra series is drawn by swapping its data, colors and
 * name into those fields, calling the base drawing method, and restoring them. drawLineGraph
 * records where both lines end on screen. drawLineLabel uses those positions, plus drawMode, to
 * move the two line labels apart when they would overlap.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;

/**
 * 快適サポート グラフ部描画クラス
 */

public class MelvoZoRoomGraph extends BaseColumnGraph {

    /**
     * -1 means no override, so drawDataBars keeps the base scaleMax.
     */
    private double customScaleMax;
    private int drawMode;
    private final int modeNormal;
    private final int modeAlt;
    /**
     * Screen Y of the base line at its last valid point, set in drawLineGraph for drawLineLabel.
     * primaryEndY holds the same for the second line.
     */
    private int lineEndY;
    private int primaryEndY;

    // アニメーション描画用の折れ線データ
    protected double[] primaryData;
    protected double[] primaryRawData;
    protected int primaryIndex;
    protected int lineColor2;
    protected int line1Color;
    protected int line1Color2;
    protected int line2Color;
    protected int line2Color2;
    protected int line3Color;
    protected double[] line1Data;
    protected double[] line2Data;
    protected double[] line3Data;
    protected int line3Color2;
    protected int lineNameColor2;
    protected String lineName2;

    public MelvoZoRoomGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        modeNormal = 0;
        modeAlt = 1;
        primaryData = null;
        primaryRawData = null;
        // -1 until setPrimaryData runs. drawLineGraph returns early while primaryData is null, so
        // this index is not read before then.
        primaryIndex = -1;
        line1Color = Color.GRAY;
        line1Color2 = Color.CYAN;
        line2Color = Color.GRAY;
        line2Color2 = Color.CYAN;
        line3Color = Color.GRAY;
        line3Color2 = Color.CYAN;
        drawMode = modeNormal;
        customScaleMax = -1;
    }

    private void drawBaseLine(Canvas canvas, int x, int barHeight, int endY,
                              int height, long arrayIndex, int paddingStartX) {
        drawMode = modeNormal;
        super.drawLineGraph(canvas, x, barHeight, endY, height, arrayIndex, paddingStartX);
    }

    private void drawPrimaryLine(Canvas canvas, int x, int barHeight, int endY,
                                 int height, long arrayIndex, int paddingStartX) {
        // modeAlt marks the second line while it is drawn, which is what drawLineLabel checks.
        drawMode = modeAlt;

        double[] oldData = this.processedLineData;
        double[] oldLineData = this.lineData;
        int oldPeakIndex = this.peakIndex;
        int oldLineColor = lineColor;
        int oldLineNameColor = lineNameColor;
        String oldLineName = lineName;

        // The second line's data, last valid index, colors and name replace the base fields for
        // one base-class call.
        this.processedLineData = primaryData;
        this.lineData = primaryRawData;
        this.peakIndex = primaryIndex;
        lineColor = lineColor2;
        lineNameColor = lineNameColor2;
        lineName = lineName2;
        super.drawLineGraph(canvas, x, barHeight, endY, height, arrayIndex, paddingStartX);

        drawMode = modeNormal;

        // Restoring matters: without it, the base line would be drawn with the second line's data
        // and styling on the next frame.
        this.processedLineData = oldData;
        this.lineData = oldLineData;
        this.peakIndex = oldPeakIndex;
        lineName = oldLineName;
        lineColor = oldLineColor;
        lineNameColor = oldLineNameColor;
    }

    public double[] computeLineData(double[] lineData,
                                    double scaleInterval, int[] peakIndex) {
        // resampleCurve resamples the data using scaleInterval.
        lineData = BaseColumnGraph.resampleCurve(lineData, scaleInterval, peakIndex);

        // 最後の有効データのインデックスを求める
        for (int i = 0; i < lineData.length; i++) {
            // データなし(-Double.MAX_VALUE)は対象外にする
            if (peakIndex != null && lineData[i] != -Double.MAX_VALUE) {
                // Keeps overwriting, so the result is the last index holding real data. Example:
                // [5, 7, -MAX, -MAX] gives 1. If no entry is valid, the caller's slot stays
                // unchanged, which is 0 for a new int[1].
                peakIndex[0] = i;
            }
        }

        return lineData;
    }

    public BaseColumnGraph setLine1Data(double[] lineData) {
        this.line1Data = lineData;
        invalidate();
        return this;
    }

    public BaseColumnGraph setLine2Data(double[] lineData) {
        this.line2Data = lineData;
        invalidate();
        return this;
    }

    public BaseColumnGraph setLine3Data(double[] lineData) {
        this.line3Data = lineData;
        invalidate();
        return this;
    }

    public void setLine1Colors(int line1Color, int line1Color2) {
        this.line1Color = line1Color;
        this.line1Color2 = line1Color2;
        invalidate();
    }

    public void setLine2Colors(int line2Color, int line2Color2) {
        this.line2Color = line2Color;
        this.line2Color2 = line2Color2;
        invalidate();
    }

    public void setLine3Colors(int line3Color, int line3Color2) {
        this.line3Color = line3Color;
        this.line3Color2 = line3Color2;
        invalidate();
    }

    /**
     * アニメーション用の折れ線グラフをセットする
     *
     * @param primaryData  折れ線グラフの座標数値データ
     * @param isEstimation trueの場合は{@link #computeLineData}によるインデックスの補正を行わない
     */
    public void setPrimaryData(double[] primaryData, boolean isEstimation) {

        this.primaryRawData = primaryData;

        int[] peakIndex = new int[1];
        if (isEstimation) {
            // In the estimation case the last-valid-index scan is skipped, so primaryIndex is
            // whatever resampleCurve leaves in peakIndex[0], or 0.
            this.primaryData = BaseColumnGraph.resampleCurve(primaryData, sampleCount, peakIndex);
        } else {
            this.primaryData = computeLineData(primaryData, sampleCount, peakIndex);
        }
        primaryIndex = peakIndex[0];

        invalidate();
    }

    @Override
    protected void onInit() {
        // labelOutlineColor and labelOutlineWidth are the colour and stroke width of the outline
        // drawLineLabel draws around the label.
        Resources resources = getResources();
        //ラベル用テキストの文字サイズ設定
        lineNamePaint.setTextSize(resources.getDimension(R.dimen.room_graph_text_size));
        //線の後ろのアウトライン部分
        labelOutlineColor = ContextCompat.getColor(getContext(), R.color.room_graph_pending_offset);
        labelOutlineWidth = resources.getDimension(R.dimen.room_graph_velocity);

    }

    @Override
    protected void drawDataBars(Canvas canvas, int x, int barHeight, int paddingTop, int width, long barValue, int columnIdx) {

        double oldScaleMax = scaleMax;

        // The custom maximum applies only while these bars are drawn and is put back at the end.
        if (customScaleMax != -1) {
            scaleMax = customScaleMax;
        }

        // 元のバーグラフを描画
        super.drawDataBars(canvas, x, barHeight, paddingTop, width, barValue, columnIdx);

        double[] oldData = data;
        int oldGraphColor = this.oldGraphColor;
        int oldCurGraphColor = this.curGraphColor;

        // The base bars are drawn first, then series 1, 2 and 3, each over the previous one.
        data = line1Data;
        this.oldGraphColor = line1Color;
        this.curGraphColor = line1Color2;
        super.drawDataBars(canvas, x, barHeight, paddingTop, width, barValue, columnIdx);

        data = line2Data;
        this.oldGraphColor = line2Color;
        this.curGraphColor = line2Color2;
        super.drawDataBars(canvas, x, barHeight, paddingTop, width, barValue, columnIdx);

        data = line3Data;
        this.oldGraphColor = line3Color;
        this.curGraphColor = line3Color2;
        super.drawDataBars(canvas, x, barHeight, paddingTop, width, barValue, columnIdx);

        // Restores the data, colors and scale so later drawing uses the graph's own values.
        data = oldData;
        this.oldGraphColor = oldGraphColor;
        this.curGraphColor = oldCurGraphColor;

        scaleMax = oldScaleMax;
    }

    @Override
    protected void drawLineGraph(Canvas canvas, int x, int barHeight, int endY, int height, long arrayIndex, int paddingStartX) {

        // Both lines are skipped unless both setLineData and setPrimaryData have been called.
        if (processedLineData == null || primaryData == null) {
            return;
        }

        double scale = (scaleMax - scaleMin) / scaleInterval;
        // scale is the number of intervals between scaleMin and scaleMax. Example: max 100, min 0,
        // interval 20 and barHeight 250 give scale 5, a truncated 50 pixels per interval, and 2.5
        // pixels per unit.
        double graphDotsPerUnit = ((int) (barHeight / scale)) / scaleInterval;

        // With 2.5 pixels per unit, a last value of 40 puts the line end 100 pixels above endY.
        lineEndY = endY - (int) (processedLineData[peakIndex] * graphDotsPerUnit);
        primaryEndY = endY - (int) (primaryData[primaryIndex] * graphDotsPerUnit);

        /**元々表示しているデータのライン*/
        drawBaseLine(canvas, x, barHeight, endY, height, arrayIndex, paddingStartX);

        /**アニメーション描画用のライン*/
        drawPrimaryLine(canvas, x, barHeight, endY, height, arrayIndex, paddingStartX);
    }

    @Override
    protected void drawLineLabel(Canvas canvas, int x, int y, int graphWidth, int endH, int labelX, int height) {
        Paint.FontMetrics fm = lineNamePaint.getFontMetrics();
        float textHeight = Math.abs(fm.ascent + fm.descent);

        // 2本の線が近づきすぎている場合は、何とか離すけど、
        // 画面外は絶対出ないようにする
        boolean needSeparate = (Math.abs(lineEndY - primaryEndY) < textHeight);
        if (needSeparate) {
            // On a tie or near tie, the base label moves up when its line ends higher or level,
            // and the second label moves the opposite way. With equal ends the two labels
            // therefore separate, one up by textHeight and one down by half of it.
            if (drawMode == modeNormal ? lineEndY <= primaryEndY : primaryEndY < lineEndY) {
                height -= (int) textHeight;
            } else {
                height += (int) (textHeight / 2f);
            }
        }

        // Example: textHeight 20, y 100, height 300 gives min(120, 300) = 120, then max(30, 120) =
        // 120. The lower bound of 1.5 text heights keeps the label from rising above the top.
        final int maxY = Math.max((int) (textHeight * 1.5), Math.min((int) textHeight + y, height));

        AppLog.info(MelvoZoRoomGraph.class.getSimpleName(),
                "mode=" + drawMode + ", "
                + "namePos=" + maxY + ", "
                + "textH=" + textHeight + ", "
                + "endH=" + endH + ", "
                + "lineEnd=" + lineEndY + ", "
                + "line2End=" + primaryEndY);

        // グラフの線名用ラベルOffset部分の 描画
        lineNamePaint.setStrokeWidth(labelOutlineWidth);
        // The outline pass is drawn first, so the filled text in the second pass sits on top of
        // it.
        lineNamePaint.setColor(labelOutlineColor);
        lineNamePaint.setStyle(Paint.Style.STROKE);

        canvas.drawText(lineName, labelX + getResources().getDimension(R.dimen.column_graph_line_name_margin), maxY, lineNamePaint);

        // ラベルテキストの描画
        lineNamePaint.setStrokeWidth(0);
        // The stroke width and style are reset so the second pass draws solid text in
        // lineNameColor.
        lineNamePaint.setStyle(Paint.Style.FILL);
        lineNamePaint.setColor(lineNameColor);
        canvas.drawText(lineName, labelX + getResources().getDimension(R.dimen.column_graph_line_name_margin), maxY, lineNamePaint);
    }

    public void setCustomScaleMax(double customScaleMax) {
        this.customScaleMax = customScaleMax;
    }

    public void setLineColor2(int lineColor2) {
        this.lineColor2 = lineColor2;
        invalidate();
    }

    @Override
    public void setLineData(double[] lineData) {
        // Unlike the other setters, this does not invalidate, so the change shows at the next
        // redraw.
        this.lineData = lineData;
        int[] peakIndex = new int[1];
        processedLineData = computeLineData(lineData, sampleCount, peakIndex);
        // The last valid index from computeLineData becomes peakIndex, which drawLineGraph uses to
        // place lineEndY.
        this.peakIndex = peakIndex[0];
    }

    public void setLineName2(String lineName2) {
        this.lineName2 = lineName2;
        invalidate();
    }

    public void setLineNameColor2(int lineNameColor2) {
        this.lineNameColor2 = lineNameColor2;
        invalidate();
    }
}
