/*
 * Assigns the row, number, time, detail and seven weekday labels of a scheduled-timer row to a
 * ViewHolder's fields, looked up by id, and clears them all in unbind, which may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkForgetDetailListAdapter.ViewHolder target;

  public HomeWorkForgetDetailListAdapter$ViewHolder_ViewBinding(
      HomeWorkForgetDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The row field is the clickable container; bind attaches the row click listener to it.
    target.row = Utils.findRequiredView(source, R.id.scheduled_timer_row, "field 'row'");
    target.numberText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_number, "field 'numberText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_time, "field 'timeText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_detail, "field 'detailText'", TextView.class);
    // The ids scheduled_timer_day_1 to day_7 map in order from Sunday to Saturday, matching the
    // switch in the adapter's bind.
    target.sunText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_1, "field 'sunText'", TextView.class);
    target.monText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_2, "field 'monText'", TextView.class);
    target.tueText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_3, "field 'tueText'", TextView.class);
    target.wedText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_4, "field 'wedText'", TextView.class);
    target.thuText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_5, "field 'thuText'", TextView.class);
    target.friText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_6, "field 'friText'", TextView.class);
    target.satText = Utils.findRequiredViewAsType(source, R.id.scheduled_timer_day_7, "field 'satText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkForgetDetailListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
    target.numberText = null;
    target.timeText = null;
    target.detailText = null;
    target.sunText = null;
    target.monText = null;
    target.tueText = null;
    target.wedText = null;
    target.thuText = null;
    target.friText = null;
    target.satText = null;
  }
}
