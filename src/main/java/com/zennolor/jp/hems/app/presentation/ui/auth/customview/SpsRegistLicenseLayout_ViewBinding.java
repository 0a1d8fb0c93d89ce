/*
 * Connects a SpsRegistLicenseLayout to its views. The WebView, separator and bottom area are found
 * and assigned only as fields, while the agree and disagree buttons also get debouncing click
 * listeners that call the layout's handlers. unbind clears all five fields and the two listeners,
 * and throws if it is called a second time.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SpsRegistLicenseLayout_ViewBinding implements Unbinder {
  private SpsRegistLicenseLayout target;

  /**
   * Only the two clickable views are kept, since they are the only ones with listeners for unbind
   * to remove.
   */
  private View agreeButtonView;

  private View disagreeButtonView;

  public SpsRegistLicenseLayout_ViewBinding(final SpsRegistLicenseLayout target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.license_webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.image_button_occurrence, "field 'mAgreeButton' and method 'onClickAgreeButton'");
    target.mAgreeButton = Utils.castView(view, R.id.image_button_occurrence, "field 'mAgreeButton'", AppCompatButton.class);
    agreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellatin_button, "field 'mDisagreeButton' and method 'onClickDisagreeButton'");
    target.mDisagreeButton = Utils.castView(view, R.id.cancellatin_button, "field 'mDisagreeButton'", AppCompatButton.class);
    disagreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDisagreeButton();
      }
    });
    // Plain findRequiredView is enough because mEndSeparator is typed as View, so no cast is
    // needed.
    target.mEndSeparator = Utils.findRequiredView(source, R.id.separator_on_end, "field 'mEndSeparator'");
    target.mEndFrameArea = Utils.findRequiredViewAsType(source, R.id.layout_end_frame_area, "field 'mEndFrameArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpsRegistLicenseLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mAgreeButton = null;
    target.mDisagreeButton = null;
    target.mEndSeparator = null;
    target.mEndFrameArea = null;

    // Only these two views received listeners, so only they are detached.
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    disagreeButtonView.setOnClickListener(null);
    disagreeButtonView = null;
  }
}
