/*
 * Binds a ReturnNotifyTimeSettingFragment to its layout. It stores the ListView in the fragment,
 * forwards row clicks to onItemClickTimeSetting and forwards cancel clicks through a debouncing
 * listener. The views are kept here so that unbind can detach both listeners. Unbind may run only
 * once.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ReturnNotifyTimeSettingFragment_ViewBinding implements Unbinder {
  private ReturnNotifyTimeSettingFragment target;

  private View listView;

  private View cancelButtonView;

  public ReturnNotifyTimeSettingFragment_ViewBinding(
      final ReturnNotifyTimeSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if time_table is missing, and castView throws if that view is not a
    // ListView.
    view = Utils.findRequiredView(source, R.id.time_table, "field 'mTimeSettingListView' and method 'onItemClickTimeSetting'");
    target.mTimeSettingListView = Utils.castView(view, R.id.time_table, "field 'mTimeSettingListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView p0, View p1, int p2, long p3) {
        target.onItemClickTimeSetting(p0, p1, p2, p3);
      }
    });
    // The cancel button has no field on the fragment; only this class holds it, for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.button_cancel_list, "method 'onClickCancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnNotifyTimeSettingFragment target = this.target;
    // target doubles as the bound flag; after the first unbind it is null and any further call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSettingListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
