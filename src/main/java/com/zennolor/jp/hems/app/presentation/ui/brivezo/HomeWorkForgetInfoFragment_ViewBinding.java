/*
 * Connects a HomeWorkForgetInfoFragment to its layout. The constructor stores the container, the
 * two guide images and the no-setting view in the fragment. It also wires debounced clicks on the
 * guide images, the back arrow and the setting button to the matching fragment methods. unbind
 * clears those fields and listeners and may run once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetInfoFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a non-null value marks the bindings as live.
     */
    private HomeWorkForgetInfoFragment target;

    /**
     * Click views are kept here so unbind can detach their listeners; the arrow and the setting
     * button have no fragment field at all.
     */
    private View guideNextView;

    private View guidePrevView;

    private View leftArrowView;

    private View settingButtonView;

    public HomeWorkForgetInfoFragment_ViewBinding(final HomeWorkForgetInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mHomeWorkForgetContainer = Utils.findRequiredViewAsType(source, R.id.home_work_forget_container, "field 'mHomeWorkForgetContainer'", RelativeLayout.class);
        // Each guide image is both stored in the fragment and given a listener, so one lookup
        // serves both while castView checks the type.
        view = Utils.findRequiredView(source, R.id.guide_next, "field 'mGuideNextImageView' and method 'onClickGuideNextButton'");
        target.mGuideNextImageView = Utils.castView(view, R.id.guide_next, "field 'mGuideNextImageView'", ImageView.class);
        guideNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGuideNextButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.guide_prev, "field 'mGuidePrevImageView' and method 'onClickGuidePrevButton'");
        target.mGuidePrevImageView = Utils.castView(view, R.id.guide_prev, "field 'mGuidePrevImageView'", ImageView.class);
        guidePrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickGuidePrevButton();
            }
        });
        // Kept as a plain View because the fragment only toggles its visibility.
        target.mNoSettingLayoutView = Utils.findRequiredView(source, R.id.no_setting_layout, "field 'mNoSettingLayoutView'");
        view = Utils.findRequiredView(source, R.id.imageView22, "method 'onClickLeftArrowButton'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_button, "method 'onClickSettingButton'");
        settingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSettingButton();
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkForgetInfoFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeWorkForgetContainer = null;
        target.mGuideNextImageView = null;
        target.mGuidePrevImageView = null;
        target.mNoSettingLayoutView = null;

        // Removing each listener drops the anonymous classes' reference to the fragment after its
        // fields are cleared.
        guideNextView.setOnClickListener(null);
        guideNextView = null;
        guidePrevView.setOnClickListener(null);
        guidePrevView = null;
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        settingButtonView.setOnClickListener(null);
        settingButtonView = null;
    }
}
