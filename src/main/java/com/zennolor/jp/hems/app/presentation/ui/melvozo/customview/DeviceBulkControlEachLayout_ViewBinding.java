/*
 * Looks up the header TextView and the ListView of DeviceBulkControlEachLayout by id when it is
 * constructed and stores them in its fields; unbind nulls them. Unbinding twice throws
 * IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceBulkControlEachLayout_ViewBinding implements Unbinder {
  private DeviceBulkControlEachLayout target;

  public DeviceBulkControlEachLayout_ViewBinding(DeviceBulkControlEachLayout target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, so the layout must provide both
    // views.
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.deviceNameTextView, "field 'deviceNameTextView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    DeviceBulkControlEachLayout target = this.target;
    // target is cleared on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameTextView = null;
    target.listView = null;
  }
}
