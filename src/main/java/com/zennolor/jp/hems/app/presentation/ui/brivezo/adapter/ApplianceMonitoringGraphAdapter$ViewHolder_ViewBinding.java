/*
 * Assigns the five views of an appliance-monitoring graph row to a ViewHolder's fields, looked up
 * by id, and clears them again in unbind, which may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ApplianceMonitoringGraphView;

public class ApplianceMonitoringGraphAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplianceMonitoringGraphAdapter.ViewHolder target;

  public ApplianceMonitoringGraphAdapter$ViewHolder_ViewBinding(
      ApplianceMonitoringGraphAdapter.ViewHolder target, View source) {
    this.target = target;

    // The graph field is read from the view with id dataView; a missing id or a view of the wrong
    // type throws at construction.
    target.placeNameTextView = Utils.findRequiredViewAsType(source, R.id.placeNameTextView, "field 'placeNameTextView'", TextView.class);
    target.monitoringStatusTextView = Utils.findRequiredViewAsType(source, R.id.monitoringStatusTextView, "field 'monitoringStatusTextView'", TextView.class);
    target.graphView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'graphView'", ApplianceMonitoringGraphView.class);
    target.firstSeparatorView = Utils.findRequiredView(source, R.id.upper_separator, "field 'firstSeparatorView'");
    target.lastSeparatorView = Utils.findRequiredView(source, R.id.lower_separator, "field 'lastSeparatorView'");
  }

  @Override
  public void unbind() {
    ApplianceMonitoringGraphAdapter.ViewHolder target = this.target;
    // Throws if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeNameTextView = null;
    target.monitoringStatusTextView = null;
    target.graphView = null;
    target.firstSeparatorView = null;
    target.lastSeparatorView = null;
  }
}
