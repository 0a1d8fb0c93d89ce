/*
 * Extends the base row binding for the two-area row. After the base binds the label, this binds
 * the icon and the upper and lower title and state views. It also wires clicks on menu_upper_area
 * and menu_lower_area to the holder's onUpperAreaClick and onLowerAreaClick through debouncing
 * listeners. unbind clears the views, detaches both click listeners and then calls the base
 * unbind, which clears the label.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment$MenuItemType2Holder_ViewBinding extends BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding {
  private BriveZoScreenFragment.MenuItemType2Holder holder;

  private View view2;

  private View view3;

  public BriveZoScreenFragment$MenuItemType2Holder_ViewBinding(
      final BriveZoScreenFragment.MenuItemType2Holder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // The primary ids fill the upper fields and the secondary ids fill the lower fields. Each
    // lookup throws if its view is missing or is not of the stated type.
    holder.menuImageView = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menuImageView'", AppCompatImageView.class);
    holder.upperTitleTextView = Utils.findRequiredViewAsType(source, R.id.primary_title, "field 'upperTitleTextView'", AppCompatTextView.class);
    holder.upperStateTextView = Utils.findRequiredViewAsType(source, R.id.primary_state, "field 'upperStateTextView'", AppCompatTextView.class);
    holder.lowerTitleTextView = Utils.findRequiredViewAsType(source, R.id.secondary_title, "field 'lowerTitleTextView'", AppCompatTextView.class);
    holder.lowerStateTextView = Utils.findRequiredViewAsType(source, R.id.secondary_state, "field 'lowerStateTextView'", AppCompatTextView.class);
    view2 = Utils.findRequiredView(source, R.id.menu_upper_area, "method 'onUpperAreaClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onUpperAreaClick(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.menu_lower_area, "method 'onLowerAreaClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onLowerAreaClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment.MenuItemType2Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This reference is cleared before the fields, so a second unbind throws at the check above.
    // The base class keeps its own reference and checks it separately.
    this.holder = null;

    holder.menuImageView = null;
    holder.upperTitleTextView = null;
    holder.upperStateTextView = null;
    holder.lowerTitleTextView = null;
    holder.lowerStateTextView = null;

    // Both listeners are removed before the view references are dropped, so the views no longer
    // call into the holder after unbind.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;

    super.unbind();
  }
}
