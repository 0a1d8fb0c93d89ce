/*
 * A FrameLayout that shows one breakdown-ranking entry: its label, icon, rank text and household
 * count. The constructor inflates the child layout into this view and binds the four fields, and
 * `setRankInfo` then copies values from a `RankItem` into them.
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

import app.sytefen.report.BreakdownReportBase;

public class ReportDetailRankingChildView extends FrameLayout {

    @BindView(R.id.display_name_text_view)
    TextView mDisplayNameTextView;

    @BindView(R.id.icon_image_view)
    ImageView mIconImageView;

    @BindView(R.id.ranking_text_view)
    TextView mRankingTextView;

    @BindView(R.id.households_num_text_view)
    TextView mHouseHoldsNumTextView;

    /**
     * This is the only constructor, and it takes an AttributeSet, which is the form LayoutInflater
     * uses when the view is declared in an XML layout.
     */
    public ReportDetailRankingChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind(context);
    }

    private void inflateAndBind(Context context) {
        LayoutInflater.from(context).inflate(R.layout.report_detail_ranking_child, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null `rankInfo` blanks all three texts and clears the icon, so the view never keeps data
     * from an earlier entry.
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

        // An id of 0 means no icon. Clearing the drawable removes any image left from a previous
        // entry.
        if (resId != 0) {
            mIconImageView.setImageResource(resId);
        } else {
            mIconImageView.setImageDrawable(null);
        }

        mRankingTextView.setText(ranking);

        mHouseHoldsNumTextView.setText(householdsNum);
    }

}
