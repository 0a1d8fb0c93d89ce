/*
 * Connects the fragment's annotated fields and click methods to views found in the layout. The
 * constructor looks up each required view in the given root and assigns it to the fragment's
 * field. For the six clickable ids it also installs a DebouncingOnClickListener that calls the
 * matching fragment method. Those clickable views are kept in this object's own fields so unbind
 * can later remove their listeners. unbind nulls every fragment field and every reference here,
 * and it may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;

/**
 * ButterKnife.bind in the fragment returns an instance of this class, and the fragment stores it
 * as its Unbinder.
 */
public class SytefenElectricLaboFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private SytefenElectricLaboFragment target;

    /**
     * References to the clickable views, held only so unbind can detach their listeners.
     */
    private View normalLedMinusView;
    private View normalLedPlusView;
    private View smallLedMinusView;
    private View smallLedPlusView;
    private View leftArrowView;
    private View calcHowtoView;

    public SytefenElectricLaboFragment_ViewBinding(final SytefenElectricLaboFragment target, final View source) {

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.normalLedValueTextView = Utils.findRequiredViewAsType(source, R.id.normal_ledcount_value, "field 'normalLedValueTextView'", TextView.class);
        target.smallLedValueTextView = Utils.findRequiredViewAsType(source, R.id.sub_ledcount_value, "field 'smallLedValueTextView'", TextView.class);
        target.dealValueTextView = Utils.findRequiredViewAsType(source, R.id.deal_value_text, "field 'dealValueTextView'", TextView.class);
        View view;

        // The view is stored both in the fragment's field and here, then given a listener that
        // forwards to the fragment's handler.
        view = Utils.findRequiredView(source, R.id.normal_led_minus_button, "field 'normalLedMinusImageView' and method 'onClickNormalLedMinusButton'");
        target.normalLedMinusImageView = view;
        normalLedMinusView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
        // handled click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNormalLedMinusButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.normal_led_plus_button, "field 'normalLedPlusImageView' and method 'onClickNormalLedPlusButton'");
        target.normalLedPlusImageView = view;
        normalLedPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNormalLedPlusButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.sub_led_minus_button, "field 'smallLedMinusImageView' and method 'onClickSmallLedMinusButton'");
        target.smallLedMinusImageView = view;
        smallLedMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSmallLedMinusButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.sub_led_plus_button, "field 'smallLedPlusImageView' and method 'onClickSmallLedPlusButton'");
        target.smallLedPlusImageView = view;
        smallLedPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSmallLedPlusButton();
            }
        });
        // These views are bound to fields only and have no click bindings.
        target.calculateResultLayout = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'calculateResultLayout'", RelativeLayout.class);
        target.normalLedRaysImage = Utils.findRequiredViewAsType(source, R.id.normal_led_rays, "field 'normalLedRaysImage'", ImageView.class);
        target.smallLedRaysImage = Utils.findRequiredViewAsType(source, R.id.sub_led_rays, "field 'smallLedRaysImage'", ImageView.class);
        target.mFavoriteFooter = Utils.findRequiredViewAsType(source, R.id.sytefen_favorite_footer, "field 'mFavoriteFooter'", SytefenFavoriteFooter.class);
        target.mFavoriteFooterPartsArea = Utils.findRequiredViewAsType(source, R.id.sytefen_favorite_footer_parts_area, "field 'mFavoriteFooterPartsArea'", RelativeLayout.class);

        // The back arrow and the help button are bound for clicks only and have no fragment field,
        // so only this object holds them.
        view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onClickLeftArrowButton'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLeftArrowButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.calc_howto_button, "method 'onClickCalculateHowtoButton'");
        calcHowtoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCalculateHowtoButton();
            }
        });
    }

    @Override
    public void unbind() {
        final SytefenElectricLaboFragment target = this.target;
        // A second unbind throws here instead of failing later on null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any access to these fields from the fragment sees null.
        target.titleTextView = null;
        target.normalLedValueTextView = null;
        target.smallLedValueTextView = null;
        target.dealValueTextView = null;
        target.normalLedMinusImageView = null;
        target.normalLedPlusImageView = null;
        target.smallLedMinusImageView = null;
        target.smallLedPlusImageView = null;
        target.calculateResultLayout = null;
        target.normalLedRaysImage = null;
        target.smallLedRaysImage = null;
        target.mFavoriteFooter = null;
        target.mFavoriteFooterPartsArea = null;

        // Removing the listeners stops these views from calling back into the fragment after
        // unbinding.
        normalLedMinusView.setOnClickListener(null);
        normalLedMinusView = null;
        normalLedPlusView.setOnClickListener(null);
        normalLedPlusView = null;
        smallLedMinusView.setOnClickListener(null);
        smallLedMinusView = null;
        smallLedPlusView.setOnClickListener(null);
        smallLedPlusView = null;
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        calcHowtoView.setOnClickListener(null);
        calcHowtoView = null;
    }
}
