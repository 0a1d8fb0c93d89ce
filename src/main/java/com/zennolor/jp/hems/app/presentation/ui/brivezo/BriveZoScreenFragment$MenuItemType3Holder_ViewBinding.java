/*
 * Extends the base row binding for the five-line row. After the base binds the label, this binds
 * the five line groups, and the holder's constructor then searches each group for its title and
 * state views. No click listeners are wired here. unbind clears the five groups and then calls the
 * base unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment$MenuItemType3Holder_ViewBinding extends BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding {
  private BriveZoScreenFragment.MenuItemType3Holder holder;

  public BriveZoScreenFragment$MenuItemType3Holder_ViewBinding(
      BriveZoScreenFragment.MenuItemType3Holder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // Each group must be a ViewGroup; the lookup throws if the id is missing or the view has
    // another type.
    holder.line1Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line1, "field 'line1Group'", ViewGroup.class);
    holder.line2Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line2, "field 'line2Group'", ViewGroup.class);
    holder.line3Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line3, "field 'line3Group'", ViewGroup.class);
    holder.line4Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line4, "field 'line4Group'", ViewGroup.class);
    holder.line5Group = Utils.findRequiredViewAsType(source, R.id.hems_app_menu_line5, "field 'line5Group'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment.MenuItemType3Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference first makes a repeated unbind throw before the group fields are
    // touched.
    this.holder = null;

    holder.line1Group = null;
    holder.line2Group = null;
    holder.line3Group = null;
    holder.line4Group = null;
    holder.line5Group = null;

    super.unbind();
  }
}
