/*
 * Base screen for checking selected circuits and sending them. attachParent receives the
 * CircuitDataModel as its extra. onCreateView wires the buttons, hides the checkbox views and
 * picks the info text by device type. It then either shows the device-selection prompt when
 * nothing is checked or calls onSaveAction, which does nothing here. The delete text sends every
 * item with off. A commit result moves the tab stack back and closes the parent, while errors
 * (apiNo 10001) show a dialog.
 */
package app.ui.appliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitCommit;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitGraph;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.util.List;

import org.json.JSONObject;

import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * 選択した制御対象回路を確認・送信するフラグメントの基底クラス
 *
 */
public class TargetCircuitBaseFragment extends BaseFragment
        implements View.OnClickListener, BaseApiLayout.BaseLayoutListener {

    // ラベルに表示する文字列
    private int deviceLabelRes;
    // URL中の機器種別
    private String deviceType;

    // モデルクラス
    public CircuitDataModel circuitModel;

    /**
     * setDeviceInfo must be called before onCreateView, because deviceType is read there with
     * equals.
     */
    public TargetCircuitBaseFragment() {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Cancel and back both just hand the screen to the parent's onChildClosed.
        switch (v.getId()) {
            case R.id.btnCancel:
            case R.id.btn_back:
                if (this.parentFragment != null) {
                    this.parentFragment.onChildClosed(this);
                }
                break;
            case R.id.textDeleteTarget:
                // OFFで送信する
                requestCommit(false);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from BaseFragment.onCreateView; its layout must contain every id looked
        // up below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.textDeleteTarget).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // 不要なビューを隠す
        view.findViewById(R.id.checkCircuits).setVisibility(View.GONE);
        view.findViewById(R.id.checkTitle).setVisibility(View.GONE);

        // 画面の注意文を変更する
        TextView textInfo = view.findViewById(R.id.txtInfo);
        // "atHome" gets its own fixed text. Any other type fills its label into
        // target_circuit_info, so a label "X" gives that message with "X" in its placeholder.
        if (deviceType.equals("atHome")) {
            textInfo.setText(R.string.target_circuit_info_at_home);
        } else {
            textInfo.setText(String.format(getString(R.string.target_circuit_info), getString(deviceLabelRes)));
        }

        // 選択した回路を取得
        if (countSelected() == 0) {
            View layout = view.findViewById(R.id.check_layout);
            layout.setVisibility(View.INVISIBLE);
            // 対象の機器を選択する
            View select = view.findViewById(R.id.selectDevice);
            select.setVisibility(View.VISIBLE);
        } else if (countSelected() >= 1) {
            // 設定する
            onSaveAction();
        }
        return view;
    }

    /**
     * 回路が選択されている場合の処理（サブクラスで実装）
     */
    public void onSaveAction() {
    }

    /**
     * 選択した回路の数を計算
     *
     * @return 選択した回路の数
     */
    protected int countSelected() {
        // A missing model counts as zero, which shows the selection prompt.
        int count = 0;
        if (circuitModel != null) {
            List<CircuitDataModel.CtNoStatusPair> targets = circuitModel.getItems();
            for (CircuitDataModel.CtNoStatusPair target : targets) {
                if (target.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onResult(Object resultObj, int apiNo) {
        super.onResult(resultObj, apiNo);
        // 10000 carries a successful result and 10001 an ApiResult error. A TargetCircuitGraph
        // result is accepted without action.
        if (apiNo == 10000) {
            // リクエストの結果に応じて処理
            if (resultObj instanceof TargetCircuitGraph) {
                // グラフ取得結果では何もしない
            } else if (resultObj instanceof TargetCircuitCommit) {
                //　対象回路を保存した後の結果
                if (this.parentFragment != null) {
                    // Runs only when a parent exists, because notifyListener goes on to close that
                    // parent.
                    notifyListener(this);
                }
            }
        } else if (apiNo == 10001 && resultObj instanceof ApiResult) {
            // API実行エラー
            ApiResult apiResult = (ApiResult) resultObj;
            HemsUtils.showErrorDialog(getActivity(), apiResult, getScreenId());
        }
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) {

    }

    /**
     * サーバーへ設定した制御モードの回路データを更新
     *
     * @param onOff ON/OFF
     */
    protected void requestCommit(boolean onOff) {
        // The params hold all items with their checked states, plus the device type and the flag;
        // the request goes out through BaseFragment.requestApi.
        JSONObject jo = RequestBuilder.createTargetCircuitCommitParams(circuitModel.getItems(), this.deviceType, onOff);
        requestApi(ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT, jo);
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment parentPage, Object extra) {
        // 選択した回路のリストを構成
        circuitModel = (CircuitDataModel) extra;
        return super.attachParent(parent, parentPage, extra);
    }

    protected void notifyListener(ChildScreen childScreen) {
        // The TabFragment is looked up at R.id.fragment_drawer; if it is not found, nothing is
        // shown or closed.
        TabFragment tabFragment = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (tabFragment != null) {
            // 子画面を取り除く
            tabFragment.showFragmentWithStack(childScreen.getClass().toString());
            // 親画面を閉じる
            if (this.parentFragment != null) {
                // The parent is passed as the closed child, so the parent closes itself.
                this.parentFragment.onChildClosed(this.parentFragment);
            }
        }
    }

    public void setDeviceInfo(int deviceLabelRes, String deviceType) {
        this.deviceLabelRes = deviceLabelRes;
        this.deviceType = deviceType;
    }
}
