/*
 * Binds the title text view of HeadContentSmartMeterConsumptionStateFragment to its layout and
 * clears that field again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HeadContentSmartMeterConsumptionStateFragment_ViewBinding implements Unbinder {
  private HeadContentSmartMeterConsumptionStateFragment target;

  public HeadContentSmartMeterConsumptionStateFragment_ViewBinding(
      HeadContentSmartMeterConsumptionStateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadContentSmartMeterConsumptionStateFragment target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
