/*
 * Extends the base row binding for the one-area row. The base constructor binds the label first.
 * This constructor then binds the icon, middle title and middle state views, and wires clicks on
 * secondary_area to the holder's onMiddleAreaClick through a debouncing listener. unbind undoes
 * this and calls the base unbind last, which clears the label.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class BriveZoScreenFragment$MenuItemType1Holder_ViewBinding extends BriveZoScreenFragment$MenuItemBaseHolder_ViewBinding {
  private BriveZoScreenFragment.MenuItemType1Holder holder;

  private View view2;

  public BriveZoScreenFragment$MenuItemType1Holder_ViewBinding(
      final BriveZoScreenFragment.MenuItemType1Holder holder, View source) {
    super(holder, source);
    this.holder = holder;

    holder.menuImageView = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menuImageView'", AppCompatImageView.class);
    holder.middleTitleTextView = Utils.findRequiredViewAsType(source, R.id.middle_title, "field 'middleTitleTextView'", AppCompatTextView.class);
    holder.middleStateTextView = Utils.findRequiredViewAsType(source, R.id.middle_state, "field 'middleStateTextView'", AppCompatTextView.class);
    // The description string names the handler in the error raised when the layout has no view
    // with this id.
    view2 = Utils.findRequiredView(source, R.id.secondary_area, "method 'onMiddleAreaClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onMiddleAreaClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BriveZoScreenFragment.MenuItemType1Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this class's own reference first makes a repeated unbind throw before any field is
    // touched. The base class keeps a separate reference and makes the same check.
    this.holder = null;

    holder.menuImageView = null;
    holder.middleTitleTextView = null;
    holder.middleStateTextView = null;

    view2.setOnClickListener(null);
    view2 = null;

    super.unbind();
  }
}
