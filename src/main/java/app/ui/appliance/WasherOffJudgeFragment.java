/*
 * Edits the washing-machine off-judgement level ("0", "1" or "2") for one appliance code, which
 * comes from the attachParent extra. onCreateView binds this fragment and asks for the current
 * levels. The result picks this appliance's level from a map, sets the selector, and chooses the
 * detected (DISP_4310) or not-detected (DISP_4311) view. The level buttons change offLevel and
 * mark the screen dirty. Save sends the level wrapped in JSON, and a commit result closes the
 * screen through the parent. Back with edits asks before discarding.
 */
package app.ui.appliance;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOffSettingResult;
import com.zennolor.jp.hems.app.data.entity.brivezo.WasherOffJudgeLevel;
import com.zennolor.jp.hems.app.data.entity.brivezo.WasherOffJudgeLevelCommit;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import java.util.Objects;
import dialog.AlertDialogHelper;
import app.util2.AppLog;
import app.util2.HemsUtils;
import app.databinding.HomeWorkWashingMachineInfoLayoutBinding;

/**
 * 洗濯機のオフ判定画面のフラグメント
 *
 */
public class WasherOffJudgeFragment extends BaseFragment implements DialogInterface.OnClickListener{
    private static final String TAG = "e";
    private HomeWorkWashingMachineInfoLayoutBinding binding;

    protected enum WasherMessageType {
        EDIT_CANCEL_CONFIRM_MESSAGE,
        SAVE_CONFIRM_MESSAGE,
    }

    private AlertDialogHelper dialogHelper;

    public WasherOffJudgeFragment() {
        // Starts as the not-detected screen id until a result shows a washer.
        screenId = "DISP_4311";
    }

    /** 対象機器コードとオフ判定レベル */
    private String applianceCode = null;
    /**
     * Null until loaded; it is also null when the map has no entry for the appliance.
     */
    private String offLevel = null;

    /**
     * Kept from attachParent and used for the error dialog in onResult.
     */
    private Activity activity;

    protected boolean dirty = false;
    protected WasherMessageType messageType;

    /** 洗濯機のオフ判定の値をリクエスト */
    private void requestJudgeLevel() {
        // Sent with no params; the reply carries levels for several appliances, keyed by code.
        requestApi(ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL, null);
    }

