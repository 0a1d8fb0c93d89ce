/*
 * ButterKnife binding for SytefenChallengeThisMonthLayout. The constructor finds each bound view
 * in the source view and writes it into the layout's fields, then attaches debouncing click
 * listeners that call the layout's two click methods. The two clickable views are also kept here,
 * so that unbind can detach their listeners after clearing the fields. unbind clears the target
 * reference first, so a second call throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

/**
 * Binds the views and two click handlers of SytefenChallengeThisMonthLayout. Each lookup throws if
 * the id is missing or the view has another type.
 */
public class SytefenChallengeThisMonthLayout_ViewBinding implements Unbinder {
  private SytefenChallengeThisMonthLayout target;

  /**
   * The link view is bound both to a field and to onClickTargettingPriceChange, and it is kept
   * here so that unbind can remove its listener.
   */
  private View viewTargettingPriceChange;

  /**
   * The button has only a click binding and the layout has no field for it, so this is the only
   * reference to it that is kept.
   */
  private View viewDoTargetting;

  public SytefenChallengeThisMonthLayout_ViewBinding(final SytefenChallengeThisMonthLayout target,
      View source) {
    this.target = target;

    View view;
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_this_month_message, "field 'mMessageLayout'", RelativeLayout.class);
    target.mChallengeMonthLabelText = Utils.findRequiredViewAsType(source, R.id.challenge_this_month_text, "field 'mChallengeMonthLabelText'", TextView.class);
    target.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.challenge_this_month_body_container, "field 'mGraphContainer'", ViewGroup.class);
    target.mHeaderTargettingLayout = Utils.findRequiredViewAsType(source, R.id.layout_header_targetting, "field 'mHeaderTargettingLayout'", ViewGroup.class);
    target.mHeaderTargettingMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_header_targetting_message, "field 'mHeaderTargettingMessageTextView'", TextView.class);
    target.mHeaderTargettingElectricityChargesTextView = Utils.findRequiredViewAsType(source, R.id.text_header_targetting_electricity_charges, "field 'mHeaderTargettingElectricityChargesTextView'", TextView.class);
    // findRequiredView skips the type check because the field is a plain View; a missing id still
    // throws, with a message that names both the field and the method.
    view = Utils.findRequiredView(source, R.id.view_taget_change_link, "field 'mHeaderTargettingPriceChangeLinkView' and method 'onClickTargettingPriceChange'");
    target.mHeaderTargettingPriceChangeLinkView = view;
    viewTargettingPriceChange = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls the layout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickTargettingPriceChange();
      }
    });
    target.mHeaderNotTargettingLayout = Utils.findRequiredViewAsType(source, R.id.layout_header_not_targetting, "field 'mHeaderNotTargettingLayout'", ViewGroup.class);
    target.mHeaderNotTargettingMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_header_not_targetting_message, "field 'mHeaderNotTargettingMessageTextView'", TextView.class);
    target.mHeaderCouldNotChallengeLayout = Utils.findRequiredViewAsType(source, R.id.layout_header_could_not_challenge, "field 'mHeaderCouldNotChallengeLayout'", ViewGroup.class);
    target.mHeaderCouldNotChallengeMessageTextView = Utils.findRequiredViewAsType(source, R.id.text_header_could_not_challenge_message, "field 'mHeaderCouldNotChallengeMessageTextView'", TextView.class);
    // Looked up by id only; no field receives this view.
    view = Utils.findRequiredView(source, R.id.view_taget_change_button, "method 'onClickDoTargetting'");
    viewDoTargetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickDoTargetting();
      }
    });
  }

  @Override
  public void unbind() {
    SytefenChallengeThisMonthLayout target = this.target;
    // The same once-only guard as in the other binding: target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageLayout = null;
    target.mChallengeMonthLabelText = null;
    target.mGraphContainer = null;
    target.mHeaderTargettingLayout = null;
    target.mHeaderTargettingMessageTextView = null;
    target.mHeaderTargettingElectricityChargesTextView = null;
    target.mHeaderTargettingPriceChangeLinkView = null;
    target.mHeaderNotTargettingLayout = null;
    target.mHeaderNotTargettingMessageTextView = null;
    target.mHeaderCouldNotChallengeLayout = null;
    target.mHeaderCouldNotChallengeMessageTextView = null;

    // Detaching the listeners drops the anonymous listeners and their captured target, so later
    // taps no longer call into the layout.
    viewTargettingPriceChange.setOnClickListener(null);
    viewTargettingPriceChange = null;
    viewDoTargetting.setOnClickListener(null);
    viewDoTargetting = null;
  }
}
