/*
 * Binds the graph container field of EcoWaterGraphFragment from source by id and clears it again
 * on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoWaterGraphFragment_ViewBinding implements Unbinder {
  private EcoWaterGraphFragment target;

  public EcoWaterGraphFragment_ViewBinding(EcoWaterGraphFragment target, View source) {
    this.target = target;

    // Fails at bind time if graphContainer is missing or not a ViewGroup.
    target.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.graphContainer, "field 'mGraphContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EcoWaterGraphFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraphContainer = null;
  }
}
