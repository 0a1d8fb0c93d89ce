/*
 * Fills a monthly report card from a MonthlyReportItem and leaves the detail body to subclasses.
 * The constructor inflates the card layout into this view and binds the annotated view fields.
 * setReport then writes the header, icon, title and overview. It either hands the report's detail
 * to setReportDetail or shows a no-detail message in its place.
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

import app.data.sytefen.MonthlyReportItem;

import app.sytefen.report.ReportDetail;

public abstract class AbsSytefenMonthlyReportLayout extends LinearLayout {

    /**
     * Set at the start of setReport, before setReportDetail runs, so a subclass can read the whole
     * item while filling the detail; null after setReport(null).
     */
    protected MonthlyReportItem report;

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

    public AbsSytefenMonthlyReportLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sytefen_monthly_report, this, true);
        // Must follow the inflate, because binding looks up these ids among the views just
        // attached to this layout and throws if one is missing.
        ButterKnife.bind(this);
    }

    public void setReport(MonthlyReportItem report) {
        Context context = getContext();
        final String header;
        // These defaults cover a null report: empty texts, and resource id 0, which clears the
        // icon below.
        int iconResId = 0;
        String title = "";
        String overview = "";
        this.report = report;

        if (report != null) {
            header = report.getExtraText();
            iconResId = report.getIconResId();
            title = report.getTypeTitle(context);
            overview = report.getTypeDescription(context);

            // When isStatusOne is true, the detail body is hidden and a message formatted with the
            // title is shown. When false, the subclass fills the detail first and the body is then
            // made visible.
            boolean present = !report.isStatusOne();
            if (present) {
                setReportDetail(report.getDetail());
                mContentContainerView.setVisibility(View.VISIBLE);
                mNoDetailContainerView.setVisibility(View.GONE);
            } else {
                mContentContainerView.setVisibility(View.GONE);
                mNoDetailTextView.setText(context.getString(R.string.text_sytefen_monthly_report_no_detail_data_format, title));
                mNoDetailContainerView.setVisibility(View.VISIBLE);
            }
        } else {
            // With a null report the two containers are left alone, so they keep the visibility
            // set by the previous call.
            header = "";
        }

        mHeaderTextView.setText(header);

        if (iconResId != 0) {
            mIconImageView.setImageResource(iconResId);
        } else {
            // Clearing the drawable keeps an earlier report's icon from staying on screen when
            // this report has none.
            mIconImageView.setImageDrawable(null);
        }

        mTitleTextView.setText(title);
        mOverviewTextView.setText(overview);
    }

    protected abstract void setReportDetail(ReportDetail report);
}
