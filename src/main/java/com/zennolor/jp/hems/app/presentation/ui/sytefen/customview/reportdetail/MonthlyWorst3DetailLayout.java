/*
 * Shows a monthly worst-three ranking. setReportDetail inflates the worst3 layout into the content
 * container and fills its rankings from a RankReport through ViewHolderReportDetailWorst3. It
 * shows the link row only when the report item has a label resource. The link is wired to a
 * handler with an empty body, and no listener is stored.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.R;

import app.data.sytefen.MonthlyReportItem;

import app.sytefen.report.RankReport;
import app.sytefen.report.ReportDetail;

import app.util2.AppLog;

public class MonthlyWorst3DetailLayout extends AbsSytefenMonthlyReportLayout {

    private static final String TAG = "n";

    public interface OnWorst3LinkClickListener {
    }

    public MonthlyWorst3DetailLayout(Context context) {
        super(context);
    }

    @Override
    public void setReport(MonthlyReportItem reportItem) {
        super.setReport(reportItem);
    }

    @Override
    protected void setReportDetail(ReportDetail reportDetail) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.report_detail_worst3, this, false);
        ViewHolderReportDetailWorst3 viewHolder =
                new ViewHolderReportDetailWorst3(layout, this::onLinkClicked);
        mContentContainerView.addView(layout);

        // Returning here, after the layout was added, leaves an empty worst3 layout and skips the
        // link row setup.
        if (reportDetail == null) {
            AppLog.warn(TAG, "setReportDetail: detail is null.");
            return;
        }

        viewHolder.setRankings(context, (RankReport)reportDetail);

        int labelResId = report.getLabelResId();
        if (labelResId > 0) {
            viewHolder.transitionLinkTextView.setText(labelResId);
            viewHolder.transitionLinkContainer.setVisibility(VISIBLE);
        } else {
            viewHolder.transitionLinkContainer.setVisibility(GONE);
        }
    }

    // Link clicks are not forwarded for this report.
    private void onLinkClicked(View view) {
    }

    /**
     * The argument is ignored; OnWorst3LinkClickListener declares no callback.
     */
    public void setOnClickLinkListener(OnWorst3LinkClickListener onWorst3LinkClickListener) {
    }
}
