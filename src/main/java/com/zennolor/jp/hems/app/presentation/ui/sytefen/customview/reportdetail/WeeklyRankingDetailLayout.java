/*
 * Shows a weekly ranking report in the shared ranking layout, in the same way as the monthly
 * ranking view but driven by a WeeklyReport. setReportDetail inflates the layout into the content
 * container with its link wired to onLinkClicked. It then binds the breakdown ranking or, in
 * status one, shows the no-circuit message. The link container's visibility is left as the layout
 * defines it. Link taps pass the weekly report to the registered OnWeeklyRankingLinkClickListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.R;

import app.data.sytefen.WeeklyReport;

import app.sytefen.report.BreakdownReportBase;
import app.sytefen.report.ReportDetail;

import app.util2.AppLog;

public class WeeklyRankingDetailLayout extends AbsSytefenWeeklyReportLayout {

    private static final String TAG = "q";

    public interface OnWeeklyRankingLinkClickListener {
        void onClickRankingLink(WeeklyReport reportItem);
    }

    private OnWeeklyRankingLinkClickListener listener = null;

    public WeeklyRankingDetailLayout(Context context) {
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

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout =
                inflater.inflate(R.layout.report_detail_ranking, this, false);
        ViewHolderReportDetailRanking viewHolder =
                new ViewHolderReportDetailRanking(layout, this::onLinkClicked);
        mContentContainerView.addView(layout);

        // The notice resource supplies the link text. In status one the no-circuit message replaces
        // the ranking.
        int imageResId = report.getNoticeResId();

        // Outside status one the detail is required; a null detail logs a warning and returns
        // before the link text is set.
        if (!report.isStatusOne()) {
            if (reportDetail == null) {
                AppLog.warn(TAG, "setReportDetail: detail is null.");
                return;
            }
            viewHolder.bindRanking(context, (BreakdownReportBase) reportDetail);
        } else {
            int resId = report.getNoCircuitMessageResId();
            // A zero resource id leaves the message view's layout text, while the no-circuit
            // container is still shown.
            if (resId > 0) {
                viewHolder.noCircuitMessageTextView.setText(resId);
            }
            viewHolder.noCircuitContainer.setVisibility(VISIBLE);
            viewHolder.rankingContentContainer.setVisibility(GONE);
        }

        if (imageResId > 0) {
            viewHolder.transitionLinkTextView.setText(imageResId);
        }
    }

    private void onLinkClicked(View view) {
        if (listener != null) {
            listener.onClickRankingLink(report);
        }
    }

    public void setOnClickLinkListener(OnWeeklyRankingLinkClickListener listener) {
        this.listener = listener;
    }
}
