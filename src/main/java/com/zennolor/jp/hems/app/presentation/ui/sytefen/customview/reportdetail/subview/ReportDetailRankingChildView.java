package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sytefen.report.BreakdownReportBase;

/**
 * A breakdown ranking entry showing name, icon, rank and household count. It needs AttributeSet,
 * so it is meant to be created from XML.
 */
public class ReportDetailRankingChildView extends FrameLayout {

    @BindView(2131296744)
    TextView mDisplayNameTextView;

    @BindView(2131297080)
    ImageView mIconImageView;

    @BindView(2131297504)
    TextView mRankingTextView;

    @BindView(2131297065)
    TextView mHouseHoldsNumTextView;

    public ReportDetailRankingChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind(context);
    }

    private void inflateAndBind(Context context) {
        LayoutInflater.from(context).inflate(2131493220, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null rankInfo resets every field, so a reused view never keeps the previous entry's data.
     */
    public void setRankInfo(BreakdownReportBase.RankItem rankInfo) {
        String name = "";
        int resId = 0;
        String ranking = "";
        String householdsNum = "";

        if (rankInfo != null) {
            name = rankInfo.getLabel();
            resId = rankInfo.getIconResId();
            ranking = rankInfo.formatRanking(getContext());
            householdsNum = rankInfo.formatHouseholds(getContext());
        }

        mDisplayNameTextView.setText(name);

        // A zero id means no icon. The drawable is cleared rather than kept, because
        // setImageResource is not called with 0.
        if (resId != 0) {
            mIconImageView.setImageResource(resId);
        } else {
            mIconImageView.setImageDrawable(null);
        }

        mRankingTextView.setText(ranking);

        mHouseHoldsNumTextView.setText(householdsNum);
    }

}
