/*
 * Rating row whose lit colour has three levels: setValue runs the parent's logic, then picks poor
 * for 4 and above, fair for 2 and 3, and good below 2. Two caller-supplied labels are shifted
 * sideways on every size change so that they line up with the end of the drawn row.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import com.zennolor.jp.hems.app.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CO2RatingView extends AirQualityRatingView {

    private static int goodColor = Color.WHITE;
    private static int fairColor = Color.WHITE;
    private static int poorColor = Color.WHITE;

    private TextView leftLabel = null, rightLabel = null;

    public CO2RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        goodColor = ContextCompat.getColor(context, R.color.co2_rating_good);
        // The fair and poor levels reuse the parent's low and high colour resources.
        fairColor = ContextCompat.getColor(context, R.color.air_quality_rating_low);
        poorColor = ContextCompat.getColor(context, R.color.air_quality_rating_high);
    }

    /**
     * Only rightLabel is checked, so both labels should be given together through setLabels. The
     * shift is row width minus view width. Example: view width 300, getWidthView 190 gives -110,
     * moving both labels 110 pixels left.
     */
    public void layoutLabels(int w, int h) {
        if (rightLabel == null) { return; }
        int offsetPoint = (int) getWidthView();
        leftLabel.setTranslationX(-w + offsetPoint);
        rightLabel.setTranslationX(-w + offsetPoint);
    }


    /**
     * Labels set after a size change are not moved until the next size change, because only
     * onSizeChanged calls layoutLabels.
     */
    public void setLabels(TextView left, TextView right) {
        leftLabel = left;
        rightLabel = right;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // super.onSizeChanged runs layout first, so getWidthView already uses the new diameter
        // here.
        layoutLabels(w, h);
    }


    @Override
    public void setValue(int value) {
        super.setValue(value);
        if (value >= 4) {
            fillColor = CO2RatingView.poorColor;
        } else if (value >= 2) {
            fillColor = CO2RatingView.fairColor;
        } else {
            fillColor = CO2RatingView.goodColor;
        }
    }
}
