/*
 * Binds the top frame, title, status text and icon, bottle layout and percentage text of
 * EcoStorageBatteryFragment to its fields, and wires the back arrow to onClickLeftArrowButton;
 * unbind clears all of them. The fragment's onDestroyView removes the bottle's percentage listener
 * before it calls unbind, since bottleLayout is null afterwards.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.StorageBatteryBottleLayout;

public class EcoStorageBatteryFragment_ViewBinding implements Unbinder {
  private EcoStorageBatteryFragment target;

  private View leftArrowButtonView;

  public EcoStorageBatteryFragment_ViewBinding(EcoStorageBatteryFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of the wrong class for the typed lookups,
    // throws when the fragment binds.
    target.topFrameArea = Utils.findRequiredView(source, R.id.top_frame, "field 'topFrameArea'");
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.top_frame_title_text_view, "field 'frameTitleTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.storage_battery_status_text_view, "field 'statusTextView'", TextView.class);
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.storage_battery_status_image_view, "field 'statusImageView'", ImageView.class);
    target.bottleLayout = Utils.findRequiredViewAsType(source, R.id.storage_battery_container, "field 'bottleLayout'", StorageBatteryBottleLayout.class);
    target.percentageTextView = Utils.findRequiredViewAsType(source, R.id.storage_battery_percentage_text_view, "field 'percentageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_frame_left_arrow_button, "method 'onClickLeftArrowButton'");
    leftArrowButtonView = view;
    // Debounced, so a quick double tap calls onClickLeftArrowButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    EcoStorageBatteryFragment target = this.target;
    // Unbinding a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topFrameArea = null;
    target.frameTitleTextView = null;
    target.statusTextView = null;
    target.statusImageView = null;
    target.bottleLayout = null;
    target.percentageTextView = null;

    // Detaches the click listener, which keeps a reference to the fragment, from the button view.
    leftArrowButtonView.setOnClickListener(null);
    leftArrowButtonView = null;
  }
}
