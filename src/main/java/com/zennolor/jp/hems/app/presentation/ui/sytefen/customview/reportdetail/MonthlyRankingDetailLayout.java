/*
 * Shows a monthly ranking report in the shared ranking layout. setReportDetail inflates the
 * layout, wires its link to onLinkClicked through ViewHolderReportDetailRanking, and adds it to
 * the content container. It then either binds the breakdown ranking or, when the report item is in
 * status two, shows the no-circuit notice instead. The link row appears with the item's label text
 * only when a label resource exists. A tap on it passes the report item to the registered
 * OnRankingLinkClickListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.R;

import app.data.sytefen.MonthlyReportItem;

import app.sytefen.report.BreakdownReportBase;
import app.sytefen.report.ReportDetail;

import app.util2.AppLog;

public class MonthlyRankingDetailLayout extends AbsSytefenMonthlyReportLayout {

    private static final String TAG = "j";

    public interface OnRankingLinkClickListener {
        void onRankingLinkClick(MonthlyReportItem reportItem);
    }

    private OnRankingLinkClickListener listener = null;

    public MonthlyRankingDetailLayout(Context context) {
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

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout =
                inflater.inflate(R.layout.report_detail_ranking, this, false);
        ViewHolderReportDetailRanking viewHolder =
                new ViewHolderReportDetailRanking(layout, this::onLinkClicked);
        mContentContainerView.addView(layout);

        int labelResId = report.getLabelResId();

        // The detail is needed only outside status two. There, a null detail stops both the
        // ranking binding and the link setup below.
        if (!report.isStatusTwo()) {
            if (reportDetail == null) {
                AppLog.warn(TAG, "setReportDetail: detail is null.");
                return;
            }
            viewHolder.bindRanking(context, (BreakdownReportBase) reportDetail);
        } else {
            int resId = report.getNoticeResId();
            // Without a notice resource the text view keeps its layout text, but the notice
            // container is still shown.
            if (resId > 0) {
                viewHolder.noCircuitMessageTextView.setText(resId);
            }
            viewHolder.noCircuitContainer.setVisibility(VISIBLE);
            viewHolder.rankingContentContainer.setVisibility(GONE);
        }

        if (labelResId > 0) {
            viewHolder.transitionLinkTextView.setText(labelResId);
            viewHolder.transitionLinkContainer.setVisibility(VISIBLE);
        } else {
            viewHolder.transitionLinkContainer.setVisibility(GONE);
        }
    }

    private void onLinkClicked(View view) {
        if (listener != null) {
            listener.onRankingLinkClick(report);
        }
    }

    public void setOnClickLinkListener(OnRankingLinkClickListener onRankingLinkClickListener) {
        listener = onRankingLinkClickListener;
    }
}
