/*
 * Puts the five views of a monitoring graph row into its holder, looking each one up by resource
 * id, and drops those references on unbind. The holder's bind reads all five fields, so this
 * constructor must run first on the inflated row. After unbind the fields are null, and a second
 * unbind throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.MonitoringAirconGraphView;

public class MonitoringGraphAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonitoringGraphAdapter.ViewHolder target;

  @UiThread
  public MonitoringGraphAdapter$ViewHolder_ViewBinding(MonitoringGraphAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The text views and the graph view are checked against their expected classes. The two
    // separators are fetched as plain views, so any view type is accepted for them.
    target.placeNameTextView = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.place_name_text_view, "field 'placeNameTextView'", TextView.class);
    target.monitoringStatusTextView = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.monitoring_status_text_view, "field 'monitoringStatusTextView'", TextView.class);
    target.graphView = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.graph_view, "field 'graphView'", MonitoringAirconGraphView.class);
    target.firstSeparatorView = Utils.findRequiredView(source, com.zennolor.jp.hems.app.R.id.first_separator_view, "field 'firstSeparatorView'");
    target.lastSeparatorView = Utils.findRequiredView(source, com.zennolor.jp.hems.app.R.id.last_separator_view, "field 'lastSeparatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringGraphAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so an unbind that repeats fails here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeNameTextView = null;
    target.monitoringStatusTextView = null;
    target.graphView = null;
    target.firstSeparatorView = null;
    target.lastSeparatorView = null;
  }
}
