/*
 * Challenge graph variant whose overlays show cumulative amounts. The first overlay shows
 * firstMaxValue under a title string that takes lastDay as its format argument. The second overlay
 * shows secondMaxValue. The base target-line drawing is replaced by a call to
 * updateTargetPriceLine alone.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.R;

import app.util2.NumberFormatter;

public class ChallengeProgressGraphView extends AbsSytefenChallengeGraphView {

    public ChallengeProgressGraphView(Context context) {
        super(context);
    }

    /**
     * The y, maxIndex and maxDay arguments are not used by this override.
     */
    @Override
    protected void drawTargetLine(int[] y, int maxIndex, int maxDay) {
        // 基底クラスの描画は行わず、目標金額の線のみ更新する
        updateTargetPriceLine();
    }

    @Override
    protected void onOverlaysDrawn() {
        super.onOverlaysDrawn();
        Context context = getContext();
        if (context == null) {
            return;
        }
    }

    @Override
    protected void updateFirstOverlay(View v, TextView titleView, TextView valueView, TextView unitView, boolean hasValue) {
        super.updateFirstOverlay(v, titleView, valueView, unitView, hasValue);
        Context context = getContext();
        if (context == null) {
            return;
        }
        // lastDay fills the format argument of the title string resource.
        titleView.setText(context.getString(R.string.challenge_cumulative_price, lastDay));
        valueView.setText(NumberFormatter.formatInt(firstMaxValue));

        unitView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the count variant, this second overlay never changes its own visibility, so v keeps
     * whatever visibility it already had.
     */
    @Override
    protected void updateSecondOverlay(View v, TextView titleView, TextView valueView) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        titleView.setText(R.string.challenge_comparison_last_time_light_cost);
        valueView.setText(NumberFormatter.formatInt(secondMaxValue));
    }

}
