/*
 * Fills the two text overlays of the challenge graph from AbsSytefenChallengeGraphView with a
 * count. The first overlay shows firstMaxValue formatted as an integer. The second shows its
 * signed difference from targetPrice, or hides itself when targetPrice is negative. Both overlay
 * hooks return early when no Context is available, because their string and dimension resources
 * are read through it.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.R;

import app.util2.NumberFormatter;

public class ChallengeCountGraphView extends AbsSytefenChallengeGraphView {

    public ChallengeCountGraphView(Context context) {
        super(context);
    }

    @Override
    protected void updateFirstOverlay(View v, TextView titleView, TextView valueView, TextView unitView, boolean hasValue) {
        // Runs the base update before setting the texts here, so these settings are applied last.
        super.updateFirstOverlay(v, titleView, valueView, unitView, hasValue);
        Context context = getContext();
        if (context == null) {
            return;
        }
        titleView.setText(R.string.challenge_cumulative_count);
        valueView.setText(NumberFormatter.formatInt(firstMaxValue));
        unitView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateSecondOverlay(View v, TextView titleView, TextView valueView) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // A negative targetPrice hides the whole second overlay. Example: firstMaxValue 12 and
        // targetPrice 9 give dif 3, shown after the add prefix. targetPrice 15 gives dif -3, and
        // 12 gives 0; neither gets the prefix.
        if (targetPrice >= 0) {
            int dif = firstMaxValue - targetPrice;

            String text;
            String prefix = "";
            if (dif > 0) {
                prefix = context.getString(R.string.comparison_add_prefix);
            }
            text = prefix + NumberFormatter.formatInt(dif);

            titleView.setText(R.string.challenge_dif_from_last_time);
            // The size is set in pixels because getDimension already returns the dimension
            // converted to pixels.
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.challenge_diff_font_size));
            valueView.setText(text);

            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
