/*
 * Shows the previous month's challenge result: a month label, a header that is either a coloured
 * message panel or a no-message panel, and a ChallengeCountGraphView built in code under them.
 * Callers use setData, which for the four monthly report formats steps the given month back by
 * one, then fills the label, the header and the graph in that order; any other format leaves the
 * view untouched. ButterKnife fills the view fields once in the constructor, and the header and
 * graph steps both work on them. The current graph is kept in mGraphView so that each redraw
 * replaces it instead of adding another.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;

import app.data.sytefen.ChallengeInfo;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SytefenChallengeLastMonthLayout extends LinearLayout {

    @BindView(R.id.challenge_month_container) LinearLayout mChallengeMonthContainer;
    @BindView(R.id.challenge_month_text) TextView mChallengeMonthLabelText;
    @BindView(R.id.layout_message) FrameLayout mMessageLayout;
    @BindView(R.id.text_message_image) ImageView mMessageImageView;
    @BindView(R.id.text_message) TextView mMessageTextView;
    @BindView(R.id.challenge_body_container) ViewGroup mGraphContainer;
    @BindView(R.id.layout_no_message) FrameLayout mNoMessageLayout;

    /**
     * Graph added by the latest drawGraph call, or null before the first one; drawGraph uses it to
     * remove exactly that view from mGraphContainer before adding the new one.
     */
    private AbsSytefenChallengeGraphView mGraphView;

    public SytefenChallengeLastMonthLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初期化
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this view with attachToRoot true puts the layout's views under this one,
        // and the bind on the next line searches them; binding before inflating would find none of
        // the ids and throw.
        inflater.inflate(R.layout.component_challenge_last_month, this, true);
        ButterKnife.bind(this);
    }

    /**
     * グラフの描画
     * @param graphTargetMonth グラフの対象とするチャレンジの月
     * @param data チャレンジのデータ
     */
    private void drawGraph(Date graphTargetMonth, ChallengeInfo.LastMonthValues data) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        int axisColor = ContextCompat.getColor(context, R.color.challenge_axis);

        // A new graph view is built on every call; the old one is swapped out at the end of this
        // method.
        AbsSytefenChallengeGraphView graph = new ChallengeCountGraphView(getContext());

        float labelTextSize = getResources().getDimension(R.dimen.graph_label_text_size);
        int labelTextColor = ContextCompat.getColor(context, R.color.challenge_label_text);
        int lineColor = ContextCompat.getColor(context, R.color.challenge_grid);
        float lineWidth = getResources().getDimension(R.dimen.graph_grid_line_size);
        String axisLabel = getResources().getString(R.string.target_unit);
        // Defaults for a null result: targetValue stays Integer.MIN_VALUE + 1, the same value
        // passed as the second grid argument, maxValue (the target price) stays -1, and the target
        // line stays hidden.
        int targetValue = Integer.MIN_VALUE + 1;
        List<ChallengeInfo.ConsumptionPoint> values = null;
        int maxValue = -1;
        boolean loss = false;
        boolean showTargetValue = false;
        if(data != null) {
            // Mind the local names: targetValue receives the data's max value for the grid, while
            // maxValue receives the target price, and only when hasTargetValue is true.
            targetValue = data.getMaxValue();
            values = data.getValues();
            loss = data.isLoss();
            if(data.hasTargetValue()) {
                showTargetValue = true;
                maxValue = data.getTargetPrice();
            }
        } else {
            // Without a result the graph still gets a list, the one MonthlyValues.daysInMonth
            // returns for the graph month, and loss stays false.
            values = ChallengeInfo.MonthlyValues.daysInMonth(graphTargetMonth);
        }

        graph.setTargetPrice(maxValue);
        graph.setShowTargetPriceLine(showTargetValue);
        graph.setMonth(graphTargetMonth);
        // No forecast series is passed for the past month, so the second list argument is null.
        graph.setData(values, null, loss);
        graph.updateGridLayout(
                targetValue,
                Integer.MIN_VALUE + 1,
                axisColor,
                labelTextSize,
                labelTextColor,
                lineColor,
                lineWidth,
                axisLabel);

        // Only the view this layout added before is removed, and any other children of the
        // container stay. Without this step, each setData call would leave one more graph in the
        // container.
        if (mGraphView != null) {
            mGraphContainer.removeView(mGraphView);
        }
        mGraphView = graph;
        mGraphContainer.addView(graph);
    }

    /**
     * 指定の月の前月のチャレンジ結果をセットする
     * @param month 指定の月
     * @param contentType タイプ
     * @param lastMonthValues 前月のチャレンジ結果
     */
    public void setData(Date month, ChallengeInfo.ReportFormat contentType, ChallengeInfo.LastMonthValues lastMonthValues) {
        // A null contentType makes this switch throw NullPointerException. Formats other than the
        // four listed reach default and change nothing, not even the visibility.
        switch (contentType) {
            case Challenge_Monthly_Mid1:
            case Challenge_Monthly_First:
            case Challenge_Monthly_Mid2:
            case Challenge_Monthly_End: {
                // 表示する
                setVisibility(VISIBLE);

                // グラフ用に、指定された月の前月を取得する
                Calendar cal = Calendar.getInstance();
                cal.setTime(month);
                // graphTargetMonthは、指定値から１ヶ月引いた月を指す
                cal.add(Calendar.MONTH, -1);
                Date graphTargetMonth = cal.getTime();

                setHeaderMonthLabel(DateUtils.formatSlashYearMonthShort(graphTargetMonth));
                setHeaderContents(lastMonthValues);
                drawGraph(graphTargetMonth, lastMonthValues);
                break;
            }
            default:
                break;
        }
    }

    /**
     * ヘッダを設定する
     * @param lastMonthValues 前月の値
     */
    protected void setHeaderContents(ChallengeInfo.LastMonthValues lastMonthValues) {

        // With a null lastMonthValues all three keep their defaults, so the message text stays as
        // it was and the no-message header is shown.
        boolean hasTargetValue = false;
        int messageId = 0;
        int messageResId = 0;
        if(lastMonthValues != null) {
            hasTargetValue = lastMonthValues.hasTargetValue();
            messageId = lastMonthValues.getMessageId();
            messageResId = lastMonthValues.getMessageResId();
        }

        // メッセージ（未達成でもメッセージ表示）
        if (messageResId > 0) {
            mMessageTextView.setText(messageResId);
        }

        // ヘッダ表示の切り替え
        int topMarginResId;
        // Both conditions are needed, so a message id of 2 with no target value still takes the
        // no-message branch. A non-zero id other than 1, 2 or 3 shows the message panel but leaves
        // both backgrounds as the previous call set them.
        if (hasTargetValue && (messageId != 0)) {
            // チャレンジ対象だった・かつ・メッセージがあった
            mMessageLayout.setVisibility(VISIBLE);
            mMessageTextView.setVisibility(VISIBLE);
            mNoMessageLayout.setVisibility(GONE);
            if (1 == messageId) {
                // メッセージID = 1
                mMessageLayout.setBackgroundResource(R.drawable.bg_notice_challenge_red);
                mChallengeMonthContainer.setBackgroundResource(R.drawable.bg_management_challenge);
            } else if (2 == messageId) {
                // メッセージID = 2
                mMessageLayout.setBackgroundResource(R.drawable.bg_notice_challenge_blue);
                mChallengeMonthContainer.setBackgroundResource(R.drawable.bg_management_challeng_no);
            } else if (3 == messageId) {
                // メッセージID = 3
                mMessageLayout.setBackgroundResource(R.drawable.bg_notice_challenge_blue);
                mChallengeMonthContainer.setBackgroundResource(R.drawable.bg_management_challeng_no);
            }
            topMarginResId = R.dimen.challenge_body_margin_top_aligned;
        } else {
            mMessageLayout.setVisibility(GONE);
            mMessageTextView.setVisibility(GONE);
            mNoMessageLayout.setVisibility(VISIBLE);
            mChallengeMonthContainer.setBackgroundResource(R.drawable.bg_management_challeng_no);
            topMarginResId = R.dimen.challenge_body_margin_top_centered;
        }

        // The cast holds only while the container's params are LinearLayout.LayoutParams; any
        // other params type throws ClassCastException. requestLayout makes the new margin take
        // effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mGraphContainer.getLayoutParams();
        lp.topMargin = (int)getResources().getDimension(topMarginResId);
        mGraphContainer.requestLayout();
    }

    /**
     * “前月”のラベルを設定する
     * @param text ラベルのテキスト
     */
    protected void setHeaderMonthLabel(String text) {
        // Null or empty text keeps the previous label instead of clearing it.
        if (!TextUtils.isEmpty(text)) {
            mChallengeMonthLabelText.setText(text);
        }
    }
}
