/*
 * Binds the five text views of one channel row of the smart-meter consumption fragment to a
 * ViewHolder, looking them up under that channel's container view, and nulls them again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HeadContentSmartMeterConsumptionStateFragment$ViewHolder_ViewBinding implements Unbinder {
    private HeadContentSmartMeterConsumptionStateFragment.ViewHolder target;

    /**
     * source is the channel container, so the same ids resolve to different views for each
     * channel.
     */
    public HeadContentSmartMeterConsumptionStateFragment$ViewHolder_ViewBinding(HeadContentSmartMeterConsumptionStateFragment.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the view is missing or is not a TextView, so every channel
        // container must hold all five ids.
        target.smNoText = Utils.findRequiredViewAsType(source, R.id.sm_no, "field 'smNoText'", TextView.class);
        target.smNameText = Utils.findRequiredViewAsType(source, R.id.sm_name, "field 'smNameText'", TextView.class);
        target.smConsumptionText = Utils.findRequiredViewAsType(source, R.id.sm_consumption, "field 'smConsumptionText'", TextView.class);
        target.smConsumptionUnitText = Utils.findRequiredViewAsType(source, R.id.sm_consumption_unit, "field 'smConsumptionUnitText'", TextView.class);
        target.smTimeText = Utils.findRequiredViewAsType(source, R.id.sm_time, "field 'smTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        HeadContentSmartMeterConsumptionStateFragment.ViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smNoText = null;
        target.smNameText = null;
        target.smConsumptionText = null;
        target.smConsumptionUnitText = null;
        target.smTimeText = null;
    }
}
