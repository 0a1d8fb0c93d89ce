package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.View;

import app.data.sytefen.MonthlyReportItem;
import app.data.sytefen.WeeklyReport;
import app.sytefen.report.ReportDetail;

import com.zennolor.jp.hems.app.R;

/**
 * Shows one week's usage by time of day (weekly twin of MonthlyReportDetailTimeZoneLayout): the
 * monthly card's circle graph of the four six-hour zones and 24-column hourly bar graph, filled
 * from a WeeklyReport. A tap on the link goes to the OnClickLinkListener.
 */
public class WeeklyReportDetailTimeZoneLayout extends MonthlyReportDetailTimeZoneLayout {

    public interface OnClickLinkListener {
        void onLinkClicked(WeeklyReport report);
    }

    private OnClickLinkListener listener = null;
    private WeeklyReport weeklyReport;

    public WeeklyReportDetailTimeZoneLayout(Context context) {
        super(context);
    }

    /**
     * The monthly card draws the weekly report read as a monthly item; only a report that came
     * without detail shows the plain no-data text instead of the monthly one.
     */
    public void setReport(final WeeklyReport report) {
        this.weeklyReport = report;
        super.setReport(report != null ? new WeeklyItem(report) : null);
        if (report != null && report.hasNoDetail()) {
            mNoDetailTextView.setText(R.string.text_sytefen_monthly_report_no_detail_data);
        }
    }

    /**
     * Replaces any earlier listener. Null stops forwarding.
     */
    public void setOnClickLinkListener(OnClickLinkListener listener) {
        this.listener = listener;
    }

    private void onLinkClicked(View view) {
        if (listener != null) {
            listener.onLinkClicked(weeklyReport);
        }
    }

    @Override
    protected void setReportDetail(final ReportDetail detail) {
        super.setReportDetail(detail);
        findViewById(R.id.transition_link_text_view).setOnClickListener(this::onLinkClicked);
    }

    /**
     * A weekly report as the monthly card reads it: the header is the report's title, status one
     * (no detail body) is a report that came without detail, and the link text is the weekly
     * notice.
     */
    private static class WeeklyItem extends MonthlyReportItem {
        private final WeeklyReport weekly;

        WeeklyItem(WeeklyReport weekly) {
            super(null, null, null, null, null, weekly.getDetail());
            this.weekly = weekly;
        }

        @Override
        public String getExtraText() {
            return weekly.getHeaderText();
        }

        @Override
        public int getIconResId() {
            return weekly.getIconResId();
        }

        @Override
        public String getTypeTitle(Context context) {
            return weekly.getTypeTitle(context);
        }

        @Override
        public String getTypeDescription(Context context) {
            return weekly.getTypeDescription(context);
        }

        @Override
        public boolean isStatusOne() {
            return weekly.hasNoDetail();
        }

        @Override
        public boolean isStatusThree() {
            return weekly.isStatusThree();
        }

        @Override
        public int getLabelResId() {
            return weekly.getNoticeResId();
        }
    }
}
