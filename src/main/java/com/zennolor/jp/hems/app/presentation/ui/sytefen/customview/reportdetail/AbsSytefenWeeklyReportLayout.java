/*
 * Fills a report card from a WeeklyReport, inflating the same layout resource and binding the same
 * view ids as the monthly card. The constructor inflates and binds. setReport writes the header,
 * icon, title and overview. It then shows either the detail body, filled by the subclass through
 * setReportDetail, or a fixed no-detail message. The report field keeps the last item passed in.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import app.data.sytefen.WeeklyReport;

import app.sytefen.report.ReportDetail;

public abstract class AbsSytefenWeeklyReportLayout extends LinearLayout {

    /**
     * Assigned before setReportDetail is called, so subclasses can consult the whole weekly
     * report; null after setReport(null).
     */
    protected WeeklyReport report;

    @BindView(R.id.tv_header)
    TextView mHeaderTextView;
    @BindView(R.id.iv_icon)
    ImageView mIconImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_overview)
    TextView mOverviewTextView;
    @BindView(R.id.detail_content_container)
    ViewGroup mContentContainerView;
    @BindView(R.id.no_detail_container)
    View mNoDetailContainerView;
    @BindView(R.id.no_detail_text)
    TextView mNoDetailTextView;

    public AbsSytefenWeeklyReportLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sytefen_monthly_report, this, true);
        // Runs after the inflate so that the bound ids exist among this view's children.
        ButterKnife.bind(this);
    }

    public void setReport(WeeklyReport report) {
        Context context = getContext();
        final String header;
        int iconResId = 0;
        String title = "";
        String overview = "";
        this.report = report;

        if (report != null) {
            header = report.getHeaderText();
            iconResId = report.getIconResId();
            title = report.getTypeTitle(context);
            overview = report.getTypeDescription(context);

            // hasNoDetail picks the branch. When it is false, the subclass fills the body, which
            // is then shown and the message hidden. When true, the body is hidden and a message is
            // shown that, unlike the monthly card's, takes no title argument.
            boolean present = !report.hasNoDetail();
            if (present) {
                setReportDetail(report.getDetail());
                mContentContainerView.setVisibility(View.VISIBLE);
                mNoDetailContainerView.setVisibility(View.GONE);
            } else {
                mContentContainerView.setVisibility(View.GONE);
                mNoDetailTextView.setText(context.getString(R.string.text_sytefen_monthly_report_no_detail_data));
                mNoDetailContainerView.setVisibility(View.VISIBLE);
            }
        } else {
            // The detail and no-detail containers are not touched here, so they keep the
            // visibility from the previous report.
            header = "";
        }

        mHeaderTextView.setText(header);

        // Zero, the default for a null report, means no icon; the drawable is cleared so that a
        // previous icon does not remain.
        if (iconResId != 0) {
            mIconImageView.setImageResource(iconResId);
        } else {
            mIconImageView.setImageDrawable(null);
        }

        mTitleTextView.setText(title);
        mOverviewTextView.setText(overview);
    }

    protected abstract void setReportDetail(ReportDetail report);
}
