/*
 * Connects SytefenChallengeFragment's annotated fields and back-button handler to views of an
 * inflated layout. The constructor looks up each ID in source and assigns the fragment fields, and
 * unbind nulls them again. The fragment creates this binding through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so its view fields are only set between those
 * calls.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;

/**
 * View binding for SytefenChallengeFragment. Each findRequired call throws IllegalStateException
 * when the view is missing or has the wrong type, so the layout must contain every listed ID.
 */
public class SytefenChallengeFragment_ViewBinding implements Unbinder {
    /**
     * Serves as the cleared flag: null after unbind, which makes a second unbind throw.
     */
    private SytefenChallengeFragment target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backButtonView;

    public SytefenChallengeFragment_ViewBinding(final SytefenChallengeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup casts to the field's type; the quoted description names the field in the
        // exception message when the lookup fails.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_title, "field 'mTitleTextView'", TextView.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
        target.mReferenceInfoLayout = Utils.findRequiredViewAsType(source, R.id.reference_info_layout, "field 'mReferenceInfoLayout'", ViewGroup.class);
        target.mReferenceInfoLastYearLabelTextView = Utils.findRequiredViewAsType(source, R.id.reference_info_last_year_label, "field 'mReferenceInfoLastYearLabelTextView'", TextView.class);
        target.mReferenceInfoLastYearValueTextView = Utils.findRequiredViewAsType(source, R.id.reference_info_last_year_value, "field 'mReferenceInfoLastYearValueTextView'", TextView.class);
        target.mReferenceInfoLastMonthLabelTextView = Utils.findRequiredViewAsType(source, R.id.reference_info_last_month_label, "field 'mReferenceInfoLastMonthLabelTextView'", TextView.class);
        target.mReferenceInfoLastMonthValueTextView = Utils.findRequiredViewAsType(source, R.id.reference_info_last_month_value, "field 'mReferenceInfoLastMonthValueTextView'", TextView.class);
        // These four fields are typed as plain View, so no type check is made for them.
        target.mReferenceInfoLastYearAnnotationView = Utils.findRequiredView(source, R.id.reference_info_last_year_annotation, "field 'mReferenceInfoLastYearAnnotationView'");
        target.mReferenceInfoLastMonthAnnotationView = Utils.findRequiredView(source, R.id.reference_info_last_month_annotation, "field 'mReferenceInfoLastMonthAnnotationView'");
        target.mLossAnnotationDescriptionTextView = Utils.findRequiredView(source, R.id.loss_annotation_description, "field 'mLossAnnotationDescriptionTextView'");
        target.mForecastLossDescriptionTextView = Utils.findRequiredView(source, R.id.forecast_loss_description, "field 'mForecastLossDescriptionTextView'");
        target.mFavoriteFooter = Utils.findRequiredViewAsType(source, R.id.favorite_footer, "field 'mFavoriteFooter'", SytefenFavoriteFooter.class);
        target.mFavoriteFooterPartsArea = Utils.findRequiredViewAsType(source, R.id.favorite_footer_parts_area, "field 'mFavoriteFooterPartsArea'", RelativeLayout.class);
        // The description names the handler method, for error messages when the back button is
        // missing.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onClickLeftArrowButton'");
        backButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a double tap closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        SytefenChallengeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding counts as cleared even if a later
        // step throws.
        this.target = null;

        target.mTitleTextView = null;
        target.mContentContainer = null;
        target.mReferenceInfoLayout = null;
        target.mReferenceInfoLastYearLabelTextView = null;
        target.mReferenceInfoLastYearValueTextView = null;
        target.mReferenceInfoLastMonthLabelTextView = null;
        target.mReferenceInfoLastMonthValueTextView = null;
        target.mReferenceInfoLastYearAnnotationView = null;
        target.mReferenceInfoLastMonthAnnotationView = null;
        target.mLossAnnotationDescriptionTextView = null;
        target.mForecastLossDescriptionTextView = null;
        target.mFavoriteFooter = null;
        target.mFavoriteFooterPartsArea = null;

        // Removing the listener stops the back button from keeping a reference to the fragment
        // after unbind.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
