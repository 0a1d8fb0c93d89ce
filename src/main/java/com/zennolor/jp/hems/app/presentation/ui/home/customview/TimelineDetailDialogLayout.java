/*
 * Fills a notice popup from one TimelineDetail and routes its button taps to a
 * TimelineDetailListener. bindData takes the detail from payload and writes the date, message and
 * title. setupButtons then decides, per mKind2, which of the cancel, delete and ok buttons show,
 * what they read, and which ones get this layout as click listener. onClick dispatches by view id:
 * ok calls onClose, cancel goes through onLinkClick, and delete calls onDelete. bindData must run
 * before any click because the handlers read detail; as Callbacks, onClear shows a progress
 * message and onRefresh hides it.
 */
package com.zennolor.jp.hems.app.presentation.ui.home.customview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import app.util.Callbacks;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.energy.cache.MessageAction;

import analytics.PinpointRecorder;

/**
 * お知らせのポップアップLayout。
 */
public class TimelineDetailDialogLayout extends BaseApiLayout implements View.OnClickListener, Callbacks{
    private static final String TAG = TimelineDetailDialogLayout.class.getSimpleName();

    /** フラグメントで実装すべきイベントリスナー実装するメソッド一覧。 */
    public interface TimelineDetailListener {

        /** 閉じるボタンがクリックされた場合の処理。 */
        void onClose();

        /**
         * 機器リンクボタンがクリックされた場合の処理。
         * @param detail お知らせ詳細データ
         */
        void onDeviceDetailClick(TimelineData.TimelineDetail detail);

        /**
         * 削除ボタンがクリックされた場合の処理。
         * @param detail お知らせ詳細データ
         */
        void onDelete(TimelineData.TimelineDetail detail);

        /**
         * URLのないお知らせのリンクがクリックされた場合の処理.
         * @param detail Timeline詳細データ.
         */
        void onDismiss(TimelineData.TimelineDetail detail);
    }

    /** 詳細データ。 */
    private TimelineData.TimelineDetail detail = null;

    /** リスナー。 */
    private TimelineDetailListener detailListener = null;

    public TimelineDetailDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 必要なボタンのみ動的に変更するメソッド. */
    private void setupButtons() {
        AppCompatTextView cancelButton = (AppCompatTextView) findViewById(R.id.neighborhood_popup_button_cancel);
        AppCompatTextView deleteButton = (AppCompatTextView) findViewById(R.id.neighborhood_popup_button_delete);
        AppCompatTextView okButton = (AppCompatTextView) findViewById(R.id.neighborhood_popup_button_ok);

        //申請されている機器の情報が更新された場合
        if (detail.mKind2 == NoticeType.DEVICE_LIST_UPDATED) {
            // Device updates show only the relabelled cancel button as the link. onLinkClick then
            // hands the detail to onDeviceDetailClick unless it is a no-URL popup; this branch
            // leaves the delete button untouched.
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(R.string.notice_device_link_title);
            cancelButton.setOnClickListener(this);
        }

        else if (detail.mKind2 == NoticeType.WATCH_TEMPERATURE_HUMIDITY) {
            //温湿度見守りの場合
            cancelButton.setText(R.string.watch_setting_disable_btn);
            // The link button goes to onLinkClick, which opens the air-quality page. The
            // settings button goes to onDeleteClick.
            cancelButton.setOnClickListener(this);

            // In this branch all three buttons are wired: delete calls onDelete, ok calls onClose,
            // and cancel goes through onLinkClick.
            deleteButton.setText(R.string.watch_setting_enable_btn);
            deleteButton.setOnClickListener(this);

            okButton.setText(R.string.notice_closing_btn);
            okButton.setOnClickListener(this);
        } else {
            // Other kinds relabel cancel as the detail link and ok as close, and the delete button
            // gets no listener from this branch.
            cancelButton.setText(R.string.notice_detail_title);
            okButton.setText(R.string.notice_closing_btn);
            //URLありのお知らせの場合：URLがなければリンクボタンを隠す
            if (!detail.isNoticeKindPopupNoUrl()) {

                String tmpUrl = "";

                // マイHEMSお知らせの場合はURLの取得先を変更する。
                if (detail.mKind2 == NoticeType.SYTEFEN_NEW) {
                    // SYTEFEN_NEW notices read their URL from the message model; all other kinds
                    // read mBrowserUrl.
                    tmpUrl = detail.getSytefenMessageModel().getUrl();
                } else {
                    tmpUrl = detail.mBrowserUrl;
                }

                // A null, empty or whitespace-only URL, such as "  ", which trims to "", hides the
                // link button so it cannot be tapped.
                if (tmpUrl == null || tmpUrl.trim().length() <= 0) {
                    // urlなし。
                    findViewById(R.id.neighborhood_popup_button_cancel).setVisibility(View.GONE);
                }
                else {
                    findViewById(R.id.neighborhood_popup_button_cancel).setOnClickListener(this);
                }
            }
            //URLなしポップアップの場合
            else {
                // No-URL popups keep the link button active; onLinkClick sends them to onDismiss.
                findViewById(R.id.neighborhood_popup_button_cancel).setOnClickListener(this);
            }
            okButton.setOnClickListener(this);
        }
    }


