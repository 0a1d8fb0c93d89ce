/*
 * A list row that shows one peak-consumption ranking entry. The constructor inflates the row
 * layout into this view and binds the child fields with ButterKnife, so every later call can use
 * them. `setValue` fills the texts from a `PeakRankingItem`, or from placeholder strings when
 * there is none. `applyRankingStyle` and `setLast` change only the look of the row, and click
 * listeners are sent to the inner container.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import app.sytefen.report.PeakConsumptionReport;

public class MonthlyReportDetailPeakzoneRankingView extends RelativeLayout {

    /**
     * Each field below is assigned during `ButterKnife.bind` in the constructor and holds a child
     * of the inflated row layout; before binding they are null.
     */
    @BindView(R.id.peak_ranking_container)
    View mRankingContainer;
    @BindView(R.id.peak_ranking_icon)
    ImageView mIconView;
    @BindView(R.id.peak_ranking_text)
    TextView mRankingTextView;
    @BindView(R.id.peak_ranking_day)
    TextView mDayView;
    @BindView(R.id.peak_ranking_day_of_week)
    TextView mDayOfWeekView;
    @BindView(R.id.peak_ranking_start_time)
    TextView mStartTimeView;
    @BindView(R.id.peak_ranking_end_time)
    TextView mEndTimeView;
    @BindView(R.id.peak_ranking_consumption)
    TextView mConsumptionView;
    @BindView(R.id.bottom_line_separator)
    View mBottomLineSeparator;

    @BindView(R.id.right_arrow_view)
    View mRightArrowView;

    public MonthlyReportDetailPeakzoneRankingView(Context context) {
        super(context);
        inflateAndBind(context);
    }

    private void inflateAndBind(Context context) {
        // Passing `this` with attachToRoot true makes the layout's children direct children of
        // this RelativeLayout, and binding must follow inflation because the ids are looked up
        // under this view.
        LayoutInflater.from(context).inflate(R.layout.view_peakzone_ranking_row, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Paints the container with a solid color taken from resources. INVISIBLE, unlike GONE, keeps
     * the arrow's space, so the other views in the row keep their positions.
     */
    public void applyRankingStyle() {
        int rankingBackgroundColor = ContextCompat.getColor(getContext(), R.color.eco_sm_graph_background);
        mRankingContainer.setBackground(new ColorDrawable(rankingBackgroundColor));
        mRightArrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * True removes the separator and its space with GONE; false shows it again.
     */
    public void setLast(boolean dont) {
        mBottomLineSeparator.setVisibility(dont ? GONE : VISIBLE);
    }
    /**
     * The listener goes to the container, not to the row itself, so taps outside the container do
     * not reach it; before binding the container is null and the listener is dropped.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (mRankingContainer != null) {
            mRankingContainer.setOnClickListener(onClickListener);
        }
    }
    /**
     * Returns without touching any view when there is no context. A null value leaves the ranking
     * and consumption blank and shows resource placeholders for the day, the weekday and both
     * times.
     */
    public void setValue(PeakConsumptionReport.PeakRankingItem value) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        String ranking = "";
        String day = context.getString(R.string.peak_ranking_day_text);
        String dayOfWeek = context.getString(R.string.peak_ranking_day_of_week_text);
        String startTime = context.getString(R.string.placeholder_time);
        String endTime = context.getString(R.string.placeholder_time);
        String consumption = "";
        if(value != null) {
            ranking = value.formatOrderTitle(context);
            // Each placeholder is handed to the matching format method together with the item.
            day = value.formatDate(day);
            dayOfWeek = value.formatDateLabel(context, dayOfWeek);
            startTime = value.formatTime(startTime);
            endTime = value.formatEndTime(endTime);
            consumption = value.formatKwh(context);
        }
        mRankingTextView.setText(ranking);
        mDayView.setText(day);
        // The weekday text, either formatted or the placeholder, is always wrapped in the weekday
        // format string before it is shown.
        mDayOfWeekView.setText(context.getString(R.string.peak_ranking_day_of_week_format, dayOfWeek));
        mStartTimeView.setText(startTime);
        mEndTimeView.setText(endTime);
        mConsumptionView.setText(consumption);
    }
}
