/*
 * Shows a weekly worst-three ranking. setReportDetail inflates the worst3 layout into the content
 * container with its link wired to onLinkClicked, then fills the rankings from a RankReport. It
 * sets the link text from the report's notice resource when one exists. Tapping the link passes
 * the weekly report to the OnWeeklyWorst3LinkClickListener set through setOnClickLinkListener, if
 * there is one.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.R;

import app.data.sytefen.WeeklyReport;

import app.sytefen.report.RankReport;
import app.sytefen.report.ReportDetail;

import app.util2.AppLog;

public class WeeklyWorst3DetailLayout extends AbsSytefenWeeklyReportLayout {

    private static final String TAG = "u";

    public interface OnWeeklyWorst3LinkClickListener {
        void onLinkClick(WeeklyReport reportItem);
    }

    private OnWeeklyWorst3LinkClickListener listener = null;

    public WeeklyWorst3DetailLayout(Context context) {
        super(context);
    }

    @Override
    public void setReport(WeeklyReport reportItem) {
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

        // The layout stays added with no data, and the link text is not set on this path.
        if (reportDetail == null) {
            AppLog.warn(TAG, "setReportDetail: detail is null.");
            return;
        }

        // The detail must be a RankReport; any other type throws ClassCastException.
        viewHolder.setRankings(context, (RankReport)reportDetail);

        int imageResId = report.getNoticeResId();
        if (imageResId > 0) {
            viewHolder.transitionLinkTextView.setText(imageResId);
        }
    }

    private void onLinkClicked(View view) {
        if (listener != null) {
            listener.onLinkClick(report);
        }
    }

    public void setOnClickLinkListener(OnWeeklyWorst3LinkClickListener onWeeklyWorst3LinkClickListener) {
        listener = onWeeklyWorst3LinkClickListener;
    }
}
