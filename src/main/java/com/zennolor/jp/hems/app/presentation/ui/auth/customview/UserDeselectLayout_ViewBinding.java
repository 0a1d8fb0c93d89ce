/*
 * Binds UserDeselectLayout to its inflated views. The header, list and footer text are looked up
 * as fields. The continue, delete and delete-all texts are both fields and click targets, and
 * their debounced listeners call the matching handler. unbind clears all six fields and the three
 * listeners, and a second call throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class UserDeselectLayout_ViewBinding implements Unbinder {
  private UserDeselectLayout target;

  private View continueButtonView;

  private View allDeleteButtonView;

  private View deleteButtonView;

  public UserDeselectLayout_ViewBinding(UserDeselectLayout target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name if the id is absent or the
    // view's type differs.
    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderTextView'", AppCompatTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.continue_select_button, "field 'mContinueButtonText' and method 'onContinueButton'");
    target.mContinueButtonText = Utils.castView(view, R.id.continue_select_button, "field 'mContinueButtonText'", AppCompatTextView.class);
    continueButtonView = view;
    // The listener captures target, so the view keeps the layout reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButton();
      }
    });
    target.mLowerFooterText = Utils.findRequiredViewAsType(source, R.id.lower_footer_text, "field 'mLowerFooterText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'mMobileSelectDeleteButton' and method 'onMobileSelectDeleteButton'");
    target.mMobileSelectDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mMobileSelectDeleteButton'", AppCompatTextView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobileSelectDeleteButton();
      }
    });
    // DebouncingOnClickListener filters rapid repeat taps, in addition to the isReady check the
    // handlers do themselves.
    view = Utils.findRequiredView(source, R.id.all_delete_button, "field 'mAllDeleteButtonText' and method 'onAllDeleteButton'");
    target.mAllDeleteButtonText = Utils.castView(view, R.id.all_delete_button, "field 'mAllDeleteButtonText'", AppCompatTextView.class);
    allDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllDeleteButton();
      }
    });
  }

  @Override
  public void unbind() {
    UserDeselectLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mHeaderTextView = null;
    target.mListView = null;
    target.mContinueButtonText = null;
    target.mLowerFooterText = null;
    target.mMobileSelectDeleteButton = null;
    target.mAllDeleteButtonText = null;

    // Only the three click views had listeners, so only they are cleared here.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    allDeleteButtonView.setOnClickListener(null);
    allDeleteButtonView = null;
  }
}
