/*
 * Binds MelvoZoTabDeviceControlFragment's list view, empty view and update button, and forwards
 * button clicks to onClickUpdateNodeListButton through a debouncing listener. unbind clears the
 * fields and the listener, and can run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class MelvoZoTabDeviceControlFragment_ViewBinding implements Unbinder {
  private MelvoZoTabDeviceControlFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View updateNodeListButton;

  public MelvoZoTabDeviceControlFragment_ViewBinding(
      final MelvoZoTabDeviceControlFragment target, View source) {
    this.target = target;

    View view;
    target.mDeviceControlInfoListView = Utils.findRequiredViewAsType(source, R.id.device_control_info_list_view, "field 'mDeviceControlInfoListView'", ExpandableStickyListHeadersListView.class);
    // The empty view is bound as a plain View, so no type check is made.
    target.mDeviceControlInfoListEmptyView = Utils.findRequiredView(source, R.id.device_control_info_list_emptyview, "field 'mDeviceControlInfoListEmptyView'");
    view = Utils.findRequiredView(source, R.id.device_control_update_node_list_button, "method 'onClickUpdateNodeListButton'");
    updateNodeListButton = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before it forwards one
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdateNodeListButton();
      }
    });
  }

  @Override
  public void unbind() {
    MelvoZoTabDeviceControlFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceControlInfoListView = null;
    target.mDeviceControlInfoListEmptyView = null;

    updateNodeListButton.setOnClickListener(null);
    updateNodeListButton = null;
  }
}
