/*
 * ButterKnife view binding for the peak-zone layout's view holder. The constructor looks up each
 * required child view by resource id in the given root view and stores it in the matching holder
 * field, casting where a concrete type is needed. unbind() clears those same fields and can
 * succeed only once per binding, so views are not held past their lifetime.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SytefenMonthlyPeakzoneAmountGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.TintableImageView;

public class MonthlyReportDetailPeakZoneLayout$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is set to null on unbind, and that null is how a repeated unbind
     * is detected.
     */
    private MonthlyReportDetailPeakZoneLayout.ViewHolder target;

    /**
     * Every lookup is required: ButterKnife raises an error naming the given field text when an id
     * is missing from source or the view is of the wrong type.
     */
    public MonthlyReportDetailPeakZoneLayout$ViewHolder_ViewBinding(MonthlyReportDetailPeakZoneLayout.ViewHolder target, View source) {
        this.target = target;

        target.allZeroContainer = Utils.findRequiredView(source, R.id.all_zero_container, "field 'allZeroContainer'");
        target.dataContainer = Utils.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
        target.graphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'graphContainer'", ViewGroup.class);
        target.captionView = Utils.findRequiredViewAsType(source, R.id.caption_tag_text_view, "field 'captionView'", TextView.class);
        target.rankContainer = Utils.findRequiredViewAsType(source, R.id.rank_container, "field 'rankContainer'", ViewGroup.class);
        target.amountGraph = Utils.findRequiredViewAsType(source, R.id.graph_amount_peak_month_graph, "field 'amountGraph'", SytefenMonthlyPeakzoneAmountGraph.class);
        target.peakZoneMonthGraphCaptionTextView = Utils.findRequiredViewAsType(source, R.id.peakzone_month_graph_caption_text_view, "field 'peakZoneMonthGraphCaptionTextView'", TextView.class);
        target.peakZoneMonthGraphOverviewTextView = Utils.findRequiredViewAsType(source, R.id.peakzone_month_graph_overview_text_view, "field 'peakZoneMonthGraphOverviewTextView'", TextView.class);
        target.dataRowView = Utils.findRequiredViewAsType(source, R.id.graph_data_row, "field 'dataRowView'", CustomDrawView.class);
        target.dataColView = Utils.findRequiredViewAsType(source, R.id.graph_data_column, "field 'dataColView'", CustomDrawView.class);
        target.infoButtonView = Utils.findRequiredViewAsType(source, R.id.amountgraph_maxmonth_info, "field 'infoButtonView'", TintableImageView.class);
        target.annotation2Layout = Utils.findRequiredView(source, R.id.annotation_2_layout, "field 'annotation2Layout'");
    }

    @Override
    public void unbind() {
        MonthlyReportDetailPeakZoneLayout.ViewHolder target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder fields, so the binding drops its own reference to the holder
        // as well.
        this.target = null;

        target.allZeroContainer = null;
        target.dataContainer = null;
        target.graphContainer = null;
        target.captionView = null;
        target.rankContainer = null;
        target.amountGraph = null;
        target.peakZoneMonthGraphCaptionTextView = null;
        target.peakZoneMonthGraphOverviewTextView = null;
        target.dataRowView = null;
        target.dataColView = null;
        target.infoButtonView = null;
        target.annotation2Layout = null;
    }
}
