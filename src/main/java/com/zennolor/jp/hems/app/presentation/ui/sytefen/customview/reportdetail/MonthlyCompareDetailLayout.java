/*
 * Shows a monthly comparison report. setReportDetail inflates the data-bound detail layout into
 * the content container and hands an EvChargeReport to a MonthlyCompareViewModel, which fills the
 * binding. It then sets the title from the report item's label resource. A tap on the layout's
 * link goes through onLinkClicked to the listener registered by setOnClickLinkListener, along with
 * the inherited report item.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.data.sytefen.MonthlyReportItem;

import app.sytefen.report.EvChargeReport;
import app.sytefen.report.ReportDetail;

import app.databinding.ReportDetailBinding;

import app.util2.AppLog;

public class MonthlyCompareDetailLayout extends AbsSytefenMonthlyReportLayout {

    private static final String TAG = "b";

    public interface OnCompareLinkClickListener {
        void onCompareLinkClick(MonthlyReportItem reportItem);
    }

    private OnCompareLinkClickListener listener = null;

    public MonthlyCompareDetailLayout(Context context) {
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
        // Inflated with attachToRoot false so the view is added to the content container below
        // rather than to this view.
        ReportDetailBinding binding = ReportDetailBinding.inflate(inflater, this, false);
        MonthlyCompareViewModel viewModel = new MonthlyCompareViewModel(binding);
        binding.setClickListener(this::onLinkClicked);
        mContentContainerView.addView(binding.getRoot());

        // The layout is already added and its click listener set, so a null detail leaves an
        // empty, unbound layout and logs a warning.
        if (reportDetail == null) {
            AppLog.warn(TAG, "setReportDetail: detail is null.");
            return;
        }

        // The detail must be an EvChargeReport; any other type throws ClassCastException here.
        viewModel.bind(context, (EvChargeReport)reportDetail);

        int labelResId = report.getLabelResId();
        if (labelResId > 0) {
            binding.setTitle(context.getString(labelResId));
        } else {
            binding.setTitle(null);
        }
    }

    private void onLinkClicked(View view) {
        if (listener != null) {
            listener.onCompareLinkClick(report);
        }
    }

    public void setOnClickLinkListener(OnCompareLinkClickListener onCompareLinkClickListener) {
        listener = onCompareLinkClickListener;
    }
}
