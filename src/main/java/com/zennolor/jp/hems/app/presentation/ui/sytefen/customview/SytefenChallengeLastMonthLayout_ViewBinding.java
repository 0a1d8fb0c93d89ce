/*
 * ButterKnife binding for SytefenChallengeLastMonthLayout: the constructor writes each bound field
 * from the source view, and unbind sets them back to null so the binding's references to these
 * views are released.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

/**
 * Binds the layout's views to the fields of SytefenChallengeLastMonthLayout. Each lookup throws if
 * the id is missing or the view has another type.
 */
public class SytefenChallengeLastMonthLayout_ViewBinding implements Unbinder {
  /**
   * Layout being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private SytefenChallengeLastMonthLayout target;

  public SytefenChallengeLastMonthLayout_ViewBinding(SytefenChallengeLastMonthLayout target,
      View source) {
    this.target = target;

    target.mNoMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_message, "field 'mNoMessageLayout'", FrameLayout.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'mMessageLayout'", FrameLayout.class);
    target.mMessageImageView = Utils.findRequiredViewAsType(source, R.id.text_message_image, "field 'mMessageImageView'", ImageView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mMessageTextView'", TextView.class);
    target.mChallengeMonthContainer = Utils.findRequiredViewAsType(source, R.id.challenge_month_container, "field 'mChallengeMonthContainer'", LinearLayout.class);
    target.mChallengeMonthLabelText = Utils.findRequiredViewAsType(source, R.id.challenge_month_text, "field 'mChallengeMonthLabelText'", TextView.class);
    // Declared as ViewGroup, so any container type passes the type check here, yet the layout
    // later casts its params to LinearLayout.LayoutParams.
    target.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.challenge_body_container, "field 'mGraphContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SytefenChallengeLastMonthLayout target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven bound fields are cleared; the graph view the layout keeps in mGraphView is
    // not touched.
    target.mNoMessageLayout = null;
    target.mMessageLayout = null;
    target.mMessageImageView = null;
    target.mMessageTextView = null;
    target.mChallengeMonthContainer = null;
    target.mChallengeMonthLabelText = null;
    target.mGraphContainer = null;
  }
}
