package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util2.AppLog;

import app.sytefen.report.RankReport;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview.ReportDetailWorst3ChildView;

/**
 * Fills the worst-three section of a report detail: the three days with the highest use, plus a
 * link whose clicks go to the supplied listener (twin of ViewHolderReportDetailRanking).
 */
public class ViewHolderReportDetailWorst3 {

    private static final String logTag = ViewHolderReportDetailWorst3.class.getSimpleName();

    ReportDetailWorst3ChildView worst1View;

    ReportDetailWorst3ChildView worst2View;

    ReportDetailWorst3ChildView worst3View;

    View transitionLinkContainer;

    TextView transitionLinkTextView;

    private View.OnClickListener clickListener;

    public ViewHolderReportDetailWorst3(View view, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        worst1View = view.findViewById(R.id.worst1_child_view);
        worst2View = view.findViewById(R.id.worst2_child_view);
        worst3View = view.findViewById(R.id.worst3_child_view);
        transitionLinkContainer = view.findViewById(R.id.transition_link_container);
        transitionLinkTextView = view.findViewById(R.id.transition_link_text_view);
        transitionLinkTextView.setOnClickListener(v -> onClickTransitionLinkText());
    }

    /**
     * rankReport must not be null. A rank the report lacks clears its row.
     */
    public void setRankings(Context context, RankReport rankReport) {
        worst1View.setRankInfo(rankReport.getEntry(1));
        worst2View.setRankInfo(rankReport.getEntry(2));
        worst3View.setRankInfo(rankReport.getEntry(3));
    }

    public void onClickTransitionLinkText() {
        AppLog.info(logTag, "onClickTransitionLinkText");
        if (this.clickListener != null) {
            // The listener receives a null view, as in the ranking holder.
            this.clickListener.onClick(null);
        }
    }
}
