/*
 * Works like the five-line binding, for the four-line row. After the base binds the label, this
 * binds line groups one to four, and unbind clears them before calling the base unbind. No click
 * listeners are wired here; the holder sets those on the groups itself.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment$MenuItemType4Holder_ViewBinding extends BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding {
  private BriveZoScreenFragment.MenuItemType4Holder holder;

  public BriveZoScreenFragment$MenuItemType4Holder_ViewBinding(
      BriveZoScreenFragment.MenuItemType4Holder holder, View source) {
    super(holder, source);
    this.holder = holder;

    holder.line1Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line1, "field 'line1Group'", ViewGroup.class);
    holder.line2Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line2, "field 'line2Group'", ViewGroup.class);
    holder.line3Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line3, "field 'line3Group'", ViewGroup.class);
    holder.line4Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line4, "field 'line4Group'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment.MenuItemType4Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first makes a second unbind throw before any field is touched.
    this.holder = null;

    holder.line1Group = null;
    holder.line2Group = null;
    holder.line3Group = null;
    holder.line4Group = null;

    super.unbind();
  }
}
