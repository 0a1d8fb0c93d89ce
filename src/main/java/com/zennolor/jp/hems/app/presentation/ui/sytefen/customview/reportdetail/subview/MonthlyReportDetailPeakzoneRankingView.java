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

import app.sytefen.report.PeakConsumptionReport;

/**
 * A row of the monthly peak ranking. It inflates its own layout and binds its child views as soon
 * as it is constructed.
 */
public class MonthlyReportDetailPeakzoneRankingView extends RelativeLayout {

    @BindView(2131297500)
    View mRankingContainer;
    @BindView(2131297462)
    ImageView mIconView;
    @BindView(2131297467)
    TextView mRankingTextView;
    @BindView(2131297459)
    TextView mDayView;
    @BindView(2131297460)
    TextView mDayOfWeekView;
    @BindView(2131297466)
    TextView mStartTimeView;
    @BindView(2131297461)
    TextView mEndTimeView;
    @BindView(2131297456)
    TextView mConsumptionView;
    @BindView(2131296428)
    View mBottomLineSeparator;

    @BindView(2131297602)
    View mRightArrowView;

    public MonthlyReportDetailPeakzoneRankingView(Context context) {
        super(context);
        inflateAndBind(context);
    }

    /**
     * Inflates straight into this view, so binding must come after inflation or the required views
     * cannot be found.
     */
    private void inflateAndBind(Context context) {
        LayoutInflater.from(context).inflate(2131493246, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Changes only the container background and hides the arrow. Nothing here restores them, so a
     * reused row keeps this style.
     */
    public void applyRankingStyle() {
        int rankingBackgroundColor = ContextCompat.getColor(getContext(), 2131099822);
        mRankingContainer.setBackground(new ColorDrawable(rankingBackgroundColor));
        mRightArrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * True hides the bottom separator with GONE, so its space is removed rather than left blank.
     */
    public void setLast(boolean dont) {
        mBottomLineSeparator.setVisibility(dont ? GONE : VISIBLE);
    }
    /**
     * Clicks go to the inner container, not to this view. A listener set before binding has filled
     * the container is dropped, not stored.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (mRankingContainer != null) {
            mRankingContainer.setOnClickListener(onClickListener);
        }
    }
    /**
     * A null value still clears the row: the ranking and consumption become empty, and the other
     * fields show their resource texts.
     */
    public void setValue(PeakConsumptionReport.PeakRankingItem value) {
        final Context context = getContext();
        // With no context there is no way to load the texts, so the row is left unchanged.
        if (context == null) {
            return;
        }
        String ranking = "";
        String day = context.getString(2131820738);
        String dayOfWeek = context.getString(2131820723);
        String startTime = context.getString(2131820737);
        String endTime = context.getString(2131820737);
        String consumption = "";
        if(value != null) {
            ranking = value.formatOrderTitle(context);
            // The resource texts loaded above are passed into the value's getters.
            day = value.formatDate(day);
            dayOfWeek = value.formatDateLabel(context, dayOfWeek);
            startTime = value.formatTime(startTime);
            endTime = value.formatEndTime(endTime);
            consumption = value.formatKwh(context);
        }
        mRankingTextView.setText(ranking);
        mDayView.setText(day);
        // The day of week is always wrapped in a format string, including when value is null.
        mDayOfWeekView.setText(context.getString(2131820777, dayOfWeek));
        mStartTimeView.setText(startTime);
        mEndTimeView.setText(endTime);
        mConsumptionView.setText(consumption);
    }
}
