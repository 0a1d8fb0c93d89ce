/*
 * Connects `ReportDetailRankingChildView`'s four fields to their child views under a source view,
 * and `unbind` clears them again.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennolor.jp.hems.app.R;

public class ReportDetailRankingChildView_ViewBinding implements Unbinder {

  private ReportDetailRankingChildView target;

  public ReportDetailRankingChildView_ViewBinding(ReportDetailRankingChildView target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, and it throws with the quoted field description
    // when the id is missing from the source.
    target.mDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.display_name_text_view, "field 'mDisplayNameTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'mIconImageView'", ImageView.class);
    target.mRankingTextView = Utils.findRequiredViewAsType(source, R.id.ranking_text_view, "field 'mRankingTextView'", TextView.class);
    target.mHouseHoldsNumTextView = Utils.findRequiredViewAsType(source, R.id.households_num_text_view, "field 'mHouseHoldsNumTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDetailRankingChildView target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayNameTextView = null;
    target.mIconImageView = null;
    target.mRankingTextView = null;
    target.mHouseHoldsNumTextView = null;
  }
}
