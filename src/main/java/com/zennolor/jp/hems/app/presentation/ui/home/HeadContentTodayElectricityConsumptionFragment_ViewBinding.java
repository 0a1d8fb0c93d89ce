/*
 * Looks up the five views of HeadContentTodayElectricityConsumptionFragment in its inflated
 * layout, stores them in the fragment's fields, and sets those fields back to null on unbind; the
 * fragment gets one through ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HeadContentTodayElectricityConsumptionFragment_ViewBinding implements Unbinder {
  private HeadContentTodayElectricityConsumptionFragment target;

  public HeadContentTodayElectricityConsumptionFragment_ViewBinding(
      HeadContentTodayElectricityConsumptionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // that drops one of these views fails as soon as the view is bound.
    target.mBlueCircleImageView = Utils.findRequiredViewAsType(source, R.id.blue_circle_image_view, "field 'mBlueCircleImageView'", ImageView.class);
    target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'mFrameTitleTextView'", TextView.class);
    target.mElecAmountTextView = Utils.findRequiredViewAsType(source, R.id.elec_amount_text_view, "field 'mElecAmountTextView'", TextView.class);
    // The unit view is bound as a plain View, so no type check is made for it.
    target.mElecAmountUnitTextView = Utils.findRequiredView(source, R.id.elec_amount_unit_text_view, "field 'mElecAmountUnitTextView'");
    target.mElecKwhTextView = Utils.findRequiredViewAsType(source, R.id.elec_kwh_text_view, "field 'mElecKwhTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadContentTodayElectricityConsumptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of touching the fragment again.
    this.target = null;

    target.mBlueCircleImageView = null;
    target.mFrameTitleTextView = null;
    target.mElecAmountTextView = null;
    target.mElecAmountUnitTextView = null;
    target.mElecKwhTextView = null;
  }
}
