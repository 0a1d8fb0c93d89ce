/*
 * Main eco panel: it shows the time, an advice message, total power and amperage, a large balloon
 * whose image follows the overall usage level, and a grid of circuit balloon buttons, four per
 * row. bindData fills these views and adds each of them, hidden, to animatedViews; when payload is
 * null it first builds a placeholder from the circuits in the app settings. playEntranceAnimation
 * later scales the collected views in and empties the list. That animation is started by a delayed
 * MSG_EXEC_ANIMATE message: on the first bind it is posted from onSizeChanged, and on later binds
 * from bindData itself. Tapping the large balloon or a circuit opens an OverUsingCircuitLayout in
 * an AlertDialogHelper popup, and a tap on that popup's notice comes back through onNoticeClicked
 * to dismiss it.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BorderedTextView;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;
import java.util.Collections;

import dialog.AlertDialogHelper;
import app.eco.OverUsingLevel;
import app.util2.HemsUtils;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;
import analytics.AppSettings;
import analytics.PinpointRecorder;

public class OverUsingLayout extends BaseApiLayout
        implements View.OnClickListener, BaseApiLayout.BaseLayoutListener, WorkerCallback {

    private static final int MSG_EXEC_ANIMATE = 1;
    private static final int SHORT_DELAY_TIME = 500;
    /**
     * Growth time for non-text views, also used as the start offset for text views so the text
     * appears after the balloons finish growing.
     */
    private static final int ANIMATION_DURATION_HOUNDRED_MILLSEC = 800;
    /**
     * A 1 ms scale makes text views appear at once when their offset ends.
     */
    private static final int ANIMATION_DURATION_ZERO_MILLSEC = 1;

    /**
     * Handle of the pending animation message; it is cancelled before a new one is posted and when
     * the view is detached.
     */
    protected Handler delayedTask = null;

    /**
     * 一度だけ実行するようにするため
     */
    protected boolean animationPending = true;

    /**
     * At most one popup is held here; it is replaced on each click, dismissed by onNoticeClicked
     * and released on detach.
     */
    protected AlertDialogHelper popupManager = null;

    /**
     * 表示上で使われてるView(TextView)
     */
    protected ArrayList<View> animatedViews = new ArrayList<View>();

    public OverUsingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenId();
    }

    /*
     * サーキットボタンの構築
     */
    private void buildCircuitButtons() {

        // Circuits are laid out four per row. Example: 6 circuits open rows at counts 0 and 4, and
        // the second row's 2 cells each keep a weight of 1 out of 4, so together they fill half
        // its width.
        EcoBaseInformation data = (EcoBaseInformation) payload;

        if (data != null && data.mCircuits != null) {
            // The large balloon's click listener is set only here, so it needs a non-null circuit
            // list.
            ImageButton full = ((ImageButton) findViewById(R.id.big_capsule_balloon));
            full.setOnClickListener(this);

            // 4つ ずつ登録
            LinearLayout lineMain = (LinearLayout) findViewById(R.id.circuit_list);
            // Old rows are removed so that rebuilding does not append duplicates.
            lineMain.removeAllViews();
            int cnt = 0;
            int id = 0;
            LinearLayout line = null;
            for (EcoBaseInformation.CircuitInfo ci : data.mCircuits) {
                // Ids start at 1 and only need to be unique within one cell, since the label's
                // ALIGN rules refer to the image sibling in the same RelativeLayout.
                id = cnt + 1;
                if (cnt % 4 == 0) {
                    line = new LinearLayout(getContext());
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setWeightSum(4.0F);
                    // The context must be an Activity. The row height is a quarter of the display
                    // width, which keeps the four cells square.
                    Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    lineMain.addView(line, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, size.x / 4));
                }

                RelativeLayout relative = new RelativeLayout(getContext());

                // 正方形要素の生成
                ImageButton img = new ImageButton(getContext());
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setId(id);
                // The tag carries the CircuitInfo that onClick reads back when this button is
                // tapped.
                img.setTag(ci);
                img.setBackgroundColor(Color.TRANSPARENT);
                img.setOnClickListener(this);
                // 最初は消しておく
                img.setVisibility(View.INVISIBLE);
                BorderedTextView shape = new BorderedTextView(getContext());

                // 線幅と色を指定して
                float stroke = getResources().getDimension(R.dimen.line_small_ammount_of_slop);
                int colour = getResources().getColor(R.color.white);
                shape.setBorderWidth(stroke);
                shape.setBorderColor(colour);
                shape.setSingleLine(false);
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                float scaledD = metrics.scaledDensity;
                // getDimension returns pixels; dividing by scaledDensity turns that back into sp,
                // the default unit of setTextSize.
                float fontSize = getContext().getResources().getDimension(R.dimen.medium_12sp_font_size) / scaledD;// font size
                shape.setTextSize(fontSize);
                shape.setLines(3);

                shape.setGravity(Gravity.CENTER);
                // 最初は消しておく
                shape.setVisibility(View.INVISIBLE);

                // 画像の状態を決める（文字もついでに）
                img.setImageResource(ci.mUsingLevel.getBalloonDrawableId());
                // Only HIGH-level circuits get their name written on the balloon.
                if (ci.mUsingLevel == OverUsingLevel.HIGH) {
                    // 赤の場合のみ表示
                    String text = HemsUtils.circuitDisplayName(getContext(), ci.mName, getContext().getResources().getString(R.string.word_nosmart_meter_circuit));

                    shape.setText(text);
                } else {
                    shape.setText("");
                }

                // 表に追加
                RelativeLayout.LayoutParams balloonParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                balloonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
                relative.addView(img, balloonParams);
                animatedViews.add(img);

                RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                labelParams.addRule(RelativeLayout.ALIGN_LEFT, id);
                labelParams.addRule(RelativeLayout.ALIGN_RIGHT, id);
                labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                labelParams.rightMargin = (int) HemsUtils.dpToPx(getContext(), 2f);
                labelParams.leftMargin = (int) HemsUtils.dpToPx(getContext(), 2f);
                relative.addView(shape, labelParams);
                animatedViews.add(shape);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                // lineのweightは1
                line.addView(relative, llp);

                cnt++;
            }
        }

    }

    /**
     * Every collected view scales from its centre, from 0 to full size. TextViews do so only after
     * an 800 ms offset, so they show up once the other views have finished growing.
     */
    private void playEntranceAnimation() {
        if (animatedViews != null && !animatedViews.isEmpty()) {
            AnimationSet animationSet = new AnimationSet(getContext(), null);

            for (View view : animatedViews) {
                Animation animation = null;
                if (view instanceof TextView) {
                    animation = new ScaleAnimation(
                            0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(ANIMATION_DURATION_ZERO_MILLSEC);
                    animation.setStartOffset(ANIMATION_DURATION_HOUNDRED_MILLSEC);
                } else {
                    animation = new ScaleAnimation(
                            0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(ANIMATION_DURATION_HOUNDRED_MILLSEC);
                }
                view.setAnimation(animation);
                animationSet.addAnimation(animation);
                // 可視でないもののみ可視にする
                if (view.getVisibility() == INVISIBLE) {
                    view.setVisibility(VISIBLE);
                }
            }
            // 全て開始
            animationSet.startNow();
            // リストを空に
            animatedViews.clear();
        }
    }

    @Override
    public void onException(WorkerThread thread, int requestCode) {
        // do nothing
    }

    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            case MSG_EXEC_ANIMATE: {
                // Later binds see animationPending false and schedule the animation themselves.
                animationPending = false;
                delayedTask = null;
                playEntranceAnimation();
                break;
            }
        }
    }

    @Override
    public void bindData() {
        super.bindData();

        EcoBaseInformation data = (EcoBaseInformation) payload;

        AppSettings.AppData appData = AppSettings.getInstance(getContext()).getAppData();

        boolean isCreateElect = AppSettings.isCreateElect();

        boolean dummy = false;
        // In the placeholder, -Double.MAX_VALUE marks missing values and no advice text is loaded.
        // Circuit numbers that are null, ct0, ct1 or ct2 are skipped; every other number starting
        // with ct gets an empty CircuitInfo, and numbers without that prefix are ignored.
        if (data == null) {
            // ダミー生成
            data = new EcoBaseInformation();
            data.mElecUsingLeve = OverUsingLevel.LOW;
            data.mTime = getResources().getString(R.string.word_no_data);
            data.mElecCharge = -Double.MAX_VALUE;
            data.mElecAmount = -Double.MAX_VALUE;
            data.mAverage1 = -Double.MAX_VALUE;
            data.mAverage2 = -Double.MAX_VALUE;
            dummy = true;
            // サーキットを生成
            if (appData != null && appData.appInfo != null && appData.appInfo.mCircutes != null) {

                data.mCircuits = new ArrayList<>();
                // The sort reorders the list held in the app settings itself, by circuit number.
                Collections.sort(appData.appInfo.mCircutes, new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true));
                for (AppInfo.CircuitDetail ad : appData.appInfo.mCircutes) {

                    if (ad != null) {
                        if (ad.mCircuitNo == null ||
                                ad.mCircuitNo.equalsIgnoreCase("ct0") ||
                                ad.mCircuitNo.equalsIgnoreCase("ct1") ||
                                ad.mCircuitNo.equalsIgnoreCase("ct2")) {
                            // 未定義、ct0、ct1、ct2である場合は無視
                            continue;
                        } else if (ad.mCircuitNo.startsWith("ct")) {
                            EcoBaseInformation.CircuitInfo ci = new EcoBaseInformation.CircuitInfo(getContext(), null);
                            data.mCircuits.add(ci);
                        }
                    }
                }
            }

            // Storing the placeholder in payload lets buildCircuitButtons and onClick work on it.
            payload = data;
        }

        String des = null;
        // For the placeholder, des stays null and the message shows no text.
        if (!dummy) {
            des = getResources().getString(data.mElecUsingLeve.getAdviceStringId());
        }

        // タイトル表示領域
        {
            // 時刻ラベルを設定
            TextView time = (TextView) findViewById(R.id.time_top_label);
            time.setText(getResources().getString(R.string.format_time_beginning_with_space, data.mTime));
            // 状態ラベル
            time.setVisibility(INVISIBLE);
            this.animatedViews.add(time);
        }
        // 要素ラベル
        {
            // メッセージを設定
            TextView message = (TextView) findViewById(R.id.alert_message);
            message.setText(des);
            // 状態ラベル
            message.setVisibility(INVISIBLE);
            this.animatedViews.add(message);
        }
        // 電流バランサー数値表示領域
        {
            TextView power = (TextView) findViewById(R.id.main_balance_power);
            power.setText(HemsUtils.formatCapped999Decimal(getContext(), (data.mElecCharge)));
            // 状態ラベル
            power.setVisibility(INVISIBLE);
            this.animatedViews.add(power);
        }
        // 積み木ラベル
        {
            TextView lab = (TextView) findViewById(R.id.wooden_toy);
            lab.setVisibility(INVISIBLE);
            this.animatedViews.add(lab);
        }
        {
            // 表示切り替え
            TextView amount = (TextView) findViewById(R.id.main_balance_ampere);
            // When isCreateElect is true, the amperage is set to GONE, but it is still added to
            // animatedViews; the animation leaves GONE views hidden.
            if (!isCreateElect) {
                String txt = HemsUtils.formatCappedValue9999(getContext(), (data.mElecAmount));
                amount.setVisibility(INVISIBLE);
                amount.setText(txt);
            } else {
                amount.setVisibility(GONE);
            }

            // 状態ラベル
            this.animatedViews.add(amount);
        }
        {
            // 表示切り替え
            TextView amount = (TextView) findViewById(R.id.alert_balance_power_aie);
            if (!isCreateElect) {
                amount.setVisibility(INVISIBLE);
            } else {
                amount.setVisibility(GONE);
            }

            // 状態ラベル
            this.animatedViews.add(amount);
        }

        // カプセルをINVISBLEで
        {
            final ImageView ball = (ImageView) findViewById(R.id.big_capsule_balloon);
            ball.setVisibility(INVISIBLE);
            animatedViews.add(ball);
            // 中身をつける
            ball.setImageResource(data.mElecUsingLeve.getBigBalloonDrawableId());

            // 指定の位置におく
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // The large balloon is a square one third of the display height on each side, centred
            // in its parent.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    (int) (size.y * 0.3333333333333333), (int) (size.y * 0.3333333333333333));
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            ball.setLayoutParams(param);
        }

        // サーキット一覧の構築
        buildCircuitButtons();

        // On the first bind, scheduling is left to onSizeChanged, because the view may not have a
        // size yet.
        if (!animationPending) {
            WorkerThread.cancelMessages(delayedTask, MSG_EXEC_ANIMATE);
            delayedTask = WorkerThread.runOnMainThread(
                    this, null, MSG_EXEC_ANIMATE, SHORT_DELAY_TIME, false);
        }

        // Unless auto popups are suppressed, each bind simulates a tap that opens the whole-house
        // popup.
        if (!AppSettings.isAutoPopupSuppressed()) {
            // 大カプセルをタップするイベントを生成
            findViewById(R.id.big_capsule_balloon).performClick();
        }
    }

    protected void initScreenId() {
        screenId = "DISP_1010";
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
    public String getScreenID() {
        // Returns DISP_1011 when isCreateElect is true, otherwise the same DISP_1010 that
        // initScreenId stores.
        if (AppSettings.isCreateElect()) {
            return "DISP_1011";
        } else {
            return "DISP_1010";
        }
    }

    @Override
    public void onFinish(WorkerThread thread, int requestCode) {
        // do nothing
    }

    /**
     * Called by the popup content when its notice is tapped.
     */
    @Override
    public void onNoticeClicked(BaseApiLayout header) {
        // 完了ボタンがタップされたら
        if (popupManager != null) {
            // 表示処理を終了
            popupManager.dismiss();
            popupManager = null;
        }
    }

    @Override
    public void onClick(View v) {
        EcoBaseInformation.CircuitInfo ci = null;

        // 大カプセルをタップした場合
        if (v.getId() == R.id.big_capsule_balloon) {
            EcoBaseInformation data = (EcoBaseInformation) payload;

            // The whole-house entry is a new CircuitInfo named ct0 that holds copies of the
            // overall totals and averages.
            ci = data.createCircuitInfo();

            ci.mName = "ct0";
            ci.mAmount = data.mElecAmount;
            ci.mCharge = data.mElecCharge;
            ci.mAverage1 = data.mAverage1;
            ci.mAverage2 = data.mAverage2;
            ci.mUsingLevel = data.mElecUsingLeve;
            ci.mTime = data.mTime;
        } else {
            // サーキットをTAGから取得
            Object tag = v.getTag();
            if (tag != null && tag instanceof EcoBaseInformation.CircuitInfo) {
                ci = (EcoBaseInformation.CircuitInfo) tag;
            }
        }

        if (ci != null) {
            // The popup content is initialised before it is shown; the listener is set and the
            // data bound after show. Any earlier popup is dismissed first, so only one is open at
            // a time.
            OverUsingCircuitLayout content = (OverUsingCircuitLayout) View.inflate(getContext(), R.layout.common_circuit_balance, null);
            content.init(activity, ci);
            // ダイアログを生成する
            // ポップアップウィンドウの生成
            if (popupManager != null) {
                // 表示処理を終了
                popupManager.dismiss();
                popupManager = null;
            }

            popupManager = new AlertDialogHelper();
            popupManager.show(activity, content);

            // コンテンツに自分を登録
            content.setListener(this);
            // 中を構築
            content.bindData();

            // 画面遷移イベントの記録
            PinpointRecorder.recordScreenTransition(this.getScreenID(), content.getScreenID());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // メッセージをキャンセル
        WorkerThread.cancelMessages(delayedTask, MSG_EXEC_ANIMATE);

        // ポップアップを解除
        if (popupManager != null) {
            popupManager.release();
            popupManager = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Same rule as the circuit panel: the animation is posted only while pending and only when
        // both dimensions change to non-zero values, and an earlier pending message is cancelled
        // first.
        if (w > 0 && h > 0 && w != oldw && h != oldh && animationPending) {
            // サイズが0から変更あり、かつアニメーション実行可能なら
            // アニメーション実行メッセージを投げる
            // cancel currently pending task
            WorkerThread.cancelMessages(delayedTask, MSG_EXEC_ANIMATE);
            delayedTask = WorkerThread.runOnMainThread(
                    this, null, MSG_EXEC_ANIMATE, SHORT_DELAY_TIME, false);
        }
    }
}
