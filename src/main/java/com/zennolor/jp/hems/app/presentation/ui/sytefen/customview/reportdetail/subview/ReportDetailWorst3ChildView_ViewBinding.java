/*
 * Assigns `ReportDetailWorst3ChildView`'s three fields from a source view's children, and nulls
 * them again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.reportdetail.subview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zennolor.jp.hems.app.R;

public class ReportDetailWorst3ChildView_ViewBinding implements Unbinder {
    private ReportDetailWorst3ChildView target;

    public ReportDetailWorst3ChildView_ViewBinding(ReportDetailWorst3ChildView target, View source) {
        this.target = target;

        // Each required lookup also checks the view's class, and it throws with the quoted field
        // description if the id is missing.
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'mIconImageView'", ImageView.class);
        target.mDayTextView = Utils.findRequiredViewAsType(source, R.id.day_text_view, "field 'mDayTextView'", TextView.class);
        target.mConsumptionTextView = Utils.findRequiredViewAsType(source, R.id.consumption_text_view, "field 'mConsumptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportDetailWorst3ChildView target = this.target;
        // A repeated unbind throws, because the target reference was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconImageView = null;
        target.mDayTextView = null;
        target.mConsumptionTextView = null;
    }
}
