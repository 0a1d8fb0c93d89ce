/*
 * Wires a SlideshowLayout to its inflated views. The constructor binds five views only as fields,
 * three text views as both fields and click targets, and the skip and login buttons only as click
 * targets. Each clickable view gets a DebouncingOnClickListener that forwards to the matching
 * handler on the layout. Every clickable view is kept in a field of this class, because the skip
 * and login buttons have no field on the layout and unbind needs all of them to detach the
 * listeners. unbind may run only once; it clears the layout's fields first and then the listeners.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

import me.relex.circleindicator.CircleIndicator;

public class SlideshowLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which then uses the null value to refuse a
   * second call.
   */
  private SlideshowLayout target;

  private View forgotPasswordView;

  private View checkRegistFlowView;

  private View registClubView;

  private View skipButtonView;

  private View loginButtonView;

  public SlideshowLayout_ViewBinding(final SlideshowLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and throws an exception naming the field
    // if the id is missing or the view has another type.
    target.loginViewSwitcher = Utils.findRequiredViewAsType(source, R.id.slideshow_view_switcher, "field 'loginViewSwitcher'", ViewSwitcher.class);
    target.slideShowViewPager = Utils.findRequiredViewAsType(source, R.id.slideshow_pager, "field 'slideShowViewPager'", ViewPager.class);
    target.slideShowCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'slideShowCircleIndicator'", CircleIndicator.class);
    target.loginIdEditText = Utils.findRequiredViewAsType(source, R.id.edittext_login_id, "field 'loginIdEditText'", EditText.class);
    target.loginPasswordEditText = Utils.findRequiredViewAsType(source, R.id.edittext_login_password, "field 'loginPasswordEditText'", EditText.class);
    // The same view becomes the loginForgotPasswordText field and the click target, and is kept in
    // forgotPasswordView for unbind.
    view = Utils.findRequiredView(source, R.id.text_slideshow_forgot_password, "field 'loginForgotPasswordText' and method 'onClickSlideshowForgotPasswordText'");
    target.loginForgotPasswordText = Utils.castView(view, R.id.text_slideshow_forgot_password, "field 'loginForgotPasswordText'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSlideshowForgotPasswordText();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_slideshow_check_login_regist_flow, "field 'loginCheckRegistFlowText' and method 'onClickSlideshowLoginCheckRegistFlowText'");
    target.loginCheckRegistFlowText = Utils.castView(view, R.id.text_slideshow_check_login_regist_flow, "field 'loginCheckRegistFlowText'", TextView.class);
    checkRegistFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSlideshowLoginCheckRegistFlowText();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_slideshow_check_login_regist_club, "field 'loginCheckLoginRegistClubText' and method 'onClickSlideshowLoginRegistClubText'");
    target.loginCheckLoginRegistClubText = Utils.castView(view, R.id.text_slideshow_check_login_regist_club, "field 'loginCheckLoginRegistClubText'", TextView.class);
    registClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSlideshowLoginRegistClubText();
      }
    });
    // No field on the layout matches this button, so the description names only the method, and
    // skipButtonView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.button_slideshow_skip, "method 'onClickSlideshowSkipButton'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSlideshowSkipButton();
      }
    });
    // Like the skip button, the login button is reached only through its click handler and
    // loginButtonView.
    view = Utils.findRequiredView(source, R.id.button_slideshow_login, "method 'onClickSlideshowLoginButton'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSlideshowLoginButton();
      }
    });
  }

  @Override
  public void unbind() {
    SlideshowLayout target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginViewSwitcher = null;
    target.slideShowViewPager = null;
    target.slideShowCircleIndicator = null;
    target.loginIdEditText = null;
    target.loginPasswordEditText = null;
    target.loginForgotPasswordText = null;
    target.loginCheckRegistFlowText = null;
    target.loginCheckLoginRegistClubText = null;

    // The listeners are detached so these views no longer call into the layout after unbinding.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    checkRegistFlowView.setOnClickListener(null);
    checkRegistFlowView = null;
    registClubView.setOnClickListener(null);
    registClubView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
