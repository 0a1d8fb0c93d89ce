/*
 * Binds the five views of HeadContentTodayElectricityGenerationFragment from its layout into the
 * fragment's fields and nulls them on unbind; the ids match the consumption page's because both
 * fragments inflate the same layout.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HeadContentTodayElectricityGenerationFragment_ViewBinding implements Unbinder {
  private HeadContentTodayElectricityGenerationFragment target;

  public HeadContentTodayElectricityGenerationFragment_ViewBinding(
      HeadContentTodayElectricityGenerationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // that drops a view fails when the fragment binds its view.
    target.mBlueCircleImageView = Utils.findRequiredViewAsType(source, R.id.blue_circle_image_view, "field 'mBlueCircleImageView'", ImageView.class);
    target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'mFrameTitleTextView'", TextView.class);
    target.mElecAmountTextView = Utils.findRequiredViewAsType(source, R.id.elec_amount_text_view, "field 'mElecAmountTextView'", TextView.class);
    // Bound as a plain View, so the only requirement is that the id exists.
    target.mElecAmountUnitTextView = Utils.findRequiredView(source, R.id.elec_amount_unit_text_view, "field 'mElecAmountUnitTextView'");
    target.mElecKwhTextView = Utils.findRequiredViewAsType(source, R.id.elec_kwh_text_view, "field 'mElecKwhTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadContentTodayElectricityGenerationFragment target = this.target;
    // A repeated unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlueCircleImageView = null;
    target.mFrameTitleTextView = null;
    target.mElecAmountTextView = null;
    target.mElecAmountUnitTextView = null;
    target.mElecKwhTextView = null;
  }
}
