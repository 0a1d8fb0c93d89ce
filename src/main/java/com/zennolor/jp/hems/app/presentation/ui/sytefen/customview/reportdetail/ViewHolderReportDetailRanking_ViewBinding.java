/*
 * Binds the ranking ViewHolder's fields to views under the given source view, and attaches the
 * link text's click handler. The constructor fills each field through a required lookup. It keeps
 * a reference to the clickable link view so that unbind() can detach the handler later. unbind()
 * clears the fields and that listener, and a second call throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview.ReportDetailRankingChildView;

public class ViewHolderReportDetailRanking_ViewBinding implements Unbinder {
    private ViewHolderReportDetailRanking target;

    /**
     * This is the link text view that holds the click handler. unbind() reads it to remove the
     * listener again.
     */
    private View view2131297979;

    public ViewHolderReportDetailRanking_ViewBinding(final ViewHolderReportDetailRanking target, View source) {
        this.target = target;

        View view;
        target.rankingContentContainer = Utils.findRequiredViewAsType(source, R.id.ranking_content_container, "field 'rankingContentContainer'", ViewGroup.class);
        target.noCircuitContainer = Utils.findRequiredViewAsType(source, R.id.no_circuit_container, "field 'noCircuitContainer'", ViewGroup.class);
        target.noCircuitMessageTextView = Utils.findRequiredViewAsType(source, R.id.no_circuit_message_text_view, "field 'noCircuitMessageTextView'", TextView.class);
        target.rankingCaptionTextView = Utils.findRequiredViewAsType(source, R.id.ranking_caption_text_view, "field 'rankingCaptionTextView'", TextView.class);
        target.areaInfoView = Utils.findRequiredViewAsType(source, R.id.area_ranking_child_view, "field 'areaInfoView'", ReportDetailRankingChildView.class);
        target.familySizeInfoView = Utils.findRequiredViewAsType(source, R.id.family_ranking_child_view, "field 'familySizeInfoView'", ReportDetailRankingChildView.class);
        target.buildingInfoView = Utils.findRequiredViewAsType(source, R.id.building_ranking_child_view, "field 'buildingInfoView'", ReportDetailRankingChildView.class);
        target.transitionLinkContainer = Utils.findRequiredView(source, R.id.transition_link_container, "field 'transitionLinkContainer'");
        // One lookup serves both the field and the click method, which is why the description
        // names both of them. The view is then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.transition_link_text_view, "field 'transitionLinkTextView' and method 'onClickTransitionLinkText'");
        target.transitionLinkTextView = Utils.castView(view, R.id.transition_link_text_view, "field 'transitionLinkTextView'", TextView.class);
        view2131297979 = view;
        // The debouncing listener ignores rapid repeated taps, then calls the ViewHolder's click
        // method, which passes the tap on to the stored listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTransitionLinkText();
            }
        });
    }

    @Override
    public void unbind() {
        ViewHolderReportDetailRanking target = this.target;
        // If the target is already null, unbind() has run before, so the call fails instead of
        // repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingContentContainer = null;
        target.noCircuitContainer = null;
        target.noCircuitMessageTextView = null;
        target.rankingCaptionTextView = null;
        target.areaInfoView = null;
        target.familySizeInfoView = null;
        target.buildingInfoView = null;
        target.transitionLinkContainer = null;
        target.transitionLinkTextView = null;

        // The listener is removed as well as the field being cleared, so the view no longer refers
        // back to the ViewHolder through its click handler.
        view2131297979.setOnClickListener(null);
        view2131297979 = null;
    }
}
