/*
 * Shows CO2 reduction as a scrollable column graph with separate x- and y-axis views, text labels
 * and a set of tree images. setData or setShowData store the data and the mode, then updateGraph
 * builds the Co2Graph once per data set, sets the column graph's scale, margins and scroll
 * position, and shows the last column through showDataAt. The graph reports the row and column
 * ranges it drew through callbacks; these put tags on the axis views and invalidate them, and draw
 * then paints the labels from those tags. Scroll callbacks pick the column under the view's
 * centre, snap the graph to it and refresh the labels and the tree animation.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.Co2Graph;
import app.eco.graph.GraphDataProcessor;
import app.util.DateUtils;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Co2NormalLayout extends BaseApiLayout implements View.OnClickListener,
        BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener,
        AdapterView.OnItemSelectedListener {

    /**
     * CO2削減量のカラム情報値の格納クラスです。
     */
    class ColumnTag {
        /**
         * Left x of the first visible column, as reported by onColumnLinesDrawn; drawColumnLabels
         * places the first label here.
         */
        public long startX = 0;
        public long endX = 0;
        /**
         * Data index of the first visible column; it may be negative, and then the leading labels
         * are skipped but their positions still advance.
         */
        public int  index = 0;
        /**
         * Count passed by the graph; zero makes drawColumnLabels draw nothing.
         */
        public int  interval = 0;
    }

    /**
     * CO2削減量の縦軸のスケール情報値の格納クラスです。
     */
    class RangeTag {
        /**
         * Pixel y where drawYAxis begins; labels then move up by (start - end) / rows per row.
         */
        public int  start = 0;
        public int  end = 0;
        public int  index = 0;
    }

    /**
     * 木のアニメーションクラスです
     */
    protected AnimatorSet animatorSet = null;

    /**
     * CO2結果情報クラスのインスタンス
     */
    protected EcoCo2Data    co2Data = null;

    /**
     * 棒グラフ
     */
    protected BaseColumnGraph columnGraph = null;

    /**
     * CO2グラフデータ
     */
    protected Co2Graph co2Result = null;

    /**
     * コントロール表示
     */
    protected View          anchorView = null;

    /**
     * 0 selects hourly data and 1 daily data; getCo2Data and getDataInfo treat any nonzero value
     * as daily, while showDataAt and drawMultilineText act only on 0 and 1.
     */
    protected int displayMode = 0;

    /**
     * 描画用Paint
     */
    protected Paint         paint = new Paint();

    /**
     * 横軸の背景塗りつぶし待ち
     */
    protected boolean       backgroundPending = false;

    /**
     * 縦軸のCustomDrawView
     */
    protected CustomDrawView yAxisView = null;

    /**
     * 横軸のCustomDrawView
     */
    protected CustomDrawView xAxisView = null;

    /**
     * 縦軸のスケール情報値
     */
    protected RangeTag      rangeTag = new RangeTag();

    /**
     * ラベル上段
     */
    protected TextView primaryLabel = null;

    /**
     * ラベル二段目
     */
    protected TextView secondaryLabel = null;

    /**
     * CO2削減量ラベル
     */
    protected TextView co2Label = null;

    /**
     * 木の数表示
     */
    protected TextView treeCountLabel = null;

    /**
     * Seven tree images; animateTrees does nothing unless all of them are non-null, and treeIcons
     * holds them in this same order.
     */
    protected AppCompatImageView treeIcon0 = null;

    protected AppCompatImageView treeIcon1 = null;

    protected AppCompatImageView treeIcon2 = null;

    protected AppCompatImageView treeIcon3 = null;

    protected AppCompatImageView treeIcon4 = null;

    protected AppCompatImageView treeIcon5 = null;

    protected AppCompatImageView treeIcon6 = null;

    /**
     * 前回選択表示
     */
    protected int           lastSelectedIndex = -1;

    /**
     * 木アイコン
     */
    protected ArrayList treeIcons = null;

    /**
     * 表示期間選択
     */
    protected Spinner modeSpinner = null;

    /**
     * 表示期間 1日表示以外の場合は隠す
     */
    protected View hourOnlyView = null;

    /**
     * コンストラクタ
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public Co2NormalLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The paint is set up once here; the drawing methods later change its size, colour and
        // alignment on each call.
        this.initPaint();
    }

    /**
     * マルチラインの文字列を描く
     *
     * @param canvas Canvasインスタンス
     * @param width 描画する横座標
     * @param lines マルチラインの各ライン
     */
    private void drawMultilineText(Canvas canvas, long width, String lines) {
        // Each newline-separated part is drawn on its own baseline; a single line equal to the
        // no-data string gets the larger desc1 size in both modes.
        String[] textArray = lines.split("\n");
        boolean isNoData = (textArray.length == 1) &&
                textArray[0].equals(this.getContext().getString(R.string.common_no_data_text));
        // Only modes 0 and 1 set a size here; any other mode keeps whatever size the paint last
        // had.
        if (this.displayMode == 1) {    //day
            if (isNoData) {
                this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_desc1_size));
            } else {
                this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_desc4_size));
            }
        } else if (this.displayMode == 0) {    //hour
            if (isNoData) {
                this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_desc1_size));
            } else {
                this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_desc3_size));
            }
        }

        // The base offset is four thirds of the x-axis height, e.g. a height of 90 gives 90 + 30 =
        // 120 before HemsUtils adjusts it for the paint.
        int textOffsetY = (this.xAxisView.getHeight() + this.xAxisView.getHeight() / 3);
        int ypos = HemsUtils.measureTextOffset(this.getContext(), this.paint,
                textOffsetY, this.displayMode == 0);
        for (String text : textArray) {
            canvas.drawText(text, width, ypos, this.paint);
            // In day mode the first line keeps the size chosen above and every later line uses
            // desc6; ypos advances by the size just set, so the gap below line one already follows
            // the desc6 size.
            if (this.displayMode == 1) {
                this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_desc6_size));
            }
            ypos += this.paint.getTextSize();
        }
    }
    @Override
    public void onResult(Object result, int reqId) {
        // Request id 0 is the one onLayout posts, so a finished layout pass rebuilds the graph;
        // other ids go to the base class.
        switch (reqId) {
            case 0:
                this.updateGraph();
                break;
            default:
                super.onResult(result, reqId);
                break;
        }
    }

    @Override
    public void bindData() {
        // The base binding runs first, then the graph is rebuilt from whatever data setData last
        // stored.
        super.bindData();
        this.updateGraph();
    }

    /**
     * Fills the labels and tree images for one column of the current mode; a negative index or
     * missing data resets every label to the default text and clears the trees. useAnimation
     * chooses between the growing-tree animation and an empty tree area.
     */
    protected void showDataAt(int index, boolean useAnimation) {
        if (index < 0 || this.co2Data == null) {
            if (this.primaryLabel != null) {
                this.primaryLabel.setText(R.string.common_default_text);
            }
            if (this.secondaryLabel != null) {
                this.secondaryLabel.setText(R.string.common_default_text);
            }
            if (this.co2Label != null) {
                this.co2Label.setText(R.string.common_default_text);
            }
            if (this.treeCountLabel != null) {
                this.treeCountLabel.setText(String.format(this.getContext().getString(R.string.eco_desc26),
                        this.getContext().getString(R.string.common_default_text)));
            }
            this.animateTrees(0);
            return;
        }

        EcoCo2Data.Co2DataInfo co2Info = null;

        // TextView.setTextSize(float) takes sp, so pixel dimensions are divided by scaledDensity;
        // e.g. 36 px at a scaledDensity of 2 becomes 18 sp.
        float scaleValue = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Hour mode shows the time in the large h1 size above the date; day mode shows the weekday
        // plus a suffix string above the date, with the two sizes swapped.
        if (this.displayMode == 0) {    //hour
            co2Info = this.co2Data.mHourData.get(index);
            if (this.primaryLabel != null) {
                this.primaryLabel.setText(DateUtils.formatTime(co2Info.mDate));
                this.primaryLabel.setTextSize(this.getResources().getDimension(R.dimen.eco_co2_h1_size) / scaleValue);
            }
            if (this.secondaryLabel != null) {
                this.secondaryLabel.setText(DateUtils.formatDateWithUnits(this.getContext(), co2Info.mDate));
                this.secondaryLabel.setTextSize(this.getResources().getDimension(R.dimen.eco_co2_h3_size) / scaleValue);
            }
        } else if (this.displayMode == 1) {   //day
            co2Info = this.co2Data.mDayData.get(index);
            if (this.primaryLabel != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(HemsUtils.weekdayNameOf(this.getContext(), co2Info.mDate));
                builder.append(this.getContext().getString(R.string.eco_comp_desc7));
                this.primaryLabel.setText(builder.toString());
                this.primaryLabel.setTextSize(this.getResources().getDimension(R.dimen.eco_co2_h3_size) / scaleValue);
            }
            if (this.secondaryLabel != null) {
                this.secondaryLabel.setText(DateUtils.formatDateWithUnits(this.getContext(), co2Info.mDate));
                this.secondaryLabel.setTextSize(this.getResources().getDimension(R.dimen.eco_co2_h1_size) / scaleValue);
            }
        }

        // co2Info stays null when displayMode is neither 0 nor 1, and that case falls back to the
        // reset path.
        if (co2Info != null) {
            this.co2Label.setText(HemsUtils.formatCappedDecimal999(this.getContext(), co2Info.mCo2Amount));
            this.treeCountLabel.setText(String.format(this.getContext().getString(R.string.eco_desc26),
                    HemsUtils.formatAbsInt(this.getContext(), co2Info.mTreeCount)));
            //木表示処理
            if (useAnimation) {
                // animateTreeGrowth ignores negative counts and otherwise always plays the
                // one-tree layout.
                this.animateTreeGrowth(co2Info.mTreeCount);
            } else {
                this.animateTrees(0);
            }
        } else {
            this.showDataAt(-1, false);
        }
    }

    /**
     * 木表示処理
     */
    protected void animateTrees( int treeSize ) {
        // Nothing happens until onAttachedToWindow has found all seven tree images.
        if ((this.treeIcon0 == null) || (this.treeIcon1 == null) || (this.treeIcon2 == null) || (this.treeIcon3 == null) ||
                (this.treeIcon4 == null) || (this.treeIcon5 == null) || (this.treeIcon6 == null)) {
            return;
        }

        // A running sequence is cancelled before its views are reset, so its later steps cannot
        // make a hidden tree visible again.
        if ((this.animatorSet != null) && (this.animatorSet.isRunning())) {
            this.animatorSet.cancel();
        }

        // Every icon gets a Boolean false tag here; the loop below casts each tag to boolean, so
        // this reset must come first.
        for (ImageView view : (ArrayList<ImageView>) this.treeIcons) {
            view.setVisibility(View.INVISIBLE);
            view.setTag(false);
        }

        // Tags mark which trees to grow for counts 1 to 5; GONE removes an image from the layout,
        // which changes where the marked ones sit, while INVISIBLE keeps its space. Any other
        // count, including 0, leaves all trees hidden and starts no animation.
        switch (treeSize) {
            case 1:
                this.treeIcon0.setTag(true);
                break;
            case 2:
                this.treeIcon4.setTag(true);
                this.treeIcon5.setTag(true);
                this.treeIcon6.setVisibility(View.GONE);
                break;
            case 3:
                this.treeIcon1.setTag(true);
                this.treeIcon2.setVisibility(View.GONE);
                this.treeIcon3.setVisibility(View.GONE);
                this.treeIcon4.setTag(true);
                this.treeIcon5.setTag(true);
                this.treeIcon6.setVisibility(View.GONE);
                break;
            case 4:
                this.treeIcon2.setTag(true);
                this.treeIcon3.setTag(true);
                this.treeIcon4.setTag(true);
                this.treeIcon5.setTag(true);
                this.treeIcon6.setVisibility(View.GONE);
                break;
            case 5:
                this.treeIcon1.setTag(true);
                this.treeIcon2.setTag(true);
                this.treeIcon3.setVisibility(View.GONE);
                this.treeIcon4.setTag(true);
                this.treeIcon5.setTag(true);
                this.treeIcon6.setTag(true);
                break;
            default:
                break;
        }

        // Marked trees are animated one after another in treeIcons order; each slides its y from
        // its own height to 0 in 100 ms and becomes visible when its turn starts.
        this.animatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        Resources resources = this.getContext().getResources();
        for (ImageView treeView : (ArrayList<ImageView>) this.treeIcons) {
            if ((boolean) treeView.getTag()) {
                ObjectAnimator animator = null;
                String name = resources.getResourceEntryName(treeView.getId());
                // Only views whose resource entry name matches the tree ids get an animator; a
                // marked view with any other name is skipped and stays invisible.
                if (name.startsWith("eco_co2_trees_top") || name.startsWith("eco_co2_trees_bottom") ||
                        name.equalsIgnoreCase("eco_co2_tree_img")) {
                    animator = ObjectAnimator.ofFloat(treeView, "y", (float) treeView.getHeight(), 0.0f);
                }
                if (animator == null) {
                    continue;
                }
                animator.setDuration(100);
                animator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        treeView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorList.add(animator);
            }
        }

        // With an empty list the new AnimatorSet is never started, so later calls see it as not
        // running.
        if (animatorList.size() > 0) {
            this.animatorSet.playSequentially(animatorList);
            this.animatorSet.start();
        }
    }

    /**
     * Paints the x-axis labels for the columns the graph last reported through the ColumnTag on
     * the x-axis view: date labels for the data entries from the tag's index onward, then
     * generated labels after the last entry and before the first. Labels are spaced one column
     * pitch apart, which is the depth plus two margins.
     */
    protected void drawColumnLabels(CustomDrawView drawView, Canvas canvas) {
        if (drawView == null || canvas == null) {
            return;
        }
        ColumnTag vtag = (ColumnTag)drawView.getTag();
        if (vtag == null) {
            return;
        }
        long    startX = vtag.startX;
        int     index = vtag.index;
        int     interval = vtag.interval;

        double[] usageBase = null;

        if (this.xAxisView == null || this.co2Data == null) {
            return;
        }
        if (this.columnGraph == null) {
            return;
        }

        // A zero data interval or tag interval means the graph has not yet reported a usable
        // layout, so nothing is drawn.
        if (this.columnGraph.getDataInterval() == 0) {
            return;
        }
        if (interval == 0) {
            return;
        }
        usageBase = this.getCo2Data();

        ArrayList<EcoCo2Data.Co2DataInfo> usage = null;
        usage = this.getDataInfo();

        if (usageBase == null || usage == null) {
            return;
        }
        // The tag index must fall inside the value array of the current mode.
        if (usageBase.length <= index) {
            return;
        }

        try {
            // The x-axis background is filled only on the first label pass after the graph's
            // onBeforeDraw sets the flag; clearing it makes later passes skip the fill until the
            // graph draws again.
            if (this.backgroundPending) {
                canvas.drawColor(ContextCompat.getColor
                        (this.getContext(), R.color.common_drawview_background));
                this.backgroundPending = false;
            }
            BaseColumnGraph bcg = this.columnGraph;
           // Column pitch in pixels, e.g. depth 20 and margin 5 give 20 + 10 = 30 between label
           // centres.
           int offset = bcg.getDataDepth() + (bcg.getDataMargin() * 2);
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setColor(ContextCompat.getColor
                    (this.getContext(), R.color.common_graph_label_text));
            long    currentpos = startX;
            String[]    dates = null;
            // Negative indexes are columns left of the first entry: no label is drawn but
            // currentpos still advances, so the first real label lands on its own column.
            for (; index < usage.size(); index++) {
                if (index >= 0) {
                    EcoCo2Data.Co2DataInfo elem = usage.get(index);
                    drawMultilineText(canvas, currentpos, elem.mDateString);
                }
                currentpos += offset;
            }
            //最後の点線以降
            dates = HemsUtils.buildHourOrDayAxisLabels(this.getContext(), false,
                    usage.size() - columnGraph.getFitIndex(),
                    bcg.getDataInterval(),
                    bcg.getDataDepth() + (bcg.getDataMargin() * 2),
                    currentpos,
                    this.displayMode == 1,
                    usage.get(usage.size() - 1).mDate,
                    this.xAxisView.getWidth()
            );

            // The labels past the last entry come from HemsUtils, which is given the last entry's
            // date, the current position and the x-axis width; they continue one pitch apart to
            // the right.
            for (String date: dates) {
                drawMultilineText(canvas, currentpos, date);
                currentpos += offset;
            }
            //最初の点線の一つ前まで
            currentpos = startX - offset;
            dates = HemsUtils.buildHourOrDayAxisLabels(this.getContext(), true,
                    columnGraph.getFitIndex() + 1,
                    bcg.getDataInterval(),
                    bcg.getDataDepth() + (bcg.getDataMargin() * 2),
                    currentpos,
                    this.displayMode == 1,
                    usage.get(0).mDate,
                    0
            );
            for (String date: dates) {
                drawMultilineText(canvas, currentpos, date);
                currentpos -= offset;
            }
        } catch (Exception e) {
            // An exception while drawing is printed, and the rest of the labels for this pass are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Draws the y-axis value labels for rows 1 to rows of the same scale updateGraph configured,
     * spaced evenly from the RangeTag's start toward its end.
     */
    protected void drawYAxis(CustomDrawView drawView, Canvas canvas) {
        if (drawView == null || canvas == null || this.paint == null) {
            return;
        }
        RangeTag    vtag = (RangeTag)drawView.getTag();
        if (vtag == null) {
            return;
        }

        long        start = vtag.start;
        long        end = vtag.end;

        int         rows = 0;
        double      scaleUnit = 0;

        // The scale is recomputed from the same maxima updateGraph used, so the label values match
        // the graph's divisions.
        if (this.displayMode == 0) {    //hour
            HashMap result = HemsUtils.scaleForCo2Hour(
                    Math.max(this.co2Result.maxHourPrimary, this.co2Result.maxHourSecondary));
            rows = ((Double)result.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
            scaleUnit = (Double)result.get(HemsUtils.ScaleParam.DIVISIONS);
        } else {
            HashMap result = HemsUtils.scaleForCo2Day(
                    Math.max(this.co2Result.maxDayPrimary, this.co2Result.maxDaySecondary));
            rows = ((Double)result.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
            scaleUnit = (Double)result.get(HemsUtils.ScaleParam.DIVISIONS);
        }

        // A scale with no lines draws nothing; with a single line the offset stays 0.
        if (rows <= 0) {
            return;
        }

        int     offset = 0;
        // Row spacing in pixels, e.g. start 400, end 100 and 3 rows give 100: row 0 is skipped,
        // and rows 1 to 3 are drawn at y 300, 200 and 100 plus the text offset.
        if (rows > 1) {
            offset = (int)(Math.abs(start - end) / rows);
        }

        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTextSize(this.getResources().getDimension(R.dimen.common_graph_axis_label_size));
        Paint.FontMetrics metrix = paint.getFontMetrics();
        // Half of ascent plus descent centres each label vertically on its row line.
        int textOffset = Math.abs((int)((metrix.ascent + metrix.descent) / 2.0f));

        float xpos = this.getResources().getDimension(R.dimen.common_graph_axis_left_label_xpos);
        for (int row = 0; row <= rows; row++) {
            if (row != 0) {
                String value = HemsUtils.formatTenths(this.getContext(), row * scaleUnit);
                // Drops the ".0" so that a whole value such as 2.0 is drawn as 2.
                value = value.replace(".0", "");
                // Each label is drawn twice at the same spot: first with the paint HemsUtils sets
                // up for the true flag, then with the false setup and the pure label colour on
                // top.
                HemsUtils.applyDefaultPaint(this.getContext(), this.paint, true);
                float ypos = (float)(start + textOffset);
                canvas.drawText(value, xpos, ypos, this.paint);
                HemsUtils.applyDefaultPaint(this.getContext(), this.paint, false);
                this.paint.setColor(ContextCompat.getColor
                        (this.getContext(), R.color.common_graph_label_text_pure));
                canvas.drawText(value, xpos, ypos, this.paint);
            }
            start -= offset;
        }
    }

    /**
     * Runs from the constructor; besides setting up the paint it sets the inherited screenId
     * string.
     */
    protected void initPaint() {
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.screenId = "DISP_1230";
    }

    /**
     * Rebuilds the graph for the current data and mode, or resets the display through
     * showDataAt(-1) while the data, the column graph or a laid-out anchor view is missing.
     */
    protected void updateGraph() {
        if (this.co2Data == null || this.columnGraph == null) {
            this.showDataAt(-1, false);
            return;
        }

        // The anchor must be laid out because its position and width set the graph margins below;
        // onLayout can post request 0 to retry once sizes exist.
        if (this.anchorView == null || this.anchorView.getWidth() == 0) {
            this.showDataAt(-1, false);
            return;
        }

        if (this.co2Result == null) {
            // Built on first use after setData and reused by later calls. A null result leaves the field null,
            // so the next call tries again.
            this.co2Result = GraphDataProcessor.buildCo2Graph(this.getContext(), this.co2Data, false);
            if (this.co2Result == null) {
                this.showDataAt(-1, false);
                return;
            }
        }

        // Clearing the selection lets the next onScrollEnd refresh the labels even if it lands on
        // the same index as before.
        this.lastSelectedIndex = -1;
        HashMap     result = null;
        double[]    usages = null;
        int         chunkCount = 0, index = 0;
        // Both modes scale to the larger of the primary and secondary maxima but plot only the
        // primary values; hour mode passes 6 to configure where day mode passes 7. Hour mode shows
        // the period view, and day mode hides it while keeping its space.
        if (this.displayMode == 0) {    //hour
            result = HemsUtils.scaleForCo2Hour(Math.max(this.co2Result.maxHourPrimary, this.co2Result.maxHourSecondary));
            usages = this.co2Result.hourPrimaryValues;
            this.columnGraph.setData(usages);
            this.columnGraph.configure(
                    0.0, (Double)result.get(HemsUtils.ScaleParam.MAX_VALUE),
                    (Double)result.get(HemsUtils.ScaleParam.DIVISIONS),
                    6, (int) this.getResources().getDimension(R.dimen.common_graph_viewport_margin_hour),
                    2, -95, 0, 0
            );
            this.columnGraph.setFitIndex(this.co2Result.hourLabelIndex);
            // 1日(1時間)表示時は期間選択表示
            if (hourOnlyView != null) {
                hourOnlyView.setVisibility(View.VISIBLE);
            }
            chunkCount = this.co2Result.hourPrimaryValues.length;
        } else {        //day
            result = HemsUtils.scaleForCo2Day(Math.max(this.co2Result.maxDayPrimary, this.co2Result.maxDaySecondary));
            usages = this.co2Result.dayPrimaryValues;
            this.columnGraph.setData(usages);
            this.columnGraph.configure(
                    0.0, (Double)result.get(HemsUtils.ScaleParam.MAX_VALUE),
                    (Double)result.get(HemsUtils.ScaleParam.DIVISIONS),
                    7, (int) this.getResources().getDimension(R.dimen.common_graph_viewport_margin_hour),
                    2, -95, 0, 0
            );
            this.columnGraph.setFitIndex(this.co2Result.dayLabelIndex);
            // 日別表示時は期間選択非表示
            if (hourOnlyView != null) {
                hourOnlyView.setVisibility(View.INVISIBLE);
            }
            chunkCount = this.co2Result.dayPrimaryValues.length;
        }
        // The last column is the one selected and shown after the scroll below.
        index = chunkCount - 1;

        int[]   offset = new int[2];
        this.anchorView.getLocationInWindow(offset);
        // The first and last margins both equal the distance from the anchor's centre to this
        // view's right edge, e.g. width 1080, anchor x 100 and anchor width 200 give 1080 - 100 -
        // 100 = 880.
        this.columnGraph.setFirstMargin(this.getWidth() -
                offset[0] - (this.anchorView.getWidth() / 2));
        this.columnGraph.setLastMargin(this.columnGraph.getFirstMargin());
        // Scrolls to the end, e.g. max width 3000, graph width 1000 and margin 40 give 3000 - 1000
        // - (20 + 2) = 1978.
        this.columnGraph.scrollTo(this.columnGraph.getMaxWidth() -
                this.columnGraph.getWidth() - (((int) this.getResources()
                .getDimension(R.dimen.common_graph_viewport_margin_hour) / 2) + 2));
        this.showDataAt(index, true);
    }

    /**
     * index is the display mode (0 hour, 1 day); clearing co2Result forces updateGraph to rebuild
     * it from the new data.
     */
    public void setData(EcoCo2Data data, int index) {
        this.co2Data = data;
        this.co2Result = null;
        this.displayMode = index;
        this.updateGraph();
    }

    /**
     * Any mode other than 0 reads the day values; returns null until updateGraph has built
     * co2Result.
     */
    protected double[] getCo2Data() {
        if (this.co2Result == null) {
            return null;
        }
        if (this.displayMode == 0) {    //hour
            return (this.co2Result.hourPrimaryValues);
        } else {    //day
            return (this.co2Result.dayPrimaryValues);
        }
    }

    /**
     * Returns the entry list of the current mode, which drawColumnLabels indexes into; null before
     * setData.
     */
    protected ArrayList<EcoCo2Data.Co2DataInfo> getDataInfo() {
        if (this.co2Data == null) {
            return null;
        }
        if (this.displayMode == 0) {    //hour
            return (this.co2Data.mHourData);
        } else {    //day
            return (this.co2Data.mDayData);
        }
    }

    /**
     * Negative counts leave the trees as they are; any other count, zero included, plays the
     * single-tree layout of animateTrees(1).
     */
    protected void animateTreeGrowth(int treeCount ) {
        if (treeCount < 0) {    //マイナスの場合のスキップ処理
            return;
        }
        this.animateTrees( 1 );
    }

    @Override
    public void onScrolling(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        // Picks the column under the horizontal centre of this view, and labels update without
        // animation while dragging. Resetting lastSelectedIndex to -1 makes onScrollEnd treat its
        // end position as new unless that index is also -1.
        int index = graph.findDataIndex(graph.getCurrentPoint() + (this.getWidth() / 2));
        if (this.lastSelectedIndex != index) {
            this.lastSelectedIndex = -1;
            this.showDataAt(index, false);
        }
    }

    @Override
    public void onBeforeDraw(BaseColumnGraph graph, Canvas canvas) {
        // Marks the x-axis background for one fill on the next pass of drawColumnLabels.
        this.backgroundPending = true;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph graph, Canvas canvas) {

    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph graph, Canvas canvas, long minPos, long maxPos, int index, int count) {
        // Hands the visible column range to the x-axis view in a new ColumnTag and invalidates it,
        // so draw paints labels for exactly that range.
        if (this.xAxisView != null) {
            ColumnTag tag = new ColumnTag();
            tag.startX = minPos;
            tag.endX = maxPos;
            tag.index = index;
            tag.interval = count;
            this.xAxisView.setTag(tag);
            this.xAxisView.invalidate();
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph graph, long maxScroll, long currentPosition) {
        int offset = graph.getDataDepth() + (graph.getDataMargin() * 2);
        int index = graph.findDataIndex(graph.getCurrentPoint() + (this.getWidth() / 2));
        // Offset built from the chosen column's middle. For example, pitch 30, index 10,
        // currentPosition 500 and width 1000 give 300 - 1000 + 15 = -685.
        graph.setCurrentPositionByOffset(((index * offset) - (currentPosition + (this.getWidth() / 2))) + (offset / 2));
        // Only a change of column refreshes the labels and replays the tree animation; stopping
        // again on the same column leaves them as they are.
        if (this.lastSelectedIndex != index) {
            this.lastSelectedIndex = index;
            this.showDataAt(index, true);
        }
    }

    @Override
    public void onTouchStart(BaseColumnGraph graph, long maxScroll, long currentPosition) {

    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph graph, long maxScroll, long currentPosition) {

    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long min, long max, int index, int count) {

    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph graph, Canvas canvas, long minPos, long maxPos, int index, int count) {

    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph graph, Canvas canvas, long min, long max, int index, int count) {

    }

    @Override
    public void onRowLinesDrawn(BaseColumnGraph graph, Canvas canvas, long minPos, long maxPos, int index) {
        if (this.yAxisView != null) {
            // The single rangeTag instance is reused each time; positions are narrowed to int for
            // drawYAxis.
            RangeTag tag = this.rangeTag;
            tag.start = (int)minPos;
            tag.end = (int)maxPos;
            tag.index = index;
            this.yAxisView.setTag(tag);
            this.yAxisView.invalidate();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void draw(CustomDrawView drawView, Canvas canvas) {
        // Both axis views share this listener and are told apart by identity.
        if (drawView == this.yAxisView) {
            this.drawYAxis(drawView, canvas);
        } else if (drawView == this.xAxisView) {
            this.drawColumnLabels(drawView, canvas);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen text is matched against two resource strings, ignoring case: desc3 switches
        // to day mode (1), desc6 to hour mode (0), and any other item changes nothing.
        String choiceA = getResources().getString(R.string.eco_comp_desc3);
        String choiceB = getResources().getString(R.string.eco_comp_desc6);

        String item = (String)parent.getItemAtPosition(position);

        if (choiceA.equalsIgnoreCase(item)) {   //月グラフ
            this.setShowData(1);
        } else if (choiceB.equalsIgnoreCase(item)) {    //1日グラフ
            this.setShowData(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // enabled is an inherited flag; it is cleared before posting request 0, so later layout
        // passes post nothing until it is set again.
        if (this.columnGraph != null && this.anchorView != null && this.enabled) {
            this.enabled = false;
            WorkerThread.runOnMainThread(this, null, 0, 0, false);
        }
    }

    /**
     * CO2グラフ表示切り替え処理
     * @param data データ種
     */
    public void setShowData(int data) {
        // co2Result is kept, since it holds both the hour and day values, so only the scale and
        // column data change.
        this.displayMode = data;
        this.updateGraph();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Child views are looked up here, so a setData call before attachment only resets the
        // labels, because columnGraph is still null.
        this.columnGraph = (BaseColumnGraph)this.findViewById(R.id.eco_graph);
        if (this.columnGraph != null) {
            Context     context = this.getContext();
            this.columnGraph.setScrollListener(this);
            this.columnGraph.setDrawListener(this);
            this.columnGraph.setColors(
                    ContextCompat.getColor
                            (context, R.color.common_line_hatched),
                    ContextCompat.getColor
                            (context, R.color.common_line_hatched),
                    ContextCompat.getColor
                            (context, R.color.common_line_guide),
                    ContextCompat.getColor
                            (context, R.color.common_line_circle_white),
                    ContextCompat.getColor
                            (context, R.color.common_line_circle_white)
            );
        }
        this.yAxisView = (CustomDrawView)this.findViewById(R.id.eco_graph_y_axis);
        if (this.yAxisView != null) {
            this.yAxisView.setListener(this);
        }

        this.xAxisView = (CustomDrawView)this.findViewById(R.id.eco_graph_x_axis);
        this.anchorView = this.findViewById(R.id.eco_graph_line_view_area);
        this.primaryLabel = this.findViewById(R.id.eco_txtRegion3);
        this.secondaryLabel = this.findViewById(R.id.eco_txtRegion2);
        this.co2Label = this.findViewById(R.id.eco_txtRegion1);
        this.modeSpinner = this.findViewById(R.id.eco_spinner);
        this.treeCountLabel = this.findViewById(R.id.eco_tree_count_txt);
        this.treeIcon0 = this.findViewById(R.id.eco_co2_tree_img);
        this.treeIcon1 = this.findViewById(R.id.eco_co2_trees_top_img1);
        this.treeIcon2 = this.findViewById(R.id.eco_co2_trees_top_img2);
        this.treeIcon3 = this.findViewById(R.id.eco_co2_trees_top_img3);
        this.treeIcon4 = this.findViewById(R.id.eco_co2_trees_bottom_img1);
        this.treeIcon5 = this.findViewById(R.id.eco_co2_trees_bottom_img2);
        this.treeIcon6 = this.findViewById(R.id.eco_co2_trees_bottom_img3);
        this.hourOnlyView = findViewById(R.id.eco_x_axis_hour_period_layout);

        // The list order fixes the order in which animateTrees plays the marked trees.
        this.treeIcons = new ArrayList<ImageView>();
        this.treeIcons.add(this.treeIcon0);
        this.treeIcons.add(this.treeIcon1);
        this.treeIcons.add(this.treeIcon2);
        this.treeIcons.add(this.treeIcon3);
        this.treeIcons.add(this.treeIcon4);
        this.treeIcons.add(this.treeIcon5);
        this.treeIcons.add(this.treeIcon6);

        // Spinner entries come from the eco_comp_items array; onItemSelected compares their text,
        // not their position.
        ArrayList<String> items = new ArrayList<String>();
        Collections.addAll(items, this.getResources()
                .getStringArray(R.array.eco_comp_items));
        ArrayAdapter<String> adapter = new ArrayAdapter(this.getContext(),
                R.layout.support_simple_spinner_dropdown_item, items);
        this.modeSpinner.setAdapter(adapter);
        this.modeSpinner.setOnItemSelectedListener(this);
        if (this.xAxisView != null) {
            this.xAxisView.setListener(this);
        }
    }
}
