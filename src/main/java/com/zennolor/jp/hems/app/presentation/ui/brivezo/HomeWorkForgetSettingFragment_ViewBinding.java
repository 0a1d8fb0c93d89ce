/*
 * Connects a HomeWorkForgetSettingFragment to its layout. The constructor stores the time picker
 * and seven weekday toggles in the fragment. It wires debounced clicks on the back arrow and the
 * right button to onClickLeftArrowButton and onClickRightButton. unbind clears every stored field
 * and listener and may be called once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;

public class HomeWorkForgetSettingFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at unbind; null afterwards means the bindings are gone.
     */
    private HomeWorkForgetSettingFragment target;

    /**
     * The two click views have no fragment field, so these references are the only way unbind can
     * detach their listeners.
     */
    private View leftArrowView;

    private View rightButtonView;

    public HomeWorkForgetSettingFragment_ViewBinding(final HomeWorkForgetSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or holds
        // another type, so a layout lacking any of these eight views stops binding here.
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", UITimePicker.class);
        target.mToggleMon = Utils.findRequiredViewAsType(source, R.id.toggle_mon, "field 'mToggleMon'", ToggleButton.class);
        target.mToggleTue = Utils.findRequiredViewAsType(source, R.id.toggle_tue, "field 'mToggleTue'", ToggleButton.class);
        target.mToggleWed = Utils.findRequiredViewAsType(source, R.id.toggle_wed, "field 'mToggleWed'", ToggleButton.class);
        target.mToggleThu = Utils.findRequiredViewAsType(source, R.id.toggle_thu, "field 'mToggleThu'", ToggleButton.class);
        target.mToggleFri = Utils.findRequiredViewAsType(source, R.id.toggle_fri, "field 'mToggleFri'", ToggleButton.class);
        target.mToggleSat = Utils.findRequiredViewAsType(source, R.id.toggle_sat, "field 'mToggleSat'", ToggleButton.class);
        target.mToggleSun = Utils.findRequiredViewAsType(source, R.id.toggle_sun, "field 'mToggleSun'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.imageView22, "method 'onClickLeftArrowButton'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView23, "method 'onClickRightButton'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRightButton();
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkForgetSettingFragment target = this.target;
        // Nulling target before clearing fields makes a repeated call throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment releases its picker before calling unbind, since after these nulls it has
        // no reference left.
        target.mTimePicker = null;
        target.mToggleMon = null;
        target.mToggleTue = null;
        target.mToggleWed = null;
        target.mToggleThu = null;
        target.mToggleFri = null;
        target.mToggleSat = null;
        target.mToggleSun = null;

        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
