/*
 * Connects the fragment's view fields to views found by id under the given root, and routes taps
 * on the title's left button frame to onClickLeftArrowButton through a DebouncingOnClickListener.
 * Each lookup is a required find, so a missing id or a view of the wrong type fails while this
 * object is built. unbind reverses the work: it nulls every field it set, removes the click
 * listener, and drops its own reference to the fragment. A second call to unbind throws
 * IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ApplianceMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private ApplianceMonitorFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View leftButtonView;

  public ApplianceMonitorFragment_ViewBinding(final ApplianceMonitorFragment target,
      View source) {
    this.target = target;

    View view;
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.root_view_title_label, "field 'frameTitleTextView'", TextView.class);
    target.contentArea = Utils.findRequiredViewAsType(source, R.id.monitor_content_area, "field 'contentArea'", ScrollView.class);
    target.dataContainer = Utils.findRequiredView(source, R.id.appliance_monitoring_data_frame, "field 'dataContainer'");
    target.noCircuitDescriptionRayout = Utils.findRequiredViewAsType(source, R.id.appliance_monitoring_no_circuit_description, "field 'noCircuitDescriptionRayout'", RelativeLayout.class);
    target.ecocuteContainer = Utils.findRequiredViewAsType(source, R.id.appliance_monitoring_ecocute_container, "field 'ecocuteContainer'", LinearLayout.class);
    target.circuitItemContainerEcocute = Utils.findRequiredViewAsType(source, R.id.appliance_monitoring_ecocute_circuit_container, "field 'circuitItemContainerEcocute'", LinearLayout.class);
    target.refrigeratorContainer = Utils.findRequiredViewAsType(source, R.id.appliance_monitoring_refrigerator_container, "field 'refrigeratorContainer'", LinearLayout.class);
    target.circuitItemContainerRefrigerator = Utils.findRequiredViewAsType(source, R.id.appliance_monitoring_refrigerator_circuit_container, "field 'circuitItemContainerRefrigerator'", LinearLayout.class);
    // This view is looked up only to attach the click listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.root_view_title_left_btn_frame, "method 'onClickLeftArrowButton'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    ApplianceMonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitleTextView = null;
    target.contentArea = null;
    target.dataContainer = null;
    target.noCircuitDescriptionRayout = null;
    target.ecocuteContainer = null;
    target.circuitItemContainerEcocute = null;
    target.refrigeratorContainer = null;
    target.circuitItemContainerRefrigerator = null;

    // The listener calls into the fragment, so removing it stops the button from reaching the
    // fragment after unbind.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