    /**
     * 洗濯機のオフ判定をサーバーに送信するためフォーマット
     */
    private JSONObject buildCommitParams() {
        // ApplianceOffSettingResultに保存する
        ApplianceOffSettingResult result = new ApplianceOffSettingResult();
        // A one-element list with this appliance's code and the current level, which may be null.
        ApplianceOffSettingResult.ApplianceValue value = new ApplianceOffSettingResult.ApplianceValue();
        value.applianceCode = this.applianceCode;
        value.offLevel = this.offLevel;
        List<ApplianceOffSettingResult.ApplianceValue> applianceValues = new ArrayList<>();
        applianceValues.add(value);
        result.setApplianceValues(applianceValues);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        JSONObject jo = null;
        try {
            // SetApplianceOffSettingParamsキーの中に入れる
            JSONObject paramsJson = new JSONObject(gson.toJson(result));
            jo = new JSONObject();
            jo.put("SetApplianceOffSettingParams", paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the JSON step failed; commit then sends nothing.
        return jo;
    }

    public static WasherOffJudgeFragment newInstance() {
        return new WasherOffJudgeFragment();
    }

    /**
     * 洗濯機判定の値をサーバーに送信を要求
     */
    private void commit() {
        JSONObject paramsJson = buildCommitParams();
        if (paramsJson != null) {
            requestApi(ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL_COMMIT, paramsJson);
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * 洗濯機が存在する場合の画面を表示
     */
    private void showWasherOn() {
        screenId = "DISP_4310";
        // Tells the layout which view to show through the binding's checked flag.
        binding.setChecked(true);
    }

    /**
     * 洗濯機が存在しない場合の画面を表示
     */
    private void showWasherOff() {
        screenId = "DISP_4311";
        binding.setChecked(false);
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment parentPage, Object extra) {
        this.activity = parent.getActivity();
        // extra must not be null; toString gives the appliance code.
        this.applianceCode = extra.toString();
        return super.attachParent(parent, parentPage, extra);
    }

    /**
     * オフ判定のレベルに応じてビューを更新
     */
    private void updateOffLevelView() {
        if (offLevel != null) {
            try {
                // 設定オフセレクタの状態更新
                int mode = Integer.parseInt(offLevel);
                binding.setMode(mode);
            } catch (Exception e) {
                binding.setMode(null);
            }
        } else {
            binding.setMode(null);
        }
    }

    /**
     * 保存ボタンをクリックのイベント
     * @param view 対象のビュ−
     */
    public void onSaveClick(View view) {
        // Sends the current level even if nothing was changed, with no confirmation.
        commit();
    }

    /**
     * 編集ダイアログを表示
     *
     * @param dialogId 編集ダイアログタイプ
     */
    protected void showDialog(int dialogId) {
        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }
        dialogHelper = new AlertDialogHelper();
        // The confirm dialog takes a resource id, the message dialog the resolved string.
        if (messageType == WasherMessageType.EDIT_CANCEL_CONFIRM_MESSAGE) {
            dialogHelper.showConfirmDialog(getActivity(), dialogId, this);
        } else {
            dialogHelper.showMessageDialog(getActivity(), getString(dialogId), this);
        }
    }

    /**
     * 編集ダイアログはいをクリック
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a yes on the discard confirm closes the screen; other answers keep the edits.
        if (messageType == WasherMessageType.EDIT_CANCEL_CONFIRM_MESSAGE && DialogInterface.BUTTON_POSITIVE == which) {
            // 編集画面に戻る
            if (this.parentFragment != null) {
                this.parentFragment.onChildClosed(this);
            }
        }
    }

    /*
     * 編集内容の変更有無を設定
     *  */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeWorkWashingMachineInfoLayoutBinding.inflate(inflater, container, false);
        // The layout reaches the click handlers and level state through this fragment.
        binding.setItem(this);
        // データを取得して、表示
        requestJudgeLevel();
        return binding.getRoot();
    }

    @Override
    public void onResult(Object resultObj, int apiNo) {
        super.onResult(resultObj, apiNo);
        if (apiNo == 10000 && resultObj != null) {
            // リクエストの結果に応じて処理
            if (resultObj instanceof WasherOffJudgeLevel) {
                // 洗濯機判定のレベルを取得
                WasherOffJudgeLevel levelData = (WasherOffJudgeLevel) resultObj;
                // get returns null when the map has no entry for this appliance, which clears the
                // selector.
                this.offLevel = levelData.getApplianceOffSettingResult().getJudgmentLevel().get(applianceCode);
                AppLog.verbose(TAG, "processingOnMainThread: judgementLevel=" + offLevel);
                updateOffLevelView();

                // Detection changes only the screen id and checked flag; the level is shown in
                // both cases.
                if (levelData.existsWashingMachine()) {
                    // 洗濯機が検出された
                    showWasherOn();
                } else {
                    // 洗濯機検出ができない
                    showWasherOff();
                }
            } else if (resultObj instanceof WasherOffJudgeLevelCommit) {
                //　洗濯機判定の値をサーバーに保存したの結果
                if (this.parentFragment != null) {
                    // A successful save always closes through the parent, with no extra dialog.
                    this.parentFragment.onChildClosed(this);
                }
            }
        } else if (apiNo == 10001 && resultObj instanceof ApiResult) {
            // API実行エラー
            ApiResult apiResult = (ApiResult) resultObj;
            // Uses the activity from attachParent rather than getActivity.
            HemsUtils.showErrorDialog(activity, apiResult, getScreenId());
        }
    }

    @Override
    public boolean onBackPressed() {
        if (dirty) {
            messageType = WasherMessageType.EDIT_CANCEL_CONFIRM_MESSAGE;
            // Any level change asks before leaving, even if the level was later set back to its
            // loaded value.
            showDialog(R.string.edit_discard_confirm);
            return false;
        }
        return super.onBackPressed();
    }

    /**
     * 閉じるボタンのクリックイベント
     * @param view 対象のビュー
     */
    public void onCancelClick(View view) {
        // 画面を閉じる
        onBackPressed();
    }

    /**
     * オフ判定レベル「0」のボタンのクリックイベント
     *
     * @param view 対象のビュー
     */
    public void onLevel0Click(View view) {
        // Tapping the level already chosen does nothing, so dirty stays as it was. Starting from
        // "1", a tap on 1 returns here, while a tap on 2 sets "2", mode 2 and dirty.
        if (Objects.equals("0", offLevel)) {
            return;
        }

        offLevel = "0";
        updateOffLevelView();
        setDirty(true);
    }

    /**
     * オフ判定レベル「1」のボタンのクリックイベント
     *
     * @param view 対象のビュー
     */
    public void onLevel1Click(View view) {
        // Same check as level 0: a repeat tap on the chosen level leaves dirty unchanged.
        if (Objects.equals("1", offLevel)) {
            return;
        }

        offLevel = "1";
        updateOffLevelView();
        setDirty(true);
    }

    /**
     * オフ判定レベル「2」のボタンのクリックイベント
     *
     * @param view 対象のビュー
     */
    public void onLevel2Click(View view) {
        // Same check again: nothing changes unless the level actually differs.
        if (Objects.equals("2", offLevel)) {
            return;
        }

        offLevel = "2";
        updateOffLevelView();
        setDirty(true);
    }
}
