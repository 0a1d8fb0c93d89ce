/*
 * Connects a SytefenAnalysisReportMonthlyFragment to its inflated layout: the constructor finds
 * each required view by id, assigns it to the fragment's matching field, and wires the left-arrow
 * button to onClickLeftArrowButton. unbind reverses this once, clearing every field and the click
 * listener so the views no longer reference the fragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ObservableScrollView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;

public class SytefenAnalysisReportMonthlyFragment_ViewBinding implements Unbinder {
    private SytefenAnalysisReportMonthlyFragment target;

    private View viewLeftArrowButton;

    /**
     * Each lookup throws if its id is missing or the view has another type; the quoted text names
     * the field or method in that error.
     */
    public SytefenAnalysisReportMonthlyFragment_ViewBinding(final SytefenAnalysisReportMonthlyFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.sytefen_view_monthly_report_title, "field 'mTitleTextView'", TextView.class);
        target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionContainer'", ViewGroup.class);
        target.mMonthlySelectSpinner = Utils.findRequiredViewAsType(source, R.id.sytefen_view_monthly_select_spinner, "field 'mMonthlySelectSpinner'", Spinner.class);
        target.mMonthlySelectSpinnerSeparator = Utils.findRequiredView(source, R.id.sytefen_view_monthly_select_spinner_separator, "field 'mMonthlySelectSpinnerSeparator'");
        target.mReportScrollView = Utils.findRequiredViewAsType(source, R.id.sytefen_view_report_scroll, "field 'mReportScrollView'", ObservableScrollView.class);
        target.mReportRootContainer = Utils.findRequiredView(source, R.id.myhem_view_report_root_container, "field 'mReportRootContainer'");
        target.mReportContainer = Utils.findRequiredViewAsType(source, R.id.sytefen_view_report_container, "field 'mReportContainer'", LinearLayout.class);
        target.mNoReportContainer = Utils.findRequiredViewAsType(source, R.id.sytefen_no_report_container, "field 'mNoReportContainer'", LinearLayout.class);
        target.mFavoriteFooter = Utils.findRequiredViewAsType(source, R.id.sytefen_favorite_footer, "field 'mFavoriteFooter'", SytefenFavoriteFooter.class);
        target.mFavoriteFooterPartsArea = Utils.findRequiredViewAsType(source, R.id.sytefen_favorite_footer_parts_area, "field 'mFavoriteFooterPartsArea'", RelativeLayout.class);
        // The left-arrow button is kept so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        viewLeftArrowButton = view;
        // The debouncing listener ignores clicks that arrive too quickly after one already being
        // handled, so rapid taps do not close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftArrowButton();
            }
        });

    }

    @Override
    public void unbind() {
        SytefenAnalysisReportMonthlyFragment target = this.target;
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call fails at the check above
        // instead of clearing fields again.
        this.target = null;

        target.mTitleTextView = null;
        target.mDescriptionContainer = null;
        target.mMonthlySelectSpinner = null;
        target.mMonthlySelectSpinnerSeparator = null;
        target.mReportScrollView = null;
        target.mReportRootContainer = null;
        target.mReportContainer = null;
        target.mNoReportContainer = null;
        target.mFavoriteFooter = null;
        target.mFavoriteFooterPartsArea = null;

        // Removing the listener stops the button from holding the fragment through the click
        // callback.
        viewLeftArrowButton.setOnClickListener(null);
        viewLeftArrowButton = null;

    }
}
