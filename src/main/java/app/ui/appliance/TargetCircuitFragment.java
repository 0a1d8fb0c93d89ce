/*
 * Lists a function's target circuits and edits which ones are checked. onCreateView asks the
 * server for the current setting of deviceType. populateCircuits then joins the result with the
 * locally sorted circuit list into a CircuitDataModel shown by CircuitListAdapter. Item clicks
 * keep two rules: circuit "ct58" can never be checked, and at most four circuits can be. Any click
 * marks the screen dirty, and back then asks before discarding. Subclasses set the device info in
 * their constructors and override onSaveAction to move on with circuitModel.
 */
package app.ui.appliance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionTargetCircuitResult;
import com.zennolor.jp.hems.app.data.entity.bean.setting.CircuitSettingState;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitSetting;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.util.List;
import java.util.Locale;

import adapter.CircuitListAdapter;

import org.json.JSONObject;

import app.util.ApplianceUtils;
import app.util2.AppLog;
import app.util2.HemsUtils;

import app.databinding.AbstractListBinding;

import app.viewmodel.ListItemModel;

import dialog.AlertDialogHelper;

import screen.ChildScreen;

/**
 * 制御対象を表示・編集するフラグメント
 * <p>
 * NightCheckFragment、ReturnNotifyFragmentで継承して使用する
 *
 */
