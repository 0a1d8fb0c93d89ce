/*
 * Lets the user pick a judge time between 3 and 24 for one entry in the list that the parent edit
 * screen is editing, and writes the picked value back into that screen. newInstance stores the
 * list position and the edit screen; onCreateView wires the two buttons and seeds the picker from
 * that entry. The OK button and the back key both go through saveJudgeTime, which flags the editor
 * as edited only when the value differs from the one first shown, then redraws the list. Closing
 * is reported by calling onChildClosed on parentFragment, which attachParent hands to
 * BaseFragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

/**
 * 不在時ON判定時間ダイアログ画面.
 */
public class LeavingOnJudgeTimeDialogFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * 不在時ON判定時間選択ピッカー.
     */
    private NumberPicker judgeTimePicker;
    /**
     * 編集前判定時間.
     */
    private int originalJudgeTime = -1;
    /**
     * 入力ダイアログのタイプ.
     *
     * @see LeavingOnDeviceEditFragment.ConfirmMode#EDIT_CANCEL_CONFIRM_MESSAGE
     */
    private LeavingOnDeviceEditFragment.ConfirmMode dialogType;
    /**
     * 判定時間を設定する対象装置のリストポジション.
     */
    private int position;
    /**
     * リストはLeavingOnDeviceEditFragment編集中のデータで扱うので、親画面を参照しておく.
     */
    private LeavingOnDeviceEditFragment editFragment;
    /**
     * インスタンス生成.
     *
     * @return インスタンス
     */
    public static LeavingOnJudgeTimeDialogFragment newInstance(int position, LeavingOnDeviceEditFragment parentFragment) {
        // Fields are assigned directly rather than through arguments, so editFragment must be
        // non-null before onCreateView runs, because setupPicker reads its status list.
        LeavingOnJudgeTimeDialogFragment dialog = new LeavingOnJudgeTimeDialogFragment();
        dialog.position = position;
        dialog.editFragment = parentFragment;
        dialog.layoutResId = R.layout.leaving_on_judge_time_dialog_fragment;
        dialog.screenId = "DISP_4230";
        return dialog;
    }

    /**
     * 画面表示時処理.
     *
     * @param inflater           Fragment Inflater
     * @param container          コンテナ
     * @param savedInstanceState ステート
     * @return 表示Viewのルート
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);

        // 取消しボタンタップリスナ
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        // 決定ボタンタップリスナ
        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);

        judgeTimePicker = (NumberPicker) dialogView.findViewById(R.id.judge_time_picker);
        setupPicker(position);
        return dialogView;
    }

    /**
     * ピッカーの初期設定.
     *
     * @param position 設定する要素のposition
     */
    private void setupPicker(int position) {
        // The range is fixed at 3 to 24, and NumberPicker moves a stored value outside it into
        // range. For example, a stored 2 is displayed as an in-range value, so a later save sees
        // it differ from originalJudgeTime and marks the editor as changed.
        judgeTimePicker.setMinValue(3);
        judgeTimePicker.setMaxValue(24);
        // フォーカスの左右移動で数字が変わらないようにする。
        judgeTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Reads the parent screen's editing list, so position must be a valid index into
        // editFragment.getStatusList().
        LeavingOnSettingStatusData editData = (LeavingOnSettingStatusData) editFragment.getStatusList().get(this.position);
        // The value shown first is kept so that saveJudgeTime can tell whether the user changed
        // it; it stays -1 until this line runs.
        originalJudgeTime = editData.getJudgeTime();
        judgeTimePicker.setValue(originalJudgeTime);
    }


    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 親画面を設定.
     *
     * @param baseTabFragment TabFragment
     * @param parentFragment  親画面.
     * @param extra           設定データ.
     * @see BaseFragment#parentFragment
     */
    @Override
    public boolean attachParent(TabFragment baseTabFragment, BaseFragment parentFragment, Object extra) {
        // Defers entirely to BaseFragment, which keeps the parent that the click handlers later
        // notify.
        return super.attachParent(baseTabFragment, parentFragment, extra);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // The OK button saves the picked value, then notifies the parent screen if one is
        // attached; Cancel only notifies it.
        switch (id) {
            // 取消しボタンタップ時
            case R.id.cancel_button:
                if (parentFragment != null) {
                    parentFragment.onChildClosed(this);
                }
                break;
            // 決定ボタンタップ時
            case R.id.ok_button:
                // The value is saved before the parent is notified, so the parent already sees the
                // updated list entry when it handles the close.
                saveJudgeTime();
                if (parentFragment != null) {
                    parentFragment.onChildClosed(this);
                }
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 確認ダイアログでOKなら親画面へ通知
        if (dialogType == LeavingOnDeviceEditFragment.ConfirmMode.EDIT_CANCEL_CONFIRM_MESSAGE && DialogInterface.BUTTON_POSITIVE == which) {
            if (parentFragment != null) {
                parentFragment.onChildClosed(this);
            }
        }
    }

    /**
     * ピッカー値の保存.
     */
    private void saveJudgeTime() {
        // Example: shown 5, picked 5 means neither flag is set; picked 8 sets editing and enables
        // saving. In both cases the value is still written and the list is redrawn.
        int newValue = judgeTimePicker.getValue();
        if (originalJudgeTime != newValue) {
            // 編集
            editFragment.setEditing(true);
            editFragment.setSaveEnabled(true);
        }
        // Written even when unchanged, so editFragment's entry always ends up holding a value that
        // lies within the picker's range.
        editFragment.setItemJudgeTime(newValue, position);

        // 一覧を再描画する
        editFragment.refreshAdapter();
    }

    /**
     * The back key keeps the picked value, like OK and unlike Cancel; the base class then performs
     * its usual back handling.
     */
    @Override
    public boolean onBackPressed() {
        // まず、ピッカー値を保存。
        saveJudgeTime();

        return super.onBackPressed();
    }
}
