/*
 * Circuit-selection screen for the night-check function. It sets up the shared
 * TargetCircuitFragment with the "sleep" device type, the edit layout and the DISP_4420 screen id.
 * Save moves on to the circuit graph screen, and closing a child screen after edits asks a
 * NightInfoFragment parent to reload.
 */
package app.ui.appliance;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.NightInfoFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.NightCheckTargetCircuitGraphFragment;

import screen.ChildScreen;

/**
 * 見守り機能でチェック対象を設定するフラグメント
 */
public class NightCheckFragment extends TargetCircuitFragment {

    public NightCheckFragment() {
        // Must run before onCreateView, which uses the label for the title and "sleep" for the
        // server request.
        setDeviceInfo(R.string.night_check_label, "sleep");
        this.layoutResId = R.layout.target_circuit_edit_layout;
        this.screenId = "DISP_4420";
    }

    public static NightCheckFragment newInstance() {
        return new NightCheckFragment();
    }

    /**
     * 回路グラフ画面へ遷移する
     */
    @Override
    protected void onSaveAction() {
        // Passes the circuit model built from the server data to the graph screen as its extra.
        navigate(new NightCheckTargetCircuitGraphFragment(), this, this.circuitModel,
                NightCheckTargetCircuitGraphFragment.class.toString());
    }

    /**
     * 子画面から戻る。
     * @param childPage 子画面
     */
    @Override
    public void onChildClosed(ChildScreen childPage) {
        super.onChildClosed(childPage);

        // Reloads only if the list was edited and the parent is a NightInfoFragment; in all other
        // cases it only closes the child through super.
        if (dirty && this.parentFragment != null && this.parentFragment instanceof NightInfoFragment) {
            ((NightInfoFragment) this.parentFragment).requestNightInfo();
        }
    }
}