public class TargetCircuitFragment extends BaseFragment
        implements View.OnClickListener, BaseApiLayout.BaseLayoutListener, DialogInterface.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "o";

    /**
     * The value in messageType decides which dialog showDialog opens and whether a dialog answer
     * closes the screen.
     */
    private enum CircuitMessageType {
        EDIT_CANCEL_CONFIRM_MESSAGE,
        /** 見守り機能で設定を4つより多く選択する場合 */
        ERROR_TARGET_CIRCUIT_OVER_4_MESSAGE,
        /** 見守り機能でEVコンセントを選択する場合 */
        ERROR_REGISTER_EV_CIRCUIT_MESSAGE
    }

    /**
     * 編集ダイアログ
     */
    private AlertDialogHelper dialogHelper;

    private AbstractListBinding binding;

    // ラベルに表示する文字列
    private int deviceLabelRes;
    // URL中の機器種別
    private String deviceType;

    protected CircuitMessageType messageType;
    // 編集内容が変更したか
    protected boolean dirty = false;

    /**
     * Null until the server result is joined, so Save does nothing before then.
     */
    protected CircuitDataModel circuitModel;

    public TargetCircuitFragment() {

    }

    /**
     * Must be called before onCreateView; the title and the settings request both use these
     * values.
     */
    public void setDeviceInfo(int deviceLabelRes, String deviceType) {
        this.deviceLabelRes = deviceLabelRes;
        this.deviceType = deviceType;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractListBinding.inflate(inflater);
        final ListItemModel viewModel = new ListItemModel();
        binding.setModel(viewModel);
        binding.setClickListener(this);
        binding.setItemClickListener(this);

        // The device label is put into target_circuit_title's placeholder.
        viewModel.setTitle(getString(R.string.target_circuit_title, getString(deviceLabelRes)));

        // サーバーへ設定した制御モードの回路データを取得を要求
        requestCircuitSetting();
        return binding.getRoot();
    }

    /*「保存」ボタンイベント
     *  */
    protected void onSaveAction() {
    }

    /**
     * 回路の選択状態を更新
     * <ul>
     *     <li>4回路まで選択可能のため、選択回路を管理する</li>
     * </ul>
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView has already toggled the tapped row, so the count includes it. With four
        // checked, a fifth tap gives 5, is undone and shows the error.
        ListView lv = (ListView) parent;
        // 編集内容が変更
        dirty = true;
        // 現在回路選択数を取得
        int count = lv.getCheckedItemCount();
        // 選択された項目の状態が変化した
        CircuitDataModel.CtNoStatusPair pair = (CircuitDataModel.CtNoStatusPair) lv.getItemAtPosition(position);
        AppLog.verbose(TAG, "check count is " + count);
        // Checked before the count, so "ct58" is refused even when fewer than four circuits are
        // checked.
        if (pair.getCtNo().equals("ct58")) {
            pair.setChecked(false);
            lv.setItemChecked(position, false);
            // Falls back to circuit_name_unknown when no display name is found for the circuit.
            showEvCircuitError(HemsUtils.circuitDisplayName(getContext(), pair.getCtNo(), getContext().getString(R.string.circuit_name_unknown)));
        } else if (count > 4) {
            // 回路の選択数が４つより多い
            pair.setChecked(false);
            lv.setItemChecked(position, false);
            showOver4Error();
        } else {
            // Copies the list's state into the model, so unchecking a row is always allowed.
            pair.setChecked(lv.isItemChecked(position));
        }
    }

    @Override
    public void onClick(View v) {
        // 操作の可否判断
        if (!isClickAllowed()) {
            return;
        }
        // 操作不可にする
        blockClicks();

        switch (v.getId()) {
            case R.id.buttonSave:
                if (circuitModel == null) {
                    return;
                }
                // 保存
                onSaveAction();
                break;
            case R.id.buttonCancel:
                // 戻る
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 編集ダイアログを表示
     *
     * @param message ダイアログのメッセージ
     */
    protected void showDialog(String message) {
        // Only one dialog is kept; the old one is closed before a new helper is made.
        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }
        dialogHelper = new AlertDialogHelper();
        // Callers set messageType before calling; only the discard confirm gets yes/no buttons.
        if (messageType == CircuitMessageType.EDIT_CANCEL_CONFIRM_MESSAGE) {
            dialogHelper.showConfirmMessageDialog(getActivity(), message, this);
        } else {
            dialogHelper.showMessageDialog(getActivity(), message, this);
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
        // Error dialogs reuse this listener, but any of their buttons only closes the dialog.
        if (messageType == CircuitMessageType.EDIT_CANCEL_CONFIRM_MESSAGE && DialogInterface.BUTTON_POSITIVE == which) {
            // 編集画面に戻る
            if (this.parentFragment != null) {
                this.parentFragment.onChildClosed(this);
            }
        }
    }

    /**
     * エラーメッセージ <br>
     * EVコンセントの回路を選択した場合
     */
    private void showEvCircuitError(String circuitName) {
        messageType = CircuitMessageType.ERROR_REGISTER_EV_CIRCUIT_MESSAGE;
        // Locale.ENGLISH keeps the format from using the device locale.
        showDialog(String.format(Locale.ENGLISH, getString(R.string.target_circuit_ev_error), circuitName));
    }

    /**
     * エラーメッセージ<br>
     * 見守り機能の回路選択で４つより多い選択
     */
    private void showOver4Error() {
        messageType = CircuitMessageType.ERROR_TARGET_CIRCUIT_OVER_4_MESSAGE;
        showDialog(getString(R.string.target_circuit_over_4_error));
    }

    /**
     * サーバーへ設定した制御モードの回路データを取得を要求
     */
    private void requestCircuitSetting() {
        JSONObject jo = RequestBuilder.createTargetCircuitSettingParams(this.deviceType);
        requestApi(ApiRequest.REQUEST_TARGET_CIRCUIT_SETTING, jo);
    }

    @Override
    public void onResult(Object resultObj, int apiNo) {
        super.onResult(resultObj, apiNo);
        if (apiNo == 10000) {
            // A null success result is ignored, so the list stays empty and circuitModel stays as
            // it was.
            if (resultObj == null) {
                return;
            }
            // 制御対象済みの回路一覧を取得する
            if (resultObj instanceof TargetCircuitSetting) {
                TargetCircuitSetting result = (TargetCircuitSetting) resultObj;
                FunctionTargetCircuitResult targets = result.getFunctionTargetCircuitResult();
                // A reply without targets is treated as empty, which gives an empty list instead
                // of an exception.
                if (targets == null) {
                    // 空の結果を使用する
                    targets = new FunctionTargetCircuitResult();
                }
                populateCircuits(targets);
            }
        } else if (apiNo == 10001 && resultObj instanceof ApiResult) {
            // API実行エラー
            ApiResult apiResult = (ApiResult) resultObj;
            HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
        }
    }

    @Override
    public boolean onBackPressed() {
        if (dirty) {
            messageType = CircuitMessageType.EDIT_CANCEL_CONFIRM_MESSAGE;
            showDialog(getString(R.string.edit_discard_confirm));
            return false;
        }
        // With no edits, the back press goes straight to BaseFragment.
        return super.onBackPressed();
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        // 子画面を閉じる
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            tabFragment.showFragmentWithStack(childScreen.getClass().toString());
        }
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) {

    }

    /**
     * データのリストを画面に表示
     *
     * @param result コンセントや回路の設定結果
     */
    protected void populateCircuits(FunctionTargetCircuitResult result) {
        try {
            // 回路の一覧
            circuitModel = new CircuitDataModel();
            List<CircuitDataModel.CtNoStatusPair> targets = circuitModel.getItems();

            // マイアプライアンスの回路一覧と繋ぐ
            List<AppInfo.CircuitDetail> circuits = (List<AppInfo.CircuitDetail>) ApplianceUtils.getSortedCircuits(getActivity());
            for (AppInfo.CircuitDetail circuitDetail : circuits) {
                // 回路のON/OFF状態
                for (CircuitSettingState model : result.getTargets()) {
                    if (circuitDetail.mCircuitNo.equals(model.getCtNo())) {
                        // 回路のオンオフ情報を取得
                        boolean onOff = model.getOnOff().equals("1");
                        // クラス「CtNoStatusPair」を作成
                        CircuitDataModel.CtNoStatusPair pair = new CircuitDataModel.CtNoStatusPair(circuitDetail.mPlaceName,
                                circuitDetail.mName, circuitDetail.mCircuitNo, onOff);
                        targets.add(pair);
                    }
                }
            }

            // 回路のリスト
            CircuitListAdapter circuitsAdapter = new CircuitListAdapter(getActivity(), targets);
            binding.listView.setAdapter(circuitsAdapter);
        } catch (Exception e) {
            // Any error is only printed; the adapter may then not be set for this result.
            e.printStackTrace();
        }
    }

}
