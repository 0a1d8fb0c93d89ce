/*
 * Finds the notify_switch SwitchCompat in a row view and stores it in the holder's notifySwitch,
 * then clears that field on unbind. A second unbind throws, because target is already null by
 * then.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ThermalAdjustmentComfortableControlSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ThermalAdjustmentComfortableControlSettingAdapter.ViewHolder target;

    public ThermalAdjustmentComfortableControlSettingAdapter$ViewHolder_ViewBinding(ThermalAdjustmentComfortableControlSettingAdapter.ViewHolder target, View source) {
        this.target = target;

        target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.notify_switch, "field 'notifySwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            ThermalAdjustmentComfortableControlSettingAdapter.ViewHolder target = this.target;
            this.target = null;
            target.notifySwitch = null;
            return;
        }
    }
}
