/*
 * A FrameLayout that shows one worst-three entry: an icon, a day or category name, and a
 * consumption text. The constructor inflates the child layout and binds the fields, and
 * `setRankInfo` fills them from a `RankEntry`.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import app.sytefen.report.RankReport;

public class ReportDetailWorst3ChildView extends FrameLayout {

    @BindView(R.id.icon_image_view)
    ImageView mIconImageView;

    @BindView(R.id.day_text_view)
    TextView mDayTextView;

    @BindView(R.id.consumption_text_view)
    TextView mConsumptionTextView;

    /**
     * Takes an AttributeSet so that the view can be created from an XML layout by LayoutInflater.
     */
    public ReportDetailWorst3ChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind(context);
    }

    private void inflateAndBind(Context context) {
        LayoutInflater.from(context).inflate(R.layout.report_detail_worst3_child, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null entry leaves both texts empty and clears the icon. The name shown under the day field
     * comes from the entry's category name, and the price text comes from its formatted
     * consumption.
     */
    public void setRankInfo(RankReport.RankEntry entry) {

        int iconResId = 0;

        String dayName = "";
        String price = "";

        if (entry != null) {
            iconResId = entry.getIconResId();
            dayName = entry.getCategoryName(getContext());
            price = entry.formatConsumption(getContext());
        }

        // An icon id of 0 is treated as no icon, and the drawable is cleared so that a reused view
        // does not show the previous image.
        if (iconResId != 0) {
            mIconImageView.setImageResource(iconResId);
        } else {
            mIconImageView.setImageDrawable(null);
        }

        mDayTextView.setText(dayName);

        mConsumptionTextView.setText(price);
    }
}
