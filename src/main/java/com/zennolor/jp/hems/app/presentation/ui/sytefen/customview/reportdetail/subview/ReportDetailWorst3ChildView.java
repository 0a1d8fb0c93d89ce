package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sytefen.report.RankReport;

/**
 * An entry of the worst-three list showing icon, category name and price. It is created from XML
 * because it takes an AttributeSet.
 */
public class ReportDetailWorst3ChildView extends FrameLayout {

    @BindView(2131297080)
    ImageView mIconImageView;

    @BindView(2131296652)
    TextView mDayTextView;

    @BindView(2131296589)
    TextView mConsumptionTextView;

    public ReportDetailWorst3ChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind(context);
    }

    private void inflateAndBind(Context context) {
        LayoutInflater.from(context).inflate(2131493222, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null entry clears the icon and both texts, so recycled views show nothing stale.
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

        // An icon id of 0 clears the image instead of loading it.
        if (iconResId != 0) {
            mIconImageView.setImageResource(iconResId);
        } else {
            mIconImageView.setImageDrawable(null);
        }

        mDayTextView.setText(dayName);

        mConsumptionTextView.setText(price);
    }
}
