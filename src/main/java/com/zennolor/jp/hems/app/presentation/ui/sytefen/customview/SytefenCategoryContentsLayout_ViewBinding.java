/*
 * ButterKnife binding that fills the header view and ListView fields of
 * SytefenCategoryContentsLayout. It throws at bind time if either id is missing or the list view
 * has another class.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennolor.jp.hems.app.R;

public class SytefenCategoryContentsLayout_ViewBinding implements Unbinder {
  private SytefenCategoryContentsLayout target;

  public SytefenCategoryContentsLayout_ViewBinding(SytefenCategoryContentsLayout target,
      View source) {
    this.target = target;

    target.mMessageHeaderView = Utils.findRequiredView(source, R.id.message_header_view, "field 'mMessageHeaderView'");
    target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SytefenCategoryContentsLayout target = this.target;
    // unbind nulls both fields; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageHeaderView = null;
    target.mMessageListView = null;
  }
}
