/*
 * Binds the timezone report's ViewHolder fields to views found in an inflated layout, and clears
 * them again on unbind. The constructor looks up each resource id under the given source view. It
 * stores each view in the matching ViewHolder field, so those fields are filled as soon as the
 * binding object exists. unbind() nulls the same fields and the saved target, and the instance
 * cannot be used again after that.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.SytefenTimezoneAmountGraph;

/**
 * Keeps the target so that unbind() can reach the same ViewHolder later. The null check in
 * unbind() depends on this field: it is non-null only between construction and the first unbind.
 */
public class MonthlyReportDetailTimeZoneLayout$ViewHolder_ViewBinding implements Unbinder {
    private MonthlyReportDetailTimeZoneLayout.ViewHolder target;

    /**
     * Every lookup is a required one. If an id is missing from the source hierarchy, or a view has
     * the wrong type, the ButterKnife helper fails with an exception that names the field in the
     * quoted description. In that case the ViewHolder is left partly filled.
     */
    public MonthlyReportDetailTimeZoneLayout$ViewHolder_ViewBinding(MonthlyReportDetailTimeZoneLayout.ViewHolder target, View source) {
        this.target = target;

        // allZeroContainer and dataContainer are kept as plain View, so they get no type cast. The
        // text views and graphs are checked against their concrete classes.
        target.allZeroContainer = Utils.findRequiredView(source, R.id.allzero_container, "field 'allZeroContainer'");
        target.allZeroMessageTextView = Utils.findRequiredViewAsType(source, R.id.allzero_message_text_view, "field 'allZeroMessageTextView'", TextView.class);
        target.dataContainer = Utils.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
        target.peakZoneSixHourCaptionTextView = Utils.findRequiredViewAsType(source, R.id.peak_zone_6hour_caption_text_view, "field 'peakZoneSixHourCaptionTextView'", TextView.class);
        target.peakZoneSixHourOverviewTextView = Utils.findRequiredViewAsType(source, R.id.peak_zone_6hour_overview_text_view, "field 'peakZoneSixHourOverviewTextView'", TextView.class);
        target.circleGraph = Utils.findRequiredViewAsType(source, R.id.circle_graph, "field 'circleGraph'", CircleGraph.class);
        target.amountGraph = Utils.findRequiredViewAsType(source, R.id.amount_graph, "field 'amountGraph'", SytefenTimezoneAmountGraph.class);
        target.peakZoneHourCaptionTextView = Utils.findRequiredViewAsType(source, R.id.peak_zone_hour_caption_text_view, "field 'peakZoneHourCaptionTextView'", TextView.class);
        target.peakZoneHourOverviewTextView = Utils.findRequiredViewAsType(source, R.id.peak_zone_hour_overview_text_view, "field 'peakZoneHourOverviewTextView'", TextView.class);
        target.transitionLinkContainer = Utils.findRequiredView(source, R.id.transition_link_container, "field 'transitionLinkContainer'");
        target.transitionLinkTextView = Utils.findRequiredViewAsType(source, R.id.transition_link_text_view, "field 'transitionLinkTextView'", TextView.class);
        target.dataRowView = Utils.findRequiredViewAsType(source, R.id.data_row_view, "field 'dataRowView'", CustomDrawView.class);
        target.dataColView = Utils.findRequiredViewAsType(source, R.id.data_col_view, "field 'dataColView'", CustomDrawView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any view is released. A
        // second call therefore finds null and throws, instead of clearing an already-empty holder
        // without any notice.
        MonthlyReportDetailTimeZoneLayout.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allZeroContainer = null;
        target.allZeroMessageTextView = null;
        target.dataContainer = null;
        target.peakZoneSixHourCaptionTextView = null;
        target.peakZoneSixHourOverviewTextView = null;
        target.circleGraph = null;
        target.amountGraph = null;
        target.peakZoneHourCaptionTextView = null;
        target.peakZoneHourOverviewTextView = null;
        target.transitionLinkContainer = null;
        target.transitionLinkTextView = null;
        target.dataRowView = null;
        target.dataColView = null;
    }
}
