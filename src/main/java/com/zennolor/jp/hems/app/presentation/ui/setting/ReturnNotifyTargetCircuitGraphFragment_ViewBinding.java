/*
 * Binds the graph-view field of ReturnNotifyTargetCircuitGraphFragment to its view in the layout
 * and clears the field again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ReturnHomeGraphView;

public class ReturnNotifyTargetCircuitGraphFragment_ViewBinding implements Unbinder {
  private ReturnNotifyTargetCircuitGraphFragment target;

  public ReturnNotifyTargetCircuitGraphFragment_ViewBinding(ReturnNotifyTargetCircuitGraphFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a ReturnHomeGraphView, so binding never leaves
    // mGraphList null.
    target.mGraphList = Utils.findRequiredViewAsType(source, R.id.ReturnNotifyTargetCircuitGraphFragment_mGraphList, "field 'mGraphList'", ReturnHomeGraphView.class);
  }

  @Override
  public void unbind() {
    ReturnNotifyTargetCircuitGraphFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphList = null;
  }
}
