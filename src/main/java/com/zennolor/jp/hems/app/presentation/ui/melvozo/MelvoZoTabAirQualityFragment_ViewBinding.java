/*
 * Looks up the fragment's list and empty view in the inflated layout and assigns them to its
 * fields; unbind sets both fields back to null and can run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Binds the list and empty view for MelvoZoTabAirQualityFragment. Binding throws if either
 * id is missing or has another type.
 */
public class MelvoZoTabAirQualityFragment_ViewBinding implements Unbinder {
  private MelvoZoTabAirQualityFragment target;

  public MelvoZoTabAirQualityFragment_ViewBinding(MelvoZoTabAirQualityFragment target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the lookup fails.
    target.melvoZoInfoListView = Utils.findRequiredViewAsType(source, R.id.comfort_support_info_list_view, "field 'melvoZoInfoListView'", ExpandableStickyListHeadersListView.class);
    target.melvoZoInfoListEmptyview = Utils.findRequiredViewAsType(source, R.id.comfort_support_info_list_emptyview, "field 'melvoZoInfoListEmptyview'", TextView.class);
  }

  @Override
  public void unbind() {
    MelvoZoTabAirQualityFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.melvoZoInfoListView = null;
    target.melvoZoInfoListEmptyview = null;
  }
}
