/*
 * Fills 18 view fields of MelvoZoGraphLayout from the inflated layout by id when it is
 * constructed, and unbind sets the same 18 fields back to null. A required lookup throws
 * IllegalStateException if its id is missing, so the layout must define every one. After the first
 * unbind, target is null and any further unbind throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.MelvoZoRoomGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;

public class MelvoZoGraphLayout_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings are already cleared.
   */
  private MelvoZoGraphLayout target;

  public MelvoZoGraphLayout_ViewBinding(MelvoZoGraphLayout target, View source) {
    this.target = target;

    // Typed lookups cast to the declared class, so a view of another type under this id fails here
    // rather than later.
    target.mGraph = Utils.findRequiredViewAsType(source, R.id.graph, "field 'mGraph'", MelvoZoRoomGraph.class);
    // The line, time icon and itemize separator are fetched as plain Views, so their concrete type
    // in the layout may change freely.
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    target.mDataRowView = Utils.findRequiredViewAsType(source, R.id.data_row, "field 'mDataRowView'", CustomDrawView.class);
    target.mDataRightView = Utils.findRequiredViewAsType(source, R.id.data_right, "field 'mDataRightView'", CustomDrawView.class);
    target.mDataColView = Utils.findRequiredViewAsType(source, R.id.data_col, "field 'mDataColView'", CustomDrawView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
    target.mTimeIconView = Utils.findRequiredView(source, R.id.time_icon, "field 'mTimeIconView'");
    target.mLeftUnitTextView = Utils.findRequiredViewAsType(source, R.id.left_unit_text_view, "field 'mLeftUnitTextView'", TextView.class);
    target.mRightUnitTextView = Utils.findRequiredViewAsType(source, R.id.right_unit_text_view, "field 'mRightUnitTextView'", TextView.class);
    // The seven measurement sections are bound only as ViewGroup containers; their children are
    // not bound here.
    target.mHouseDustLayout = Utils.findRequiredViewAsType(source, R.id.house_dust, "field 'mHouseDustLayout'", ViewGroup.class);
    target.mPm25Layout = Utils.findRequiredViewAsType(source, R.id.pm2_5, "field 'mPm25Layout'", ViewGroup.class);
    target.mSmellLayout = Utils.findRequiredViewAsType(source, R.id.smell, "field 'mSmellLayout'", ViewGroup.class);
    target.mTemperatureLayout = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'mTemperatureLayout'", ViewGroup.class);
    target.mCo2Layout = Utils.findRequiredViewAsType(source, R.id.co2, "field 'mCo2Layout'", ViewGroup.class);
    target.mPpmLayout = Utils.findRequiredViewAsType(source, R.id.ppm, "field 'mPpmLayout'", ViewGroup.class);
    target.mHumidityOutdoorTemperatureLayout = Utils.findRequiredViewAsType(source, R.id.humidity_outdoor_temperature, "field 'mHumidityOutdoorTemperatureLayout'", ViewGroup.class);
    target.mItemizeSeparator = Utils.findRequiredView(source, R.id.itemize_separator, "field 'mItemizeSeparator'");
  }

  @Override
  public void unbind() {
    MelvoZoGraphLayout target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above even if
    // nulling were interrupted.
    this.target = null;

    // Nulling each field stops the layout from keeping references to views that are no longer
    // bound.
    target.mGraph = null;
    target.mLineView = null;
    target.mDataRowView = null;
    target.mDataRightView = null;
    target.mDataColView = null;
    target.mTimeView = null;
    target.mDayView = null;
    target.mTimeIconView = null;
    target.mLeftUnitTextView = null;
    target.mRightUnitTextView = null;
    target.mHouseDustLayout = null;
    target.mPm25Layout = null;
    target.mSmellLayout = null;
    target.mTemperatureLayout = null;
    target.mCo2Layout = null;
    target.mPpmLayout = null;
    target.mHumidityOutdoorTemperatureLayout = null;
    target.mItemizeSeparator = null;
  }
}
