/*
 * Circuit-selection screen for the return notification, using the "atHome" device type and the
 * DISP_4730 screen id on the shared TargetCircuitFragment.
 */
package app.ui.appliance;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTargetCircuitGraphFragment;

/**
 * 帰宅通知の対象回路を設定するフラグメント
 */
public class ReturnNotifyFragment extends TargetCircuitFragment {

    public ReturnNotifyFragment() {
        // Runs in the constructor so the label and device type are set before onCreateView uses
        // them.
        setDeviceInfo(R.string.return_notify_label, "atHome");
        this.layoutResId = R.layout.target_circuit_edit_layout;
        this.screenId = "DISP_4730";
    }

    /**
     * 回路グラフ画面へ遷移する
     */
    @Override
    protected void onSaveAction() {
        // Passes the edited circuit model on to the graph screen.
        navigate(new ReturnNotifyTargetCircuitGraphFragment(), this, this.circuitModel,
                ReturnNotifyTargetCircuitGraphFragment.class.toString());
    }
}
