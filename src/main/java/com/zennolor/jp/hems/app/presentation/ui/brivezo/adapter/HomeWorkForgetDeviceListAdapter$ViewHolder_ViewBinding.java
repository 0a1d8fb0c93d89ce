/*
 * Puts the three views of a device list row into its holder, looking each one up by resource id,
 * and clears them again on unbind. The constructor has to run on the inflated row before the
 * holder's bind reads these fields.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeWorkForgetDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkForgetDeviceListAdapter.ViewHolder target;

  @UiThread
  public HomeWorkForgetDeviceListAdapter$ViewHolder_ViewBinding(
      HomeWorkForgetDeviceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks that id, and the typed lookups also fail if the view
    // has a different class.
    target.row = Utils.findRequiredView(source, com.zennolor.jp.hems.app.R.id.row, "field 'row'");
    target.img = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, com.zennolor.jp.hems.app.R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkForgetDeviceListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.row = null;
    target.img = null;
    target.tv = null;
  }
}
