/*
 * ButterKnife binding that fills the twelve @BindView fields of AbsSytefenChallengeGraphView from
 * the inflated tree and clears them again. The constructor runs from ButterKnife.bind in initView.
 * After unbind, the null checks on mGraphLayerContainer and mXaxisLabelContainer in the view make
 * those drawing steps return early.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennolor.jp.hems.app.R;

public class AbsSytefenChallengeGraphView_ViewBinding implements Unbinder {
  private AbsSytefenChallengeGraphView target;

  public AbsSytefenChallengeGraphView_ViewBinding(AbsSytefenChallengeGraphView target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when an id is absent. The
    // AsType variants also throw when the found view has another class, so a layout mismatch
    // surfaces at bind time rather than while drawing.
    target.mTargetPriceLineView = Utils.findRequiredView(source, R.id.target_price_line_view, "field 'mTargetPriceLineView'");
    target.mTargetPriceLineTextView = Utils.findRequiredViewAsType(source, R.id.target_price_line_text_view, "field 'mTargetPriceLineTextView'", TextView.class);
    target.mXaxisLabelContainer = Utils.findRequiredViewAsType(source, R.id.xaxis_label_container, "field 'mXaxisLabelContainer'", RelativeLayout.class);
    target.mGraphLayerContainer = Utils.findRequiredViewAsType(source, R.id.graph_layer_container, "field 'mGraphLayerContainer'", ViewGroup.class);
    target.mGraphGridOverlayLayout = Utils.findRequiredViewAsType(source, R.id.graph_grid_overlay_layout, "field 'mGraphGridOverlayLayout'", GraphGridOverlayLayout.class);
    target.mFirstOverlayTextLayout = Utils.findRequiredView(source, R.id.first_overlay_text_layout, "field 'mFirstOverlayTextLayout'");
    target.mFirstOverlayLabelText = Utils.findRequiredViewAsType(source, R.id.first_overlay_label_text, "field 'mFirstOverlayLabelText'", TextView.class);
    target.mFirstOverlayValueText = Utils.findRequiredViewAsType(source, R.id.first_overlay_value_text, "field 'mFirstOverlayValueText'", TextView.class);
    target.mFirstOverlayValueAnnotationText = Utils.findRequiredViewAsType(source, R.id.first_overlay_value_annotation_text, "field 'mFirstOverlayValueAnnotationText'", TextView.class);
    target.mSecondOverlayTextLayout = Utils.findRequiredView(source, R.id.second_overlay_text_layout, "field 'mSecondOverlayTextLayout'");
    target.mSecondOverlayLabelText = Utils.findRequiredViewAsType(source, R.id.second_overlay_label_text, "field 'mSecondOverlayLabelText'", TextView.class);
    target.mSecondOverlayValueText = Utils.findRequiredViewAsType(source, R.id.second_overlay_value_text, "field 'mSecondOverlayValueText'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsSytefenChallengeGraphView target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
