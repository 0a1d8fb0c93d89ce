/*
 * Assigns and clears the view fields of AbsSytefenWeeklyReportLayout. The constructor is reached
 * through ButterKnife.bind in the layout's constructor, once the layout is inflated. unbind
 * reverses the assignments, and only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

/**
 * Binds the fields of AbsSytefenWeeklyReportLayout to views in the inflated layout. The ids match
 * the monthly binding because both use one layout.
 */
public class AbsSytefenWeeklyReportLayout_ViewBinding implements Unbinder {
  private AbsSytefenWeeklyReportLayout target;

  public AbsSytefenWeeklyReportLayout_ViewBinding(AbsSytefenWeeklyReportLayout target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so each of the seven fields
    // is non-null once construction returns.
    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mHeaderTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mOverviewTextView = Utils.findRequiredViewAsType(source, R.id.tv_overview, "field 'mOverviewTextView'", TextView.class);
    target.mContentContainerView = Utils.findRequiredViewAsType(source, R.id.detail_content_container, "field 'mContentContainerView'", ViewGroup.class);
    // The field is a plain View, so no type check is requested.
    target.mNoDetailContainerView = Utils.findRequiredView(source, R.id.no_detail_container, "field 'mNoDetailContainerView'");
    target.mNoDetailTextView = Utils.findRequiredViewAsType(source, R.id.no_detail_text, "field 'mNoDetailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsSytefenWeeklyReportLayout target = this.target;
    // Throws on a repeat call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the layout's setReport must not run, since it writes to these fields; clearing
    // them lets the views be collected.
    target.mHeaderTextView = null;
    target.mIconImageView = null;
    target.mTitleTextView = null;
    target.mOverviewTextView = null;
    target.mContentContainerView = null;
    target.mNoDetailContainerView = null;
    target.mNoDetailTextView = null;
  }
}
