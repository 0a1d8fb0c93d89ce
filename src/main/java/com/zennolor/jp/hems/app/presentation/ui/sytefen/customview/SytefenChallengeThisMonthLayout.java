/*
 * Shows the current month's challenge: a month label, one of three header panels, and a
 * ChallengeProgressGraphView with actual and forecast series. It also passes two header clicks on
 * to a listener. setData first stores the challenge flag and the report format in fields, because
 * both the header update and drawGraph read them, and then fills the label, the header and the
 * graph in that order. The header shows the target panel while challenging, the not-targeting
 * panel for the first and the two mid formats, or the could-not-challenge panel for the month end
 * format. Each redraw removes every graph view in the container before adding the new one.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;

import app.data.sytefen.ChallengeInfo;
import app.util.DateUtils;
import app.util2.AppLog;
import app.util2.NumberFormatter;

import java.util.Date;
import java.util.List;

public class SytefenChallengeThisMonthLayout extends LinearLayout {

    /** log tag */
    private static final String TAG = SytefenChallengeThisMonthLayout.class.getSimpleName();

    /**
     * チャレンジタブイベントの通知リスナ
     */
    public interface TargettingChangeListener {
        /**
         * Called from onClickTargettingPriceChange when the change link is tapped.
         */
        void onTargettingPriceChange();
        /**
         * Called from onClickDoTargetting when the view_taget_change_button view is tapped.
         */
        void onDoTargetting();
    }

    @BindView(R.id.layout_this_month_message) RelativeLayout mMessageLayout;
    @BindView(R.id.challenge_this_month_text) TextView mChallengeMonthLabelText;
    @BindView(R.id.challenge_this_month_body_container) ViewGroup mGraphContainer;
    @BindView(R.id.layout_header_targetting) ViewGroup mHeaderTargettingLayout;
    @BindView(R.id.text_header_targetting_message) TextView mHeaderTargettingMessageTextView;
    @BindView(R.id.text_header_targetting_electricity_charges) TextView mHeaderTargettingElectricityChargesTextView;
    @BindView(R.id.view_taget_change_link) View mHeaderTargettingPriceChangeLinkView;
    @BindView(R.id.layout_header_not_targetting) ViewGroup mHeaderNotTargettingLayout;
    @BindView(R.id.text_header_not_targetting_message) TextView mHeaderNotTargettingMessageTextView;
    @BindView(R.id.layout_header_could_not_challenge) ViewGroup mHeaderCouldNotChallengeLayout;
    @BindView(R.id.text_header_could_not_challenge_message) TextView mHeaderCouldNotChallengeMessageTextView;

    /**
     * Report format from the last setData call, null before it; updateHeaderContents switches on
     * it and drawGraph does not read it.
     */
    protected ChallengeInfo.ReportFormat contentType;

    /** チャレンジ中か否か */
    protected boolean isChallenging = false;

    /** チャレンジタブのイベント通知リスナ */
    protected TargettingChangeListener targettingChangeListener = null;

    public SytefenChallengeThisMonthLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初期化
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_challenge_this_month, this, true);
        ButterKnife.bind(this);
    }

    /**
     * グラフを描画する
     * @param date グラフ対象月
     * @param data チャレンジ結果
     * @param forecastData 予想値
     */
    private void drawGraph(Date date, ChallengeInfo.ThisMonthValues data, ChallengeInfo.ForecastValues forecastData) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int axisColor = ContextCompat.getColor(context, R.color.challenge_axis);

        // A new graph view is built on every call, and the loop below removes the old ones.
        AbsSytefenChallengeGraphView graph = new ChallengeProgressGraphView(getContext());
        float labelTextSize = getResources().getDimension(R.dimen.graph_label_text_size);
        int labelTextColor = ContextCompat.getColor(context, R.color.challenge_label_text);
        int lineColor = ContextCompat.getColor(context, R.color.challenge_grid);
        float lineWidth = getResources().getDimension(R.dimen.graph_grid_line_size);
        String axisLabel = getResources().getString(R.string.target_unit);

        // Both grid values start at Integer.MIN_VALUE + 1 and keep it when the matching data is
        // null, as on the first-of-month path, where both arguments are null.
        int targetValue = Integer.MIN_VALUE + 1;
        int forecastTargetValue = Integer.MIN_VALUE + 1;

        List<ChallengeInfo.ConsumptionPoint> values = null;
        boolean loss = false;
        boolean showTargetPriceLine = false;
        int targetPrice = -1;
        if(data != null) {
            targetValue = data.getMaxValue();
            loss = data.isLoss();
            values = data.getValues();
            // The target line and target price depend on the isChallenging field, not on a
            // parameter, so setData must store the field before this runs. When not challenging,
            // targetPrice stays -1 and the line is hidden.
            if (isChallenging) {
                showTargetPriceLine = true;
                targetPrice = data.getTargetPrice();
            }
        }
        List<ChallengeInfo.ConsumptionPoint> forecastValues = null;
        if(forecastData != null) {
            forecastValues = forecastData.getValues();
            forecastTargetValue = forecastData.getMaxValue();
        }
        graph.setTargetPrice(targetPrice);
        graph.setShowTargetPriceLine(showTargetPriceLine);
        graph.setMonth(date);
        // The day of the month of date is passed as the current day; a date on the 15th passes 15.
        graph.setCurrentDay(DateUtils.getDayOfMonth(date));
        // The actual and forecast lists go in together, and either may be null.
        graph.setData(values, forecastValues, loss);
        graph.updateGridLayout(
                targetValue,
                forecastTargetValue,
                axisColor,
                labelTextSize,
                labelTextColor,
                lineColor,
                lineWidth,
                axisLabel);
        // The loop walks backward so that removeViewAt does not shift the indices still to be
        // checked. It removes every graph view and keeps all other children; with children [label,
        // graph], index 1 is removed and index 0 is kept.
        for (int i = mGraphContainer.getChildCount() - 1; i >= 0; i--) {
            if (mGraphContainer.getChildAt(i) instanceof AbsSytefenChallengeGraphView) {
                mGraphContainer.removeViewAt(i);
            }
        }
        mGraphContainer.addView(graph);
    }

    /**
     * ヘッダ部分を更新する
     */
    protected void updateHeaderContents(boolean isChallenging, ChallengeInfo.ThisMonthValues thisMonthValues) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        AppLog.printf(TAG, "setHeaderContents: isChallenging=%s, contentType=%s", isChallenging, contentType);

        // This branch reads thisMonthValues with no null check, so a caller must pass a result
        // when challenging. The isChallenging parameter hides the field of the same name, but
        // setData passes one value to both.
        if (isChallenging) {
            // 表示項目の切り替え
            String targetedPriceString = NumberFormatter.formatInt(thisMonthValues.getTargetPrice());
            mHeaderTargettingLayout.setVisibility(VISIBLE);
            mHeaderNotTargettingLayout.setVisibility(GONE);
            mHeaderCouldNotChallengeLayout.setVisibility(GONE);
            mHeaderTargettingElectricityChargesTextView.setText(context.getString(R.string.format_yen_bracket, targetedPriceString));

            int messageId = thisMonthValues.getMessageResId();
            // メッセージ表示
            if (messageId != 0) {
                mHeaderTargettingMessageTextView.setText(messageId);
            }
            // ボタン表示・非表示の切り替え
            if (ChallengeInfo.ReportFormat.Challenge_Monthly_End.equals(contentType)) {
                mHeaderTargettingPriceChangeLinkView.setVisibility(GONE);
            } else {
                mHeaderTargettingPriceChangeLinkView.setVisibility(VISIBLE);
            }
            // マージン
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mGraphContainer.getLayoutParams();
            // While challenging, the graph container gets no top margin; both other branches use
            // challenge_body_margin_top_aligned.
            lp.topMargin = 0;
        } else {
            // A null contentType throws NullPointerException here, and any other format leaves the
            // panels and the margin as they were.
            switch (contentType) {
                case Challenge_Monthly_Mid1:
                case Challenge_Monthly_First:
                case Challenge_Monthly_Mid2:
                    // チャレンジ中ではない
                    mHeaderTargettingLayout.setVisibility(GONE);
                    mHeaderNotTargettingLayout.setVisibility(VISIBLE);
                    mHeaderCouldNotChallengeLayout.setVisibility(GONE);
                    // マージン
                    LinearLayout.LayoutParams notTargettingParams = (LinearLayout.LayoutParams)mGraphContainer.getLayoutParams();
                    notTargettingParams.topMargin = (int)context.getResources().getDimension(R.dimen.challenge_body_margin_top_aligned);
                    break;
                case Challenge_Monthly_End:
                    // チャレンジしなかった
                    mHeaderTargettingLayout.setVisibility(GONE);
                    mHeaderNotTargettingLayout.setVisibility(GONE);
                    mHeaderCouldNotChallengeLayout.setVisibility(VISIBLE);
                    // マージン
                    LinearLayout.LayoutParams couldNotChallengeParams = (LinearLayout.LayoutParams)mGraphContainer.getLayoutParams();
                    couldNotChallengeParams.topMargin = (int)context.getResources().getDimension(R.dimen.challenge_body_margin_top_aligned);
                    break;
            }
        }
    }

    /**
     * 表示データをセットする
     * @param date 表示対象の月
     * @param contentType タイプ
     * @param thisMonthValues チャレンジ結果
     * @param isChallenging チャレンジ中かどうか
     * @param forecastValues 予想値
     */
    public void setData(Date date,
                        ChallengeInfo.ReportFormat contentType,
                        ChallengeInfo.ThisMonthValues thisMonthValues,
                        boolean isChallenging,
                        ChallengeInfo.ForecastValues forecastValues) {
        // Both fields are written before the header and graph steps, which read them.
        this.isChallenging = isChallenging;
        this.contentType = contentType;

        setHeaderMonthLabel(DateUtils.formatSlashYearMonthShort(date));
        updateHeaderContents(isChallenging, thisMonthValues);

        // 月初はグラフを非表示にし、データなしで描画する
        if (ChallengeInfo.ReportFormat.Challenge_Monthly_First.equals(contentType)) {
            mGraphContainer.setVisibility(GONE);
            drawGraph(date, null, null);
        } else {
            mGraphContainer.setVisibility(VISIBLE);
            drawGraph(date, thisMonthValues, forecastValues);
        }
    }

    /**
     * イベント - 目標設定ボタンのクリックイベント
     */
    @OnClick(R.id.view_taget_change_button)
    public void onClickDoTargetting() {
        AppLog.info(TAG, "onClickDoTargetting");
        // With no listener set, the click is ignored.
        if (targettingChangeListener != null) {
            targettingChangeListener.onDoTargetting();
        }
    }

    /**
     * イベント - 目標金額変更リンクのクリックイベント
     */
    @OnClick(R.id.view_taget_change_link)
    public void onClickTargettingPriceChange() {
        AppLog.info(TAG, "onClickTargettingPriceChange");
        // The same null check applies; updateHeaderContents shows or hides the link view this
        // handles.
        if (targettingChangeListener != null) {
            targettingChangeListener.onTargettingPriceChange();
        }
    }

    /**
     * 月のラベルを設定する
     * @param text ラベルのテキスト
     */
    protected void setHeaderMonthLabel(String text) {
        // Null or empty text keeps the previous label.
        if (!TextUtils.isEmpty(text)) {
            mChallengeMonthLabelText.setText(text);
        }
    }

    /**
     * チャレンジタブの通知リスナを設定する
     * @param listener リスナ
     */
    public void setOnRequestTargettingChangeListener(TargettingChangeListener listener) {
       // Replaces any earlier listener; passing null makes both click handlers do nothing.
       targettingChangeListener = listener;
    }
}
