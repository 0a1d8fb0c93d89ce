/*
 * Popup panel for one circuit: it shows the circuit's name, amperage, power, a comment and two
 * labelled averages, then animates a capsule balloon that rises to a height derived from the
 * charge compared with those averages. bindData fills the text from payload, a CircuitInfo, and
 * stores the two scale labels. The bars need real view positions, so onSizeChanged posts a delayed
 * MSG_EXEC_ANIMATE message through WorkerThread, and onResult then runs updateBars once. A tap on
 * the notice view reports to the listener and cancels a pending animation. bindData must run
 * before updateBars, which reads lowerLabel.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import app.util2.HemsUtils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

public class OverUsingCircuitLayout extends BaseApiLayout implements WorkerCallback, View.OnClickListener {

    /**
     * Request code that onResult uses to recognise the delayed animation message and that
     * cancelMessages uses to remove it.
     */
    private static final int MSG_EXEC_ANIMATE = 1;
    /**
     * Delay in milliseconds between the size change and the bar animation.
     */
    private static final int SHORT_DELAY_TIME = 500;
    /**
     * Duration of the capsule balloon's rise.
     */
    private static final int ANIMATION_DURATION_MILLSEC = 800;

    /**
     * Handle returned by runOnMainThread for the pending message; it is null once the message has
     * run or been cancelled by a tap.
     */
    private Handler delayedTask = null;

    /**
     * 一度だけ実行するようにするため
     */
    private boolean animationPending = true;

    /**
     * Both labels are assigned in bindData and stay null until then; updateBars positions
     * lowerLabel.
     */
    private TextView upperLabel;
    private TextView lowerLabel;

    public OverUsingCircuitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenId();
    }

    /**
     * Returns {line height above anchorBottom, balloon height}, starting from a quarter of the
     * scale span. Example: anchorTop 100 and anchorBottom 500 give interval 100; avg1 30 and avg2
     * 100 give ratio 0.3, so the line stays at 100; ratio 0.5 gives 200, and a ratio of 2/3 or
     * more gives 300. Any negative input, avg1 above avg2, or avg2 of zero keeps the line at one
     * quarter; with avg2 of zero, a positive charge fills the balloon to maxHeight.
     */
    private int[] computeBarHeights(
            int anchorTop, int anchorBottom, int maxHeight,
            double avg1, double avg2, double charge) {
        int interval = (anchorBottom - anchorTop) / 4;
        int[] ret = new int[]{interval, 0}; // normal, overlay

        // いずれかが負数だったら一番低くするだけ
        if (charge < 0 || avg1 < 0 || avg2 < 0) {
            return ret;
        }

        // 逆転してたら何もしない
        if (avg1 > avg2) {
            return ret;
        } else if (avg2 == 0) {
            // charge > 0 の場合上限一杯にする
            if (charge > 0) {
                ret[1] = maxHeight;
            }
            return ret;
        }

        // 通常ケース
        // どれくらい大きく表示するか?
        if (avg1 >= 0) {
            double ratio = avg1 / avg2;
            if (ratio > 1) {
                ratio = 1;
            }

            if (ratio >= 0.3333333333333333) {
                if (ratio < 0.6666666666666666) {
                    // ちょい低いレベル
                    interval *= 2;
                } else {
                    // 高いレベル
                    interval *= 3;
                }
            }
            ret[0] = interval;
        }

        // 上のレイヤー
        if (charge > 0) {
            // overH scales the whole span by charge/avg2. Example: span 400, avg1 50, avg2 100
            // gives interval 200. A charge of 52 gives overH 208, which is at most 210, so the
            // height becomes 210 and the balloon top ends just above the line; a charge of 80
            // gives 320. Changing interval here no longer affects ret[0].
            int overH = (int) ((anchorBottom - anchorTop) * (charge / avg2));
            if (charge > avg1 && overH <= interval + 10) {
                interval += 10;
            } else if (charge < avg1 && overH >= interval - 10) {
                interval -= 10;
            } else if (charge == avg1 && avg1 < avg2) {
                // 平均と同値なら目盛りの位置のまま
            } else {
                interval = overH;
            }
            // The balloon height is capped at maxHeight, the capsule's height.
            ret[1] = (interval <= maxHeight) ? interval : maxHeight;
        }
        return ret;
    }

    /**
     * Reads child positions with getTop, so it only gives correct results after layout; that is
     * why it runs from the delayed message posted on a size change. Values are multiplied by 1000
     * before the height calculation.
     */
    private void updateBars() {
        EcoBaseInformation.CircuitInfo data = (EcoBaseInformation.CircuitInfo) payload;
        if (data != null) {
            ViewGroup capsule = (ViewGroup) findViewById(R.id.capsule);
            View scaleTopAnchor = findViewById(R.id.alert_scale_top);
            View scaleBottomAnchor = findViewById(R.id.alert_scale_bottom);
            final int anchorTop = scaleTopAnchor.getTop();
            final int anchorBottom = scaleBottomAnchor.getTop();
            final int capsuleHeight = capsule.getHeight();
            final int capsuleRight = capsule.getRight();
            final double avg1 = data.mAverage1 * 1000.0;
            final double avg2 = data.mAverage2 * 1000.0;
            final double charge = data.mCharge * 1000.0;

            // バランサーを計算してセット
            boolean isZero = (data.mCharge == -Double.MAX_VALUE
                    || data.mAverage1 == -Double.MAX_VALUE
                    || data.mAverage2 == -Double.MAX_VALUE);
            int ret[] = computeBarHeights(anchorTop, anchorBottom, capsuleHeight, avg1, avg2, charge);
            View line = findViewById(R.id.alert_line);
            TextView leftLabel = lowerLabel;
            {
                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The line's top margin places it ret[0] pixels above the bottom anchor.
                int anchorY = anchorBottom - ret[0];
                lineParams.setMargins(0, anchorY, 0, 0);
                line.setLayoutParams(lineParams);

                // 左側のラベルを設定
                RelativeLayout.LayoutParams leftLabelParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With avg1 at zero, the lower label is centred on the bottom anchor instead of on
                // the line; in both cases half the label's height is subtracted so it is
                // vertically centred.
                if (data.mAverage1 == 0 && !isZero) {
                    leftLabelParams.setMargins(
                            capsuleRight, anchorBottom - leftLabel.getHeight() / 2, 0, 0);
                } else {
                    leftLabelParams.setMargins(
                            capsuleRight, (int) (anchorY - leftLabel.getHeight() / 2.0), 0, 0);
                }
                leftLabel.setLayoutParams(leftLabelParams);
            }
            // カプセルを暫定的に書き換え
            ImageView capsuleBalloon = (ImageView) findViewById(R.id.capsule_balloon);
            capsuleBalloon.setImageResource(data.mUsingLevel.getMeterDrawableId());
            ViewGroup.LayoutParams lp = capsuleBalloon.getLayoutParams();
            // The balloon is given height ret[1], and its y is animated from capsuleHeight to
            // capsuleHeight - ret[1], a rise of exactly its own height.
            lp.height = ret[1];
            capsuleBalloon.requestLayout();
            ObjectAnimator animation = ObjectAnimator.ofFloat(
                    capsuleBalloon, "y", capsuleHeight, capsuleHeight - ret[1]);
            animation.setDuration(ANIMATION_DURATION_MILLSEC);

            // The panel becomes visible only after the bar positions have been set.
            setVisibility(VISIBLE);
            // A real zero avg1 hides the line and the bottom mark, and a real zero avg2 hides the
            // upper label and the top anchor; placeholder values never do.
            if (data.mAverage1 == 0 && !isZero) {
                line.setVisibility(INVISIBLE);
                findViewById(R.id.alert_scale_bottom_mark).setVisibility(INVISIBLE);
            }
            if (data.mAverage2 == 0 && !isZero) {
                upperLabel.setVisibility(GONE);
                scaleTopAnchor.setVisibility(INVISIBLE);
            }
            // アニメーション処理開始
            animation.start();
        }
    }

    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            case MSG_EXEC_ANIMATE: {
                // Clearing animationPending stops later size changes from scheduling the animation
                // again, so the bars animate once.
                animationPending = false;
                delayedTask = null;
                updateBars();
                break;
            }
        }
    }

    @Override
    public void bindData() {
        super.bindData();

        // The payload must be a CircuitInfo; a null payload leaves every view unchanged and the
        // labels null.
        EcoBaseInformation.CircuitInfo data = (EcoBaseInformation.CircuitInfo) payload;
        if (data != null) {
            final String stringKw = getContext().getString(R.string.word_kw);
            // タイトル表示領域
            if (data.mName != null) {
                ((TextView) findViewById(R.id.target_name)).setText(
                        HemsUtils.circuitDisplayName(getContext(), data.mName, getContext().getResources().getString(R.string.word_nosmart_meter_circuit)));
            } else {
                // A circuit without a name shows the unknown-circuit text instead.
                String unknownName = getContext().getString(R.string.word_circuit_name_unknown);
                ((TextView) findViewById(R.id.target_name)).setText(unknownName);
            }
            // 電流バランサー数値表示領域
            ((TextView) findViewById(R.id.alert_balance_ampere)).setText(
                    HemsUtils.formatCappedValue9999(getContext(), data.mAmount));
            ((TextView) findViewById(R.id.alert_balance_power)).setText(
                    HemsUtils.formatCapped999Decimal(getContext(), data.mCharge));
            // コメント表示
            ((TextView) findViewById(R.id.alert_balance_comment)).setText(data.getUsingLevelComment(getContext()));


            // バランサーの目盛りとしての時刻ラベル
            final String fmtMean = getContext().getString(R.string.format_avg_time);
            final String fmtPast = getContext().getString(R.string.format_past_time);

            final String base = getContext().getResources().getString(R.string.format_beginning_with_space);

            upperLabel = (TextView) findViewById(R.id.alert_scale_top_label);
            lowerLabel = (TextView) findViewById(R.id.alert_scale_bottom_label);

            // The top label shows avg2; the bottom label shows mTime followed by avg1. Both end
            // with the kW word.
            String topContent = base + fmtMean
                    + HemsUtils.formatCapped999Decimal(getContext(), data.mAverage2)
                    + stringKw;

            String btmContent = base + data.mTime + fmtPast
                    + HemsUtils.formatCapped999Decimal(getContext(), data.mAverage1)
                    + stringKw;
            upperLabel.setText(topContent);
            lowerLabel.setText(btmContent);

            View notice = findViewById(R.id.towel_notice);
            // The notice click is handled in onClick, which forwards it to the listener.
            notice.setOnClickListener(this);
        }
    }

    protected void initScreenId() {
        // Fixed screen identifier for this panel, stored in the base class field.
        screenId = "DISP_1012";
    }

    @Override
    public boolean onWorkerStart(WorkerThread thread, int requestCode) {
        return false;
    }

    @Override
    public boolean shouldContinue(WorkerThread thread, int requestCode) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.towel_notice:
                // 閉じる
                if (listener != null) {
                    listener.onNoticeClicked(this);
                    WorkerThread.cancelMessages(delayedTask, MSG_EXEC_ANIMATE);
                    delayedTask = null;
                }
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scheduling needs both width and height to change to non-zero values while the animation
        // is still pending. Any earlier pending message is cancelled first, so repeated size
        // changes lead to one run, 500 ms after the last one. Exceptions from scheduling are
        // ignored, and then no animation runs.
        if (w > 0 && h > 0 && w != oldw && h != oldh && animationPending) {
            // サイズが0から変更あり、かつアニメーション実行可能なら
            // アニメーション実行メッセージを投げる
            // cancel currently pending task
            WorkerThread.cancelMessages(delayedTask, MSG_EXEC_ANIMATE);
            try {
                delayedTask = WorkerThread.runOnMainThread(
                        this, null, MSG_EXEC_ANIMATE, SHORT_DELAY_TIME, false);
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
