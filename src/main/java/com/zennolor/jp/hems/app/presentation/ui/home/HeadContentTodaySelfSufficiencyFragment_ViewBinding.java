/*
 * Binds the graph and the percentage text of HeadContentTodaySelfSufficiencyFragment from its
 * layout and nulls both fields on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleBottomUpFillView;

public class HeadContentTodaySelfSufficiencyFragment_ViewBinding implements Unbinder {
  private HeadContentTodaySelfSufficiencyFragment target;

  public HeadContentTodaySelfSufficiencyFragment_ViewBinding(
      HeadContentTodaySelfSufficiencyFragment target, View source) {
    this.target = target;

    // The graph must be a CircleBottomUpFillView, or the lookup throws when the fragment binds its
    // view.
    target.mSelfSufficiencyCircleGraph = Utils.findRequiredViewAsType(source, R.id.self_sufficiency_circle_graph, "field 'mSelfSufficiencyCircleGraph'", CircleBottomUpFillView.class);
    target.mPercentageTextView = Utils.findRequiredViewAsType(source, R.id.percentage_text_view, "field 'mPercentageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadContentTodaySelfSufficiencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of reaching the fragment.
    this.target = null;

    target.mSelfSufficiencyCircleGraph = null;
    target.mPercentageTextView = null;
  }
}
