/*
 * Connects a menu row holder's label view to its layout and releases it again. The constructor
 * looks up the required menu_label view and stores it in the holder. unbind clears that field and
 * throws if it is called a second time.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding implements Unbinder {
  private BriveZoScreenFragment.MenuItemBaseHolder holder;

  public BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding(
      BriveZoScreenFragment.MenuItemBaseHolder holder, View source) {
    this.holder = holder;

    holder.menuLabelTextView = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'menuLabelTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment.MenuItemBaseHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.menuLabelTextView = null;
  }
}
