/*
 * Connects TwoButtonsLayout to its views. Each container and label is looked up by id and stored
 * in the layout's fields. The two containers and the help text get debounced click listeners that
 * call the matching handler. unbind clears the fields and listeners and may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class TwoButtonsLayout_ViewBinding implements Unbinder {
  private TwoButtonsLayout target;

  private View upperButtonView;

  private View lowerButtonView;

  private View hasAisegHelpView;

  public TwoButtonsLayout_ViewBinding(final TwoButtonsLayout target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The id is checked to exist and is
    // then cast to RelativeLayout; a missing id or a different type fails with the quoted text.
    view = Utils.findRequiredView(source, R.id.upper_button_container, "field 'upperButton' and method 'onClickUpperButton'");
    target.upperButton = Utils.castView(view, R.id.upper_button_container, "field 'upperButton'", RelativeLayout.class);
    upperButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before doClick forwards to the
    // layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpperButton();
      }
    });
    target.upperButtonText = Utils.findRequiredViewAsType(source, R.id.upper_button_text, "field 'upperButtonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lower_button_container, "field 'lowerButton' and method 'onClickLowerButton'");
    target.lowerButton = Utils.castView(view, R.id.lower_button_container, "field 'lowerButton'", RelativeLayout.class);
    lowerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLowerButton();
      }
    });
    target.lowerButtonText = Utils.findRequiredViewAsType(source, R.id.lower_button_text, "field 'lowerButtonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.has_aiseg_help_text, "field 'hasAisegHelpText' and method 'onClickHasAisegHelpButton'");
    target.hasAisegHelpText = Utils.castView(view, R.id.has_aiseg_help_text, "field 'hasAisegHelpText'", TextView.class);
    hasAisegHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHasAisegHelpButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target and clearing it before anything else makes a second call throw instead of
    // touching the views again.
    TwoButtonsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upperButton = null;
    target.upperButtonText = null;
    target.lowerButton = null;
    target.lowerButtonText = null;
    target.hasAisegHelpText = null;

    // The three stored views keep their listeners, which capture the layout, until they are set to
    // null here.
    upperButtonView.setOnClickListener(null);
    upperButtonView = null;
    lowerButtonView.setOnClickListener(null);
    lowerButtonView = null;
    hasAisegHelpView.setOnClickListener(null);
    hasAisegHelpView = null;
  }
}
