package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills the annotated fields of a peak ranking row from the inflated views, and clears them again
 * on unbind.
 */
public class MonthlyReportDetailPeakzoneRankingView_ViewBinding implements Unbinder {
    private MonthlyReportDetailPeakzoneRankingView target;

    public MonthlyReportDetailPeakzoneRankingView_ViewBinding(MonthlyReportDetailPeakzoneRankingView target, View source) {
        this.target = target;

        // Each lookup is required. If an id is missing from the layout or has the wrong type,
        // binding fails at once instead of leaving a null field.
        target.mRankingContainer = Utils.findRequiredView(source, 2131297500, "field 'mRankingContainer'");
        target.mIconView = Utils.findRequiredViewAsType(source, 2131297462, "field 'mIconView'", ImageView.class);
        target.mRankingTextView = Utils.findRequiredViewAsType(source, 2131297467, "field 'mRankingTextView'", TextView.class);
        target.mDayView = Utils.findRequiredViewAsType(source, 2131297459, "field 'mDayView'", TextView.class);
        target.mDayOfWeekView = Utils.findRequiredViewAsType(source, 2131297460, "field 'mDayOfWeekView'", TextView.class);
        target.mStartTimeView = Utils.findRequiredViewAsType(source, 2131297466, "field 'mStartTimeView'", TextView.class);
        target.mEndTimeView = Utils.findRequiredViewAsType(source, 2131297461, "field 'mEndTimeView'", TextView.class);
        target.mConsumptionView = Utils.findRequiredViewAsType(source, 2131297456, "field 'mConsumptionView'", TextView.class);
        target.mBottomLineSeparator = Utils.findRequiredView(source, 2131296428, "field 'mBottomLineSeparator'");
        target.mRightArrowView = Utils.findRequiredView(source, 2131297602, "field 'mRightArrowView'");
    }

    /**
     * Can be called only once. A second call throws, because the target is cleared first.
     */
    @Override
    public void unbind() {
        MonthlyReportDetailPeakzoneRankingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields, so no later call can reach a
        // half-cleared view.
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
