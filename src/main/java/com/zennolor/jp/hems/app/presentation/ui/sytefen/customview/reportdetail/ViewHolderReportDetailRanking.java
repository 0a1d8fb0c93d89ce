/*
 * Fills the ranking section of a breakdown report, which compares the household by area, family
 * size and building type. It binds its views in the constructor. bindRanking then writes the
 * caption and the three child rank views, and switches from the no-circuit message to the ranking
 * content. A tap on the link text is passed on to the listener given at construction.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.AppLog;

import app.sytefen.report.BreakdownReportBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview.ReportDetailRankingChildView;

public class ViewHolderReportDetailRanking {

    private static final String logTag = ViewHolderReportDetailRanking.class.getSimpleName();

    @BindView(R.id.ranking_content_container)
    ViewGroup rankingContentContainer;

    @BindView(R.id.no_circuit_container)
    ViewGroup noCircuitContainer;

    @BindView(R.id.no_circuit_message_text_view)
    TextView noCircuitMessageTextView;

    @BindView(R.id.ranking_caption_text_view)
    TextView rankingCaptionTextView;

    @BindView(R.id.area_ranking_child_view)
    ReportDetailRankingChildView areaInfoView;

    @BindView(R.id.family_ranking_child_view)
    ReportDetailRankingChildView familySizeInfoView;

    @BindView(R.id.building_ranking_child_view)
    ReportDetailRankingChildView buildingInfoView;

    @BindView(R.id.transition_link_container)
    View transitionLinkContainer;

    @BindView(R.id.transition_link_text_view)
    TextView transitionLinkTextView;

    private View.OnClickListener clickListener;

    /**
     * The listener is stored before binding. A tap can only reach onClickTransitionLinkText after
     * the click handler has been attached during binding.
     */
    public ViewHolderReportDetailRanking(View view, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        ButterKnife.bind(this, view);
    }

    /**
     * Returns an empty caption when the rank is missing or has no label. Otherwise the rank's
     * label and its formatted ranking fill the caption string.
     */
    private String formatRankingCaption(Context context, final BreakdownReportBase.RankItem familySizeRank) {
        if (familySizeRank == null || TextUtils.isEmpty(familySizeRank.getLabel())) {
            return "";
        }

        return context.getString(R.string.sytefen_report_ranking_caption,
                familySizeRank.getLabel(),
                familySizeRank.formatRanking(context));
    }

    /**
     * breakdownReport must not be null, because it is dereferenced straight away. The suffix is
     * set on the family-size rank before both the caption and familySizeInfoView use that rank.
     */
    public void bindRanking(Context context, BreakdownReportBase breakdownReport) {
        BreakdownReportBase.FamilySizeRank familySizeRank = breakdownReport.getFamilySize();
        if (familySizeRank != null) {
            familySizeRank.setSuffix(context.getString(R.string.sytefen_report_family_suffix));
        }

        rankingCaptionTextView.setText(this.formatRankingCaption(context, familySizeRank));

        areaInfoView.setRankInfo(breakdownReport.getArea());
        familySizeInfoView.setRankInfo(familySizeRank);
        buildingInfoView.setRankInfo(breakdownReport.getBuildingType());

        // Binding a ranking always shows the ranking content and hides the no-circuit container,
        // whatever state the views were in before.
        noCircuitContainer.setVisibility(View.GONE);
        rankingContentContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.transition_link_text_view)
    public void onClickTransitionLinkText() {

        AppLog.info(logTag, "onClickTransitionLinkText");
        if (this.clickListener != null) {
            // The listener is called with a null view, so it must not depend on its argument.
            this.clickListener.onClick(null);
        }
    }
}
