/*
 * Shows CO2 values for hours or days in a scrollable up/down column graph with line overlays, and
 * fills a detail panel for the column under the layout's centre. setData or a spinner choice sets
 * showMode and calls refreshGraph. refreshGraph builds the Co2Graph result once per data set,
 * configures the graph, scrolls it to its last column and shows that column. The graph's draw
 * callbacks store row and column geometry as tags on three CustomDrawViews and invalidate them;
 * those views call back into draw, which paints axis and date labels with the one shared Paint.
 * Scroll callbacks map the centre point to a data index and refresh the panel, animating the tree
 * icons only when scrolling ends.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import app.eco.graph.Co2Graph;
import app.eco.graph.GraphDataProcessor;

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

import app.util.DateUtils;
import app.util2.HemsUtils;
import app.util2.WorkerThread;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UpDownColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Co2CreateElectLayout extends BaseApiLayout implements View.OnClickListener, BaseColumnGraph.DrawListener, BaseColumnGraph.ScrollListener, CustomDrawView.DrawListener, AdapterView.OnItemSelectedListener {

    /**
     * Tree icon animation built by animateTrees; a running one is cancelled before a new one
     * replaces it.
     */
    protected AnimatorSet animatorSet = null;
    protected EcoCo2Data ecoData = null;
    protected UpDownColumnGraph graph = null;
    /**
     * Scales and value arrays built from ecoData. refreshGraph computes this only when it is null,
     * so setData clears it to force a rebuild, while a mode change reuses it because it holds both
     * hour and day arrays.
     */
    protected Co2Graph calcResult = null;
    /**
     * Its window position sets the graph's first and last margins; while its width is 0 (not yet
     * laid out), refreshGraph shows only placeholders.
     */
    protected View anchorView = null;
    /**
     * 0 selects the hour arrays, time labels and hour scales, and 1 selects the day ones. Any
     * other value takes the day branch in most methods, but sets no date text in showDataAt and no
     * text size in drawMultiLineText.
     */
    protected int showMode = 0;
    /**
     * Shared by all three label painters; each sets its own alignment, size and colour before
     * drawing, so no painter may depend on state another one left behind.
     */
    protected Paint paint = new Paint();
    /**
     * Set by onBeforeDraw and cleared by the first drawDateLabels pass after it, so the date
     * canvas is cleared once per graph draw.
     */
    protected boolean clearBackground = false;
    /**
     * These views and co2View draw nothing themselves; their draw callback returns to draw in this
     * class.
     */
    protected CustomDrawView leftAxisView = null;
    protected CustomDrawView rightAxisView = null;
    protected CustomDrawView co2View = null;
    /**
     * One instance is handed to both axis views as their tag, so both always read the same bottom
     * and top values.
     */
    protected GraphTag tagCache = new GraphTag();
    /**
     * Column confirmed at the end of a scroll; -1 means none, which makes the next onScrollEnd
     * refresh the panel and animate the trees even for the same index.
     */
    protected int selectedIndex = -1;

    protected TextView dateText = null;
    protected TextView dateSubText = null;
    protected TextView reductionValueText = null;
    protected TextView co2AmountText = null;
    protected TextView co2DelAmountText = null;
    /**
     * Shown for a negative reduction; increaseIcon is shown for zero or above.
     */
    protected View reductionIcon = null;
    protected View increaseIcon = null;
    protected TextView treeCountText = null;
    protected AppCompatImageView treeIconMain = null;
    protected AppCompatImageView treeIcon1 = null;
    protected AppCompatImageView treeIcon2 = null;
    protected AppCompatImageView treeIcon3 = null;
    protected AppCompatImageView treeIcon4 = null;
    protected AppCompatImageView treeIcon5 = null;
    protected AppCompatImageView treeIcon6 = null;
    /**
     * Holds the seven tree icons in field order; animateTrees walks it and casts each entry to
     * ImageView.
     */
    protected ArrayList treeIcons = null;
    protected Resources resources = null;

    protected Spinner modeSpinner = null;
    protected View treeContainer = null;


    /**
     * Child views are looked up later in onAttachedToWindow, so every view field stays null until
     * then.
     */
    public Co2CreateElectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Draws one line per newline-separated part at drawX, starting below the co2View height. A
     * single part equal to the blank label string gets the 02_03 size in both modes; otherwise
     * mode 1 uses 02_06 and mode 0 uses 02_01.
     */
    private void drawMultiLineText(Canvas canvas, long drawX, String text) {
        String[] parts = text.split("\n");
        boolean improvement = false;
        if (parts.length == 1) {
            if (parts[0].equals(getContext().getString(R.string.Common_Label_Blank))) {
                improvement = true;
            }
        }
        if (showMode == 1) {
            if (improvement) {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_create_02_03));
            } else {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_create_02_06));
            }
        } else if (showMode == 0) {
            if (improvement) {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_create_02_03));
            } else {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_create_02_01));
            }
        }

        // The base height is co2View's height plus a third of it, e.g. height 90 gives 120, passed
        // to measureTextOffset with a flag that is true in hour mode.
        int drawY = HemsUtils.measureTextOffset(getContext(), paint,
                co2View.getHeight() + co2View.getHeight() / 3, showMode == 0);
        for (String elem : parts) {
            canvas.drawText(elem, drawX, drawY, paint);
            // In day mode, lines after the first use the 02_05 size. The step to the next line
            // reads the size just set, so even the gap below the first line follows the smaller
            // size.
            if (showMode == 1) {
                paint.setTextSize(getResources().getDimension(R.dimen.eco_create_02_05));
            }
            drawY += paint.getTextSize();
        }
    }

    @Override
    public void onResult(Object object, int status) {
        // Status 0 rebuilds the graph from the held data; any other status goes to the base
        // handler.
        if (status == 0) {
            refreshGraph();
        } else {
            super.onResult(object, status);
        }
    }

    @Override
    public void bindData() {
        // The base binding runs first, then the graph is rebuilt from whatever ecoData is set.
        super.bindData();
        refreshGraph();
    }

    /**
     * Fills the detail panel from one column of the current mode's data info. A negative index, no
     * data, an index past the list or a null entry all reset each found text view to the
     * placeholder and hide the trees. updateTree decides whether the trees animate; callbacks made
     * while scrolling pass false.
     */
    protected void showDataAt(int index, boolean updateTree) {
        if (index < 0 || ecoData == null) {
            if (dateText != null) {
                dateText.setText(R.string.Common_Semicolon);
            }
            if (dateSubText != null) {
                dateSubText.setText(R.string.Common_Semicolon);
            }
            if (reductionValueText != null) {
                reductionValueText.setText(R.string.Common_Semicolon);
            }
            if (co2AmountText != null) {
                co2AmountText.setText(R.string.Common_Semicolon);
            }
            if (co2DelAmountText != null) {
                co2DelAmountText.setText(R.string.Common_Semicolon);
            }
            if (treeCountText != null) {
                treeCountText.setText(String.format(getContext().getString(R.string.TREE_N), getContext().getString(R.string.Common_Semicolon)));
            }
            animateTrees(0);
            return;
        }
        ArrayList<EcoCo2Data.Co2CreateDataInfo> dataInfo = getDataInfo();
        if (dataInfo == null || dataInfo.size() <= index) {
            // Recursing with -1 lands in the placeholder branch above, which returns before this
            // point, so the recursion stops after one level.
            showDataAt(-1, false);
            return;
        }

        EcoCo2Data.Co2CreateDataInfo data = dataInfo.get(index);
        if (data == null) {
            showDataAt(-1, false);
            return;
        }

        // TextView.setTextSize takes scaled pixels while getDimension returns pixels, so each size
        // is divided by scaledDensity; e.g. 36 px at density 3 becomes 12 sp.
        float scaleDencity = getContext().getResources().getDisplayMetrics().scaledDensity;
        if (showMode == 0) {
            if (dateText != null) {
                // 時分の欄はDayModeと合わせる
                dateText.setText(DateUtils.formatTime(data.mDate));
                dateText.setTextSize(getResources().getDimension(R.dimen.eco_create_03_03) / scaleDencity);
            }
            if (dateSubText != null) {
                //  年月日がまとめて表記されるように変更
                dateSubText.setText(DateUtils.formatDateWithUnits(getContext(), data.mDate));
                dateSubText.setTextSize(getResources().getDimension(R.dimen.eco_create_03_04) / scaleDencity);
            }
        } else if (showMode == 1) {
            if (dateText != null) {
                // Day mode shows the weekday name joined with the day remark string, with the full
                // date in the sub text.
                String dayOfWeek = HemsUtils.weekdayNameOf(getContext(), data.mDate);
                String dayOnly = getContext().getString(R.string.Common_Remarks_DAY);
                String value = dayOfWeek + dayOnly;
                dateText.setText(value);
                dateText.setTextSize(getResources().getDimension(R.dimen.eco_create_03_04) / scaleDencity);
            }

            if (dateSubText != null) {
                //  年月日がまとめて表記されるように変更
                dateSubText.setText(DateUtils.formatDateWithUnits(getContext(), data.mDate));
                dateSubText.setTextSize(getResources().getDimension(R.dimen.eco_create_03_03) / scaleDencity);
            }

        }

        // This text is set again below in the branch that picks the format. When the icon views
        // are missing, it is reset to the placeholder instead.
        treeCountText.setText(String.format(getContext().getString(R.string.TREE_N), HemsUtils.formatAbsInt(getContext(), data.mTreeCount)));
        // 引数に応じたアニメーションの整理
        if (updateTree) {
            // Integer.MIN_VALUE is treated as no tree count and hides the trees; any other count
            // shows the single main tree through animateTreeCount.
            if (data.mTreeCount != Integer.MIN_VALUE) {
                animateTreeCount(data.mTreeCount);
            } else {
                animateTrees(0);
            }
        } else {
            animateTrees(0);
        }

        // 削減量の算出
        double reduction = 0.0d;
        if (co2AmountText != null) {
            co2AmountText.setText(HemsUtils.formatCappedDecimal999(getContext(), data.mCo2OutAmount));
            if (data.mCo2OutAmount >= 0.0)
                reduction += data.mCo2OutAmount;
        }

        if (co2DelAmountText != null) {
            co2DelAmountText.setText(HemsUtils.formatCappedDecimal999(getContext(), data.mCo2DelAmount));
            if (data.mCo2DelAmount >= 0.0)
                reduction -= data.mCo2DelAmount;
        }

        // With both amounts negative neither term was added, so reduction is already 0 and the
        // increase branch is taken.
        if (data.mCo2OutAmount < 0.0 && data.mCo2DelAmount < 0.0) reduction = 0.0d;

        if (reductionValueText != null && reductionIcon != null && increaseIcon != null) {
            // 削減量がマイナスならば矢印のアイコンの向きが違う
            if (!(reduction >= 0.0) && reduction != -Double.MAX_VALUE) {
                reductionIcon.setVisibility(View.VISIBLE);
                increaseIcon.setVisibility(View.INVISIBLE);
                reductionValueText.setText(HemsUtils.formatCappedDecimal999(getContext(), -reduction));

                treeCountText.setText(String.format(getContext().getString(R.string.TREE_N),
                        HemsUtils.formatAbsInt(getContext(), data.mTreeCount)));
            } else {
                reductionIcon.setVisibility(View.INVISIBLE);
                increaseIcon.setVisibility(View.VISIBLE);
                reductionValueText.setText(HemsUtils.formatCappedDecimal999(getContext(), reduction));

                treeCountText.setText(String.format(getContext().getString(R.string.TREE_N_VENEER),
                        HemsUtils.formatAbsInt(getContext(), data.mTreeCount)));
            }
        } else {
            // Without all three of these views, the whole panel falls back to placeholders,
            // overwriting the texts set above.
            showDataAt(-1, false);
        }
    }

    /**
     * Hides all seven tree icons, marks a subset by tag according to what, and slides the marked
     * ones in one after another. It does nothing unless every icon was found. 0, or any value
     * outside 1 to 5, marks none, so all icons stay hidden and no animation starts.
     */
    protected void animateTrees(int what) {
        if (treeIconMain == null || treeIcon1 == null || treeIcon2 == null || treeIcon3 == null ||
                treeIcon4 == null || treeIcon5 == null || treeIcon6 == null)
            return;

        // Cancelling first stops pending children of the old set from starting and making icons
        // visible again after they are hidden below.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // Each icon is tagged false first, so the Boolean cast in the next loop always finds a
        // tag.
        for (Object item : treeIcons) {
            ImageView view = (ImageView) item;
            view.setVisibility(View.INVISIBLE);
            view.setTag(false);
        }

        // Marked icons stay invisible until their animation starts; GONE icons also give up their
        // layout space. Case 1 marks only the main icon, and case 3 marks icons 1, 4 and 5 and
        // removes 2, 3 and 6.
        switch (what) {
            case 1:
                treeIconMain.setTag(true);
                break;
            case 2:
                treeIcon4.setTag(true);
                treeIcon5.setTag(true);
                treeIcon6.setVisibility(View.GONE);
                break;
            case 3:
                treeIcon1.setTag(true);
                treeIcon2.setVisibility(View.GONE);
                treeIcon3.setVisibility(View.GONE);
                treeIcon4.setTag(true);
                treeIcon5.setTag(true);
                treeIcon6.setVisibility(View.GONE);
                break;
            case 4:
                treeIcon2.setTag(true);
                treeIcon3.setTag(true);
                treeIcon4.setTag(true);
                treeIcon5.setTag(true);
                treeIcon6.setVisibility(View.GONE);
                break;
            case 5:
                treeIcon1.setTag(true);
                treeIcon2.setTag(true);
                treeIcon3.setVisibility(View.GONE);
                treeIcon4.setTag(true);
                treeIcon5.setTag(true);
                treeIcon6.setTag(true);
                break;
        }

        animatorSet = new AnimatorSet();
        ArrayList<Animator> anims = new ArrayList<>();
        Resources r = getContext().getResources();
        for (Object item : treeIcons) {
            final ImageView view = (ImageView) item;
            if ((Boolean) view.getTag()) {
                ObjectAnimator anim = null;
                String name = r.getResourceEntryName(view.getId());
                // Only icons whose resource entry name matches these prefixes or the exact image
                // name get an animation; a marked icon with any other id stays hidden.
                if (name.startsWith("ico_Tree") ||
                        name.startsWith("eco_co2_trees_top") ||
                        name.startsWith("eco_co2_trees_bottom") ||
                        name.equalsIgnoreCase("eco_co2_tree_img")) {
                    // Moves the view's y from its own height to 0 over 180 ms, making the view
                    // visible as it starts.
                    anim = ObjectAnimator.ofFloat(view, "y", view.getHeight(), 0);
                }
                if (anim == null) continue;
                anim.setDuration(180);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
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
                anims.add(anim);
            }
        }
        if (anims.size() > 0) {
            // playSequentially chains the animations, so case 2 shows icon 4 and then icon 5,
            // about 360 ms in all.
            animatorSet.playSequentially(anims);
            animatorSet.start();
        }
    }

    /**
     * Paints the date row under the columns on co2View, using the DrawTag stored by
     * onColumnLinesDrawn. It draws the items' own date strings from the tag's index rightwards,
     * then generated labels past the last item, then generated labels leftwards from one column
     * before startX.
     */
    protected void drawDateLabels(CustomDrawView sourceView, Canvas canvas) {
        if (sourceView == null || canvas == null) {
            return;
        }

        DrawTag originTag = (DrawTag) sourceView.getTag();
        if (originTag == null) {
            return;
        }

        long startX = originTag.startX;
        int startIndex = originTag.index;
        int lineCount = originTag.lineCount;
        if (co2View == null || ecoData == null) {
            return;
        }

        // A zero interval or line count means the graph has not been configured.
        if (graph == null || graph.getDataInterval() == 0 || lineCount == 0) {
            return;
        }

        double[] data = getCo2Data();
        ArrayList<EcoCo2Data.Co2CreateDataInfo> co2Data = getDataInfo();
        // The value array is used only to check that the tag's index falls inside it.
        if (data == null || co2Data == null || data.length <= startIndex) {
            return;
        }
        try {
            // This clear runs once after each onBeforeDraw, not on every invalidate of co2View.
            if (clearBackground) {
                canvas.drawColor(ContextCompat.getColor(getContext(), R.color.App_Common_00_Transparent));
                clearBackground = false;
            }

            // Same column pitch the graph uses: depth plus a margin on each side.
            int unitWidth = graph.getDataDepth() + (graph.getDataMargin() * 2);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.App_Common_66_Gray));

            long x = startX;
            // Columns are unitWidth apart, starting at the tag's startX for the tag's index.
            // Negative indices only advance x. Depth 20 and margin 5 give a 30 px unit.
            for (int i = startIndex; i < co2Data.size(); i++) {
                if (i >= 0) {
                    drawMultiLineText(canvas, x, co2Data.get(i).mDateString);
                }
                x += unitWidth;
            }

            // Labels past the last item start where the item loop stopped. Their count is the list
            // size less the fit index, and they are based on the last item's date and co2View's
            // width.
            String dateLabels[] = HemsUtils.buildHourOrDayAxisLabels(
                    getContext(),
                    false,
                    co2Data.size() - graph.getFitIndex(),
                    graph.getDataInterval(),
                    (graph.getDataDepth() + (graph.getDataMargin() * 2)),
                    x,
                    showMode == 1,
                    co2Data.get((co2Data.size() - 1)).mDate,
                    co2View.getWidth());

            for (String dateLabel : dateLabels) {
                drawMultiLineText(canvas, x, dateLabel);
                x += unitWidth;
            }

            // The leftward pass moves x down one unit per label and draws fitIndex + 1 labels
            // based on the first item's date.
            x = startX - unitWidth;
            dateLabels = HemsUtils.buildHourOrDayAxisLabels(
                    getContext(),
                    true,
                    graph.getFitIndex() + 1,
                    graph.getDataInterval(),
                    (graph.getDataDepth() + (graph.getDataMargin() * 2)),
                    x,
                    showMode == 1,
                    co2Data.get(0).mDate,
                    0
            );
            for (String dateLabel : dateLabels) {
                drawMultiLineText(canvas, x, dateLabel);
                x -= unitWidth;
            }

        } catch (Exception e) {
            // Any exception is printed and the rest of this frame's labels are skipped; the next
            // invalidate tries again.
            e.printStackTrace();
        }
    }

    /**
     * Always shows the single main tree; in showDataAt, the count only decides whether this is
     * called.
     */
    protected void animateTreeCount(int count) {
        animateTrees(1);
    }

    /**
     * Draws value labels on the right axis view for the line data (charge and create), scaled from
     * the larger of their maxima for the current mode. Labels are left aligned at one shared x.
     */
    protected void drawRightAxisLabels(CustomDrawView sourceView, Canvas canvas) {
        if (sourceView == null || canvas == null) {
            return;
        }

        if (paint == null) {
            return;
        }

        GraphTag originTag = (GraphTag) sourceView.getTag();
        if (originTag == null) {
            return;
        }

        long bottom = originTag.bottom;
        long top = originTag.top;
        HashMap scale = null;
        if (showMode == 0) {
            scale = HemsUtils.scaleForPowerHour(Math.max(calcResult.maxHourCharge, calcResult.maxHourCreate));
        } else {
            scale = HemsUtils.scaleForPowerDay(Math.max(calcResult.maxDayCharge, calcResult.maxDayCreate));
        }
        // LINE_COUNT is the number of steps and DIVISIONS the value of each; the loop draws
        // divCount + 1 values, from 0 up to divCount × divValue.
        int divCount = ((Double) scale.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
        double divValue = (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS);
        // The tag's bottom is halved to get the zero line. Labels go up from it (upperY) for the
        // upper graph and down from it (lowerY) for the lower one. Bottom 400, top 20 and 4
        // divisions give (400 - 40) / 2 / 4 = 45 px per step.
        int upperY = (int) bottom / 2;
        if (divCount > 0) {
            int divGap = 0;
            // With a single step the gap stays 0, so both of its labels sit on the zero line.
            if (divCount > 1) {
                divGap = (int) ((bottom - (top * 2)) / 2 / divCount);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(getResources().getDimension(R.dimen.eco_create_textSize));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so half their sum moves the baseline to
            // centre the text on y; e.g. -30 and 8 give 11.
            int offsetY = Math.abs((int) ((fontMetrics.ascent + fontMetrics.descent) /  2));
            long lowerY = upperY;
            float inset = getResources().getDimension(R.dimen.eco_create_venier);
            float drawX = sourceView.getWidth() - inset;

            double maxval = (double) scale.get(HemsUtils.ScaleParam.MAX_VALUE);
            String maxvalue = HemsUtils.formatTenthsOrDash(getContext(), maxval);
            float offsetX = 0f;
            // The width of the formatted maximum shifts the labels left, so a label that wide ends
            // at drawX; a dash result adds no shift.
            if (!maxvalue.equals("--")) {
                offsetX = (int) paint.measureText(maxvalue);
            }

            // Each value is drawn at one spot above and one spot below the zero line, twice at
            // each spot: once after applyDefaultPaint with true, and once with false plus a
            // colour. Index 0 gives both spots the same y, so the zero label is drawn over itself.
            for (int i = 0; i <= divCount; i++) {
                // The last argument is true when a step is below 1, e.g. with steps of 0.5.
                String text = HemsUtils.formatFixedDecimals(getContext(), i * divValue, divValue < 1.0);
                HemsUtils.applyDefaultPaint(getContext(), paint, true);
                canvas.drawText(text, drawX - offsetX, upperY + offsetY, paint);
                HemsUtils.applyDefaultPaint(getContext(), paint, false);
                paint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.App_Common_Gray01 : R.color.App_Common_Gray03));
                canvas.drawText(text, drawX - offsetX, upperY + offsetY, paint);
                upperY -= divGap;
                HemsUtils.applyDefaultPaint(getContext(), paint, true);
                canvas.drawText(text, drawX - offsetX, lowerY + offsetY, paint);
                HemsUtils.applyDefaultPaint(getContext(), paint, false);
                // Upper labels use Gray03 and lower ones Gray02, except the zero label, which uses
                // Gray01.
                paint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.App_Common_Gray01 : R.color.App_Common_Gray02));
                canvas.drawText(text, drawX - offsetX, lowerY + offsetY, paint);
                lowerY += divGap;
            }
        }
    }

    /**
     * Draws CO2 value labels on the left axis view from the same scale that refreshGraph passes to
     * graph.configure, so the labels match the graph's rows. Labels are right aligned at the inset
     * plus the width of the formatted maximum.
     */
    protected void drawLeftAxisLabels(CustomDrawView sourceView, Canvas canvas) {
        if (sourceView == null || canvas == null) {
            return;
        }

        if (paint == null) {
            return;
        }

        GraphTag originTag = (GraphTag) sourceView.getTag();
        if (originTag == null) {
            return;
        }

        long bottom = originTag.bottom;
        long top = originTag.top;

        HashMap scale = null;
        if (showMode == 0) {
            scale = HemsUtils.scaleForCo2Hour(Math.max(calcResult.maxHourPrimary, calcResult.maxHourSecondary));
        } else {
            scale = HemsUtils.scaleForCo2Day(Math.max(calcResult.maxDayPrimary, calcResult.maxDaySecondary));
        }
        int divCount = ((Double) scale.get(HemsUtils.ScaleParam.LINE_COUNT)).intValue();
        double divValue = (Double) scale.get(HemsUtils.ScaleParam.DIVISIONS);
        int upperY = (int) bottom / 2;
        if (divCount > 0) {
            int divGap = 0;
            if (divCount > 1) {
                divGap = (int) ((bottom - (top * 2)) / 2 / divCount);
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(getResources().getDimension(R.dimen.eco_create_textSize));
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int offsetY = Math.abs((int) ((fontMetrics.ascent + fontMetrics.descent) / 2));
            long lowerY = upperY;
            float labelX = getResources().getDimension(R.dimen.eco_create_venier);

            double maxval = (double) scale.get(HemsUtils.ScaleParam.MAX_VALUE);
            String maxvalue = HemsUtils.formatTenthsOrDash(getContext(), maxval);
            if (!maxvalue.equals("--")) {
                labelX += (int) paint.measureText(maxvalue);
            }

            for (int i = 0; i <= divCount; i++) {
                // Removing ".0" turns e.g. "20.0" into "20"; String.replace removes every
                // occurrence, not just a trailing one.
                String text = HemsUtils.formatTenths(getContext(), i * divValue).replace(".0", "");
                HemsUtils.applyDefaultPaint(getContext(), paint, true);
                canvas.drawText(text, labelX, upperY + offsetY, paint);
                HemsUtils.applyDefaultPaint(getContext(), paint, false);
                // Upper labels use Gray04 and lower ones Gray05, except the zero label, which uses
                // Gray01.
                paint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.App_Common_Gray01 : R.color.App_Common_Gray04));
                canvas.drawText(text, labelX, upperY + offsetY, paint);
                upperY -= divGap;
                HemsUtils.applyDefaultPaint(getContext(), paint, true);
                canvas.drawText(text, labelX, lowerY + offsetY, paint);
                HemsUtils.applyDefaultPaint(getContext(), paint, false);
                paint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.App_Common_Gray01 : R.color.App_Common_Gray05));
                canvas.drawText(text, labelX, lowerY + offsetY, paint);
                lowerY += divGap;
            }
        }
    }

    /**
     * Runs from the constructor, before any child view exists. Besides preparing the shared Paint,
     * it sets the inherited screenId.
     */
    protected void initPaint() {
        resources = getContext().getResources();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        screenId = "DISP_1231";
    }

    /**
     * Rebuilds the graph for showMode when there is data, a graph and a laid-out anchor; otherwise
     * it shows placeholders. It feeds the column values, line values, scale and fit index from
     * calcResult, sets the margins from the anchor, scrolls to the last column and shows that
     * column with the tree animation.
     */
    protected void refreshGraph() {
        if (ecoData != null) {
            if (graph != null && anchorView != null && anchorView.getWidth() != 0) {
                // 計算
                if (calcResult == null) {
                    calcResult = GraphDataProcessor.buildCo2Graph(getContext(), ecoData, true);
                }

                if (calcResult != null) {
                    // Clearing the selection lets the next onScrollEnd refresh the panel even for
                    // the column shown here.
                    selectedIndex = -1;
                    graph.setLineName(getContext().getResources().getString(R.string.CO2_ELECT_AMOUNT_ALL_LEGEND));
                    graph.setDownLineName(getContext().getResources().getString(R.string.CO2_ELECT_AMOUNT_ALLOCATION_LEGEND));
                    HashMap elect = null;
                    int divCountElect = 0;
                    if (showMode == 0) {
                        elect = HemsUtils.scaleForCo2Hour(Math.max(calcResult.maxHourPrimary, calcResult.maxHourSecondary));
                        graph.setData(calcResult.hourPrimaryValues);
                        graph.setDownData(calcResult.hourSecondaryValues);
                        // The axis maximum and step come from the same scale helper that
                        // drawLeftAxisLabels calls, so the graph rows and the left labels agree.
                        graph.configure(0.0, (double) elect.get(HemsUtils.ScaleParam.MAX_VALUE), (double) elect.get(HemsUtils.ScaleParam.DIVISIONS), 6,
                                (int) getResources().getDimension(R.dimen.eco_co2_data_all), 2, -85, 0, 0);
                        graph.setLineData(calcResult.hourChargeValues);
                        graph.setDownLineData(calcResult.hourCreateValues);
                        graph.setFitIndex(calcResult.hourLabelIndex);
                        // Only hour mode sets the value field: the graph height less two date
                        // rows.
                        graph.setValueField(graph.getHeight() - ((int) getResources().getDimension(R.dimen.eco_elect_date_height) * 2));
                        if (treeContainer != null) {
                            treeContainer.setVisibility(View.VISIBLE);
                        }
                        divCountElect = calcResult.hourPrimaryValues.length;
                    } else {
                        elect = HemsUtils.scaleForCo2Day(Math.max(calcResult.maxDayPrimary, calcResult.maxDaySecondary));
                        graph.setData(calcResult.dayPrimaryValues);
                        graph.setDownData(calcResult.daySecondaryValues);
                        graph.configure(0.0, (double) elect.get(HemsUtils.ScaleParam.MAX_VALUE), (double) elect.get(HemsUtils.ScaleParam.DIVISIONS), 7,
                                (int) getResources().getDimension(R.dimen.eco_co2_data_all), 2, -85, 0, 0);
                        graph.setLineData(calcResult.dayChargeValues);
                        graph.setDownLineData(calcResult.dayCreateValues);
                        graph.setFitIndex(calcResult.dayLabelIndex);
                        // Day mode hides the tree container but keeps its space.
                        if (treeContainer != null) {
                            treeContainer.setVisibility(View.INVISIBLE);
                        }
                        divCountElect = calcResult.dayPrimaryValues.length;
                    }
                    // Last index of the primary values; that column is shown after the scroll.
                    int dataSize = divCountElect - 1;
                    int[] position = new int[2];
                    anchorView.getLocationInWindow(position);
                    // The margin is the distance from the anchor's centre to the layout's right
                    // edge in window x; e.g. width 1080, an anchor at x 500 and 80 wide give 1080
                    // − 500 − 40 = 540.
                    graph.setFirstMargin(getWidth() - position[0] - anchorView.getWidth() / 2);
                    graph.setLastMargin(graph.getFirstMargin());
                    // Scrolls to the far right less half the column dimension and 2 px; e.g. max
                    // width 3000, graph width 1000 and dimension 30 give 3000 − 1000 − 15 − 2 =
                    // 1983.
                    graph.scrollTo(graph.getMaxWidth() - graph.getWidth()
                            - ((int) getResources().getDimension(R.dimen.eco_co2_data_all) / 2)
                            - 2);
                    showDataAt(dataSize, true);
                } else {
                    showDataAt(-1, false);
                }
            } else {
                showDataAt(-1, false);
            }
        } else {
            showDataAt(-1, false);
        }
    }

    /**
     * Values for the current mode, primary first, falling back to secondary when primary is null;
     * returns null until calcResult exists.
     */
    protected double[] getCo2Data() {
        if (calcResult == null) return null;
        if (showMode == 0) {
            return calcResult.hourPrimaryValues == null ? calcResult.hourSecondaryValues : calcResult.hourPrimaryValues;
        } else {
            return calcResult.dayPrimaryValues == null ? calcResult.daySecondaryValues : calcResult.dayPrimaryValues;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Per-column date and amount records for the current mode; returns null without data.
     */
    protected ArrayList<EcoCo2Data.Co2CreateDataInfo> getDataInfo() {
        if (ecoData == null) {
            return null;
        }
        if (showMode == 0) {
            return ecoData.mHourCreateData;
        } else {
            return ecoData.mDayCreateData;
        }
    }

    /**
     * Replaces the data, drops the cached calcResult so it is rebuilt, sets the mode and redraws.
     */
    public void setData(EcoCo2Data data, int mode) {
        ecoData = data;
        calcResult = null;
        showMode = mode;
        refreshGraph();
    }

    /**
     * Changes only the mode; the cached calcResult already holds both modes' arrays.
     */
    public void setShowData(int mode) {
        showMode = mode;
        refreshGraph();
    }

    @Override
    public void onRowLinesDrawn(BaseColumnGraph baseColumnGraph, Canvas canvas, long bottom, long top, int rowCount) {
        if (leftAxisView != null) {
            tagCache.bottom = (int) bottom;
            tagCache.top = (int) top;
            tagCache.rowCount = rowCount;
            leftAxisView.setTag(tagCache);
            leftAxisView.invalidate();
        }

        if (rightAxisView != null) {
            tagCache.bottom = (int) bottom;
            tagCache.top = (int) top;
            tagCache.rowCount = rowCount;
            rightAxisView.setTag(tagCache);
            rightAxisView.invalidate();
        }
    }

    @Override
    public void onIntervalLabelsDrawn(BaseColumnGraph baseColumnGraph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int labelCount) {

    }

    @Override
    public void onFitLabelsDrawn(BaseColumnGraph baseColumnGraph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int labelCount) {

    }

    @Override
    public void onIntervalMarksDrawn(BaseColumnGraph baseColumnGraph, Canvas canvas, long drawStart, long drawEnd, int drawIndex, int markCount) {

    }

    @Override
    public void onColumnLinesDrawn(BaseColumnGraph baseColumnGraph, Canvas canvas, long startX, long endX, int index, int lineCount) {
        if (co2View != null) {
            DrawTag data = new DrawTag();
            data.startX = startX;
            data.endX = endX;
            data.index = index;
            data.lineCount = lineCount;
            co2View.setTag(data);
            co2View.invalidate();
        }
    }

    @Override
    public void onBeforeDraw(BaseColumnGraph baseColumnGraph, Canvas canvas) {
        clearBackground = true;
    }

    @Override
    public void onAfterDraw(BaseColumnGraph baseColumnGraph, Canvas canvas) {

    }

    @Override
    public void onTouchStart(BaseColumnGraph baseColumnGraph, long maxScroll, long currentPosition) {

    }

    @Override
    public void onScrollPositionChanged(BaseColumnGraph baseColumnGraph, long maxScroll, long currentPosition) {

    }

    @Override
    public void onScrolling(BaseColumnGraph graph,long maxScroll, long currentPosition) {
        int halfWidth = getWidth() / 2;
        int currPoint = (int) graph.getCurrentPoint() + halfWidth;
        int index = graph.findDataIndex(currPoint);
        if (selectedIndex != index) {
            // onScrollEnd で選択確定時に再表示させるため未選択に戻す
            selectedIndex = -1;
            showDataAt(index, false);
        }
    }

    @Override
    public void onScrollEnd(BaseColumnGraph baseColumnGraph, long maxScroll, long currentPosition) {
        int unit = baseColumnGraph.getDataDepth() + (baseColumnGraph.getDataMargin() * 2);
        int currPoint = (int) baseColumnGraph.getCurrentPoint() + (getWidth() / 2);
        int index = baseColumnGraph.findDataIndex(currPoint);
        // Snaps to column index. unit * index + unit / 2 is the middle of that column, less half
        // the layout width and currentPosition. With unit 30, index 10, width 1080 and
        // currentPosition 0 the offset is 300 - 540 + 15 = -225.
        baseColumnGraph.setCurrentPositionByOffset(unit * index - (currentPosition + (getWidth() / 2)) + (unit / 2));
        if (selectedIndex != index) {
            selectedIndex = index;
            showDataAt(index, true);
        }
    }

    /**
     * Row geometry passed from onRowLinesDrawn to both axis views through their tags.
     */
    class GraphTag {
        public int bottom = 0;
        public int top = 0;
        public int rowCount = 0;
    }

    /**
     * Column geometry passed from onColumnLinesDrawn to co2View through its tag.
     */
    class DrawTag {
        public long startX = 0;
        public long endX = 0;
        public int index = 0;
        public int lineCount = 0;
    }

    @Override
    public void draw(CustomDrawView sourceView, Canvas canvas) {
        if (sourceView == leftAxisView) {
            drawLeftAxisLabels(sourceView, canvas);
        } else if (sourceView == rightAxisView) {
            drawRightAxisLabels(sourceView, canvas);
        } else if (sourceView == co2View) {
            drawDateLabels(sourceView, canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        graph = findViewById(R.id.layoutCreateCo2Graph);
        if (graph != null) {
            Context context = getContext();
            graph.setScrollListener(this);
            graph.setDrawListener(this);
            graph.setLineColor(ContextCompat.getColor(context, R.color.App_Common_23_Dark_rose_pink_3_00));
            graph.setDownLineColor(ContextCompat.getColor(context, R.color.App_Common_23_Dark_rose_pink_2_00));
            graph.setLineNameColor(ContextCompat.getColor(context, R.color.App_Common_23_Dark_rose_pink_3_00));
            graph.setDownLineNameColor(ContextCompat.getColor(context, R.color.App_Common_23_Dark_rose_pink_2_00));
            graph.setSeparateColor(ContextCompat.getColor(context, R.color.App_Common_23_Dark_rose_pink_4_00));

            graph.setColors(
                    ContextCompat.getColor(context, R.color.App_Common_23_Pink_4_00),
                    ContextCompat.getColor(context, R.color.App_Common_23_Pink_4_00),
                    ContextCompat.getColor(context, R.color.App_Common_23_Red_2_00),
                    ContextCompat.getColor(context, R.color.App_Common_70_Super_beauty_purple),
                    ContextCompat.getColor(context, R.color.App_Common_70_Super_beauty_purple)
            );
            graph.setDownColors(
                    ContextCompat.getColor(context, R.color.App_Common_23_Pink_3_00),
                    ContextCompat.getColor(context, R.color.App_Common_23_Pink_3_00),
                    ContextCompat.getColor(context, R.color.App_Common_23_Red_2_00),
                    ContextCompat.getColor(context, R.color.App_Common_70_Super_beauty_purple),
                    ContextCompat.getColor(context, R.color.App_Common_70_Super_beauty_purple)
            );
        }

        leftAxisView = findViewById(R.id.layoutCreateCo2GraphMonthTextView);
        if (leftAxisView != null) {
            leftAxisView.setListener(this);
        }

        rightAxisView = findViewById(R.id.layoutCreateCo2GraphMoneyTextView);
        if (rightAxisView != null) {
            rightAxisView.setListener(this);
        }

        co2View = findViewById(R.id.createCO2View);
        anchorView = findViewById(R.id.graphLinearAnchor);

        dateText = findViewById(R.id.create_co2_value_date_text);        // date
        dateSubText = findViewById(R.id.create_co2_value_date_unit_text);
        reductionValueText = findViewById(R.id.create_co2_value_text);
        co2AmountText = findViewById(R.id.create_co2_value_reduction_textView);
        co2DelAmountText = findViewById(R.id.create_co2_value_alloc_textView);
        modeSpinner = findViewById(R.id.createCO2GraphSpinner);
        reductionIcon = findViewById(R.id.ico_down);       // down
        increaseIcon = findViewById(R.id.ico_up);       // up
        treeCountText = findViewById(R.id.create_co2_tree_text);
        treeIconMain = findViewById(R.id.ico_TreeBlank);
        treeIcon1 = findViewById(R.id.ico_Tree01);
        treeIcon2 = findViewById(R.id.ico_Tree02);
        treeIcon3 = findViewById(R.id.ico_Tree03);
        treeIcon4 = findViewById(R.id.ico_Tree04);
        treeIcon5 = findViewById(R.id.ico_Tree05);
        treeIcon6 = findViewById(R.id.ico_Tree06);
        treeContainer = findViewById(R.id.createCO2TreeLeftLinearLayout);

        // The order here is the order the sequential tree animation follows.
        treeIcons = new ArrayList();
        treeIcons.add(treeIconMain);
        treeIcons.add(treeIcon1);
        treeIcons.add(treeIcon2);
        treeIcons.add(treeIcon3);
        treeIcons.add(treeIcon4);
        treeIcons.add(treeIcon5);
        treeIcons.add(treeIcon6);

        // Spinner entries come from a string array; onItemSelected matches the chosen text to pick
        // the mode.
        ArrayList list = new ArrayList();
        Collections.addAll(list, getResources().getStringArray(R.array.create_co2_graph_graph_mode));
        modeSpinner.setAdapter(new ArrayAdapter(getContext(), R.layout.common_text_view, list));
        modeSpinner.setOnItemSelectedListener(this);

        if (co2View != null) {
            co2View.setListener(this);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Chosen text equal to EN000009, ignoring case, gives mode 1, and EN000018 gives mode 0;
        // any other text leaves the mode as it is.
        String monthlyData = getResources().getString(R.string.EN000009);
        String weeklyData = getResources().getString(R.string.EN000018);

        if ((monthlyData).equalsIgnoreCase((String) parent.getItemAtPosition(position))) {
            setShowData(1);
        } else if ((weeklyData).equalsIgnoreCase((String) parent.getItemAtPosition(position))) {
            setShowData(0);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (graph != null && anchorView != null && enabled) {
            enabled = false;
            WorkerThread.runOnMainThread(this, null, 0, 0L, false);
        }
    }
}
