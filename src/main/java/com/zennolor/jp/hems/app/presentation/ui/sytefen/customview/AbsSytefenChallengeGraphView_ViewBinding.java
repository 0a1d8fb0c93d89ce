package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the graph view's fields by resource id.
 */
public class AbsSytefenChallengeGraphView_ViewBinding implements Unbinder {
  private AbsSytefenChallengeGraphView target;

  public AbsSytefenChallengeGraphView_ViewBinding(AbsSytefenChallengeGraphView target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the inflated layout.
    target.mTargetPriceLineView = Utils.findRequiredView(source, 2131297880, "field 'mTargetPriceLineView'");
    target.mTargetPriceLineTextView = Utils.findRequiredViewAsType(source, 2131297883, "field 'mTargetPriceLineTextView'", TextView.class);
    target.mXaxisLabelContainer = Utils.findRequiredViewAsType(source, 2131298071, "field 'mXaxisLabelContainer'", RelativeLayout.class);
    target.mGraphLayerContainer = Utils.findRequiredViewAsType(source, 2131296988, "field 'mGraphLayerContainer'", ViewGroup.class);
    target.mGraphGridOverlayLayout = Utils.findRequiredViewAsType(source, 2131296996, "field 'mGraphGridOverlayLayout'", GraphGridOverlayLayout.class);
    target.mFirstOverlayTextLayout = Utils.findRequiredView(source, 2131296935, "field 'mFirstOverlayTextLayout'");
    target.mFirstOverlayLabelText = Utils.findRequiredViewAsType(source, 2131296933, "field 'mFirstOverlayLabelText'", TextView.class);
    target.mFirstOverlayValueText = Utils.findRequiredViewAsType(source, 2131296936, "field 'mFirstOverlayValueText'", TextView.class);
    target.mFirstOverlayValueAnnotationText = Utils.findRequiredViewAsType(source, 2131296934, "field 'mFirstOverlayValueAnnotationText'", TextView.class);
    target.mSecondOverlayTextLayout = Utils.findRequiredView(source, 2131297662, "field 'mSecondOverlayTextLayout'");
    target.mSecondOverlayLabelText = Utils.findRequiredViewAsType(source, 2131297661, "field 'mSecondOverlayLabelText'", TextView.class);
    target.mSecondOverlayValueText = Utils.findRequiredViewAsType(source, 2131297663, "field 'mSecondOverlayValueText'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsSytefenChallengeGraphView target = this.target;
    // unbind may run only once. A second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the next unbind call fail at the check above.
    this.target = null;

    target.mTargetPriceLineView = null;
    target.mTargetPriceLineTextView = null;
    target.mXaxisLabelContainer = null;
    target.mGraphLayerContainer = null;
    target.mGraphGridOverlayLayout = null;
    target.mFirstOverlayTextLayout = null;
    target.mFirstOverlayLabelText = null;
    target.mFirstOverlayValueText = null;
    target.mFirstOverlayValueAnnotationText = null;
    target.mSecondOverlayTextLayout = null;
    target.mSecondOverlayLabelText = null;
    target.mSecondOverlayValueText = null;
  }
}
