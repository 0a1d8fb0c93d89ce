/*
 * Sets EcoGasGraphFragment.mGraphContainer from the view tree and clears it on unbind; once it is
 * null, the fragment's showGraph returns early.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoGasGraphFragment_ViewBinding implements Unbinder {
  private EcoGasGraphFragment target;

  public EcoGasGraphFragment_ViewBinding(EcoGasGraphFragment target, View source) {
    this.target = target;

    // Throws if graphContainer is missing or is not a ViewGroup.
    target.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.graphContainer, "field 'mGraphContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EcoGasGraphFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphContainer = null;
  }
}
