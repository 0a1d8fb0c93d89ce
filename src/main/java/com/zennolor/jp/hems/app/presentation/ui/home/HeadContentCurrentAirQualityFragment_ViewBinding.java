/*
 * Binds the two view fields of HeadContentCurrentAirQualityFragment to their views in the given
 * layout and clears them again on unbind.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HeadContentCurrentAirQualityFragment_ViewBinding implements Unbinder {
    private HeadContentCurrentAirQualityFragment target;

    public HeadContentCurrentAirQualityFragment_ViewBinding(HeadContentCurrentAirQualityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either view is missing from the layout or has a
        // different type.
        target.mAirQualityTextView = Utils.findRequiredViewAsType(source, R.id.current_air_quality_text, "field 'mAirQualityTextView'", TextView.class);
        target.mAirQualityImageView = Utils.findRequiredViewAsType(source, R.id.air_quality_image, "field 'mAirQualityImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        HeadContentCurrentAirQualityFragment target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAirQualityTextView = null;
        target.mAirQualityImageView = null;
    }
}
