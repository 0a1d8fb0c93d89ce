/*
 * Puts the room name and device name views of an edit row for sensor-linked air conditioner
 * settings into its holder, looking each up by resource id, and clears them on unbind. Calling
 * unbind twice throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SensorLinkageAirConditionerSettingEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SensorLinkageAirConditionerSettingEditAdapter.ViewHolder target;

  @UiThread
  public SensorLinkageAirConditionerSettingEditAdapter$ViewHolder_ViewBinding(
      SensorLinkageAirConditionerSettingEditAdapter.ViewHolder target, View source) {
    this.target = target;

    // The room name has to be a checked text view, because getView sets both its text and its
    // checked state.
    target.roomName = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.room_name, "field 'roomName'", AppCompatCheckedTextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.device_name, "field 'deviceName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorLinkageAirConditionerSettingEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomName = null;
    target.deviceName = null;
  }
}