    /**
     * リンクの引数に従って処理を変える。
     * @param view 押下されたView
     */
    private void onLinkClick(View view) {

        //リンクの戻先がない場合
        if (detail.isNoticeKindPopupNoUrl()) {
            // Checked first, so a no-URL popup goes to onDismiss whatever its mKind2.
            detailListener.onDismiss(detail);
        }
        //リンクの戻先がある場合
        else {
            if (detail.mKind2 == NoticeType.SYTEFEN_NEW) {

                // 別URLを開く処理
                MessageAction action = new MessageAction(
                    detail.getSytefenMessageModel(), activity, getScreenID(), this);
                // This layout is passed to the action as its Callbacks, together with the activity
                // and the screen id.
                action.open();

            } else if (detail.mKind2 == NoticeType.ENTERPRISE_DETAIL_INFO) {
                // 法人のお知らせ詳細
                MessageAction action = new MessageAction(detail.mBrowserUrl, detail.mNoticeId, activity
                       , getScreenID(), this, true);
                action.open();            }
            else if (detail.mKind2 == NoticeType.DEVICE_LIST_UPDATED) {
                 //申請されている機器の情報が変更された場合
                detailListener.onDeviceDetailClick(detail);
            } else {

                // 回遊率用の処理。
                PinpointRecorder.recordWebInductionRateByPush(detail.mNoticeId, detail.mBrowserUrl);

                // 外部ブラウザを開く。
                HemsUtils.launchUrl(activity, this.detail.mBrowserUrl);
            }
        }
    }

    /**
     * 削除ボタンをクリックした際の処理。
     * お知らせを選択されたものから削除を行う。
     * @param view 押下されたView
     */
    private void onDeleteClick(View view) {
        // Only forwards the bound detail to the listener; what removal means is left to the
        // listener.
        detailListener.onDelete(this.detail);
    }

    @Override
    public void bindData() {
        super.bindData();
        this.screenId = "DISP_0012";

        // payload must hold a TimelineDetail; the cast fails otherwise.
        this.detail =(TimelineData.TimelineDetail) this.payload;

        // Without a reserve date, the date view keeps the text it has from the layout.
        if (this.detail.mReserveDate != null) {
            CharSequence date = DateFormat.format(this.getResources().getString(R.string.watch_date_format), this.detail.mReserveDate);
            ((AppCompatTextView) this.findViewById(R.id.neighborhood_popup_date))
                .setText(date);
        }

        // A newline is always appended after the message. A push hands its text as the alert
        // only (the timeline's detail brings the message), so a push's detail shows its alert.
        String message = this.detail.mMessage != null ? this.detail.mMessage : this.detail.getAlertMessage();
        message += "\n";

        ((AppCompatTextView)this.findViewById(R.id.neighborhood_popup_text)).setText(message);

        ((AppCompatTextView) this.findViewById(R.id.alert_popup_title))
            .setText(this.detail.getTitle(this.getContext()));

        // Runs last because it reads detail, which is set above.
        this.setupButtons();
    }

    @Override
    public void onRefresh() {
        // Paired with onClear: the progress shown there is hidden here.
        this.hideProgress();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Only the three popup button ids are expected; any other id is logged as a warning and
        // ignored.
        switch (v.getId()) {
        //「閉じる」タップ
        case R.id.neighborhood_popup_button_ok:
            this.detailListener.onClose();
            break;

        //リンクタップ
        case R.id.neighborhood_popup_button_cancel:
            this.onLinkClick(v);
            break;

        //「削除」タップ
        case R.id.neighborhood_popup_button_delete:
            this.onDeleteClick(v);
            break;

        default:
            AppLog.warn(TAG, "想定しないIDのイベント");
            break;
        }
    }

    /**
     * クリック受信時のイベントリスナーを設定する。
     * @param listener リスナー
     */
    public void setOnClickListener(TimelineDetailListener listener) {
        // Overloads View.setOnClickListener with a different parameter type, so the layout's own
        // View click listener is untouched. It must be called before any tap, because the button
        // handlers call the listener without a null check.
        this.detailListener = listener;
    }

    @Override
    public void onClear() {
        showProgress(R.string.progress_message);
    }
}
