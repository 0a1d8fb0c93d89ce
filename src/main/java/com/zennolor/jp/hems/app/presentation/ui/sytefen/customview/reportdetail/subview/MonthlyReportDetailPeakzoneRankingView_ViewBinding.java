/*
 * Links `MonthlyReportDetailPeakzoneRankingView`'s fields to the child views found under a source
 * view, and later releases them. The constructor looks up every id and stores the result in the
 * target's field. `unbind` clears the stored target and then nulls each field.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennolor.jp.hems.app.R;

public class MonthlyReportDetailPeakzoneRankingView_ViewBinding implements Unbinder {
    /**
     * The view whose fields are filled; it becomes null after unbind, which marks the bindings as
     * cleared.
     */
    private MonthlyReportDetailPeakzoneRankingView target;

    public MonthlyReportDetailPeakzoneRankingView_ViewBinding(MonthlyReportDetailPeakzoneRankingView target, View source) {
        this.target = target;

        // The container, the separator and the arrow are declared as plain View, so no type check
        // is needed. The other fields go through `findRequiredViewAsType`, which also checks the
        // class. In both cases the quoted field description is used in the error that Utils throws
        // when the view is missing.
        target.mRankingContainer = Utils.findRequiredView(source, R.id.peak_ranking_container, "field 'mRankingContainer'");
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_icon, "field 'mIconView'", ImageView.class);
        target.mRankingTextView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_text, "field 'mRankingTextView'", TextView.class);
        target.mDayView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_day, "field 'mDayView'", TextView.class);
        target.mDayOfWeekView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_day_of_week, "field 'mDayOfWeekView'", TextView.class);
        target.mStartTimeView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_start_time, "field 'mStartTimeView'", TextView.class);
        target.mEndTimeView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_end_time, "field 'mEndTimeView'", TextView.class);
        target.mConsumptionView = Utils.findRequiredViewAsType(source, R.id.peak_ranking_consumption, "field 'mConsumptionView'", TextView.class);
        target.mBottomLineSeparator = Utils.findRequiredView(source, R.id.bottom_line_separator, "field 'mBottomLineSeparator'");
        target.mRightArrowView = Utils.findRequiredView(source, R.id.right_arrow_view, "field 'mRightArrowView'");
    }

    @Override
    public void unbind() {
        MonthlyReportDetailPeakzoneRankingView target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so even if clearing were
        // interrupted, a later call would still see the bindings as gone.
        this.target = null;

        target.mRankingContainer = null;
        target.mIconView = null;
        target.mRankingTextView = null;
        target.mDayView = null;
        target.mDayOfWeekView = null;
        target.mStartTimeView = null;
        target.mEndTimeView = null;
        target.mConsumptionView = null;
        target.mBottomLineSeparator = null;
        target.mRightArrowView = null;
    }
}
