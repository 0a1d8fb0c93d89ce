/*
 * A settings menu screen that inflates its binding and enables or disables part of it from the
 * current function level and a measurement setting. It then fetches the device node list in the
 * background and sets the binding's expanded and checked flags from which node types are present.
 * A progress indicator is shown while that request is subscribed and closed when it ends, and
 * onDestroyView disposes the request. Each click handler ignores the tap unless clicks are allowed
 * and then blocks further clicks before acting. Most handlers open a child screen with this
 * fragment as its parent, and onChildClosed asks the drawer container to show that child by its
 * class-name key.
 */
package app.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import analytics.AppSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.databinding.ContentBinding;
import app.energy.cache.FunctionLevelManager;
import app.ui.appliance.MelvoZoFragment;
import app.ui.appliance.ReturnNotifyFragment;
import app.util2.AppLog;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;




import screen.ChildScreen;

/**
 * 設定メニュー画面。
 */
public class ControlSettingMenuFragment extends BaseFragment {

    private static final String TAG = "Q";

    /**
     * バインディング。
     */
    private ContentBinding binding;

    /**
     * {@link CompositeDisposable}。
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * メンバー変数を初期化します。
     */
    public ControlSettingMenuFragment() {
        // The layout resource and screen id are stored in fields inherited from BaseFragment.
        layoutResId = R.layout.return_notify_setting_layout;
        screenId = "DISP_4720";
    }

    /**
     * 新しいインスタンスを作成します。
     *
     * @return 作成したインスタンス。
     */
    public static ControlSettingMenuFragment newInstance() {
        return new ControlSettingMenuFragment();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment context, Object args) {
        return super.attachParent(parent, context, args);
    }

    @Override
    public void onResult(Object arg, int what) {
        super.onResult(arg, what);
    }

    @Override
    public void onChildClosed(ChildScreen childScreen) {
        FragmentManager fragmentManager = getFragmentManager();
        // The container is looked up by the fragment_drawer id and cast to TabFragment; if it is
        // not found, nothing is shown.
        TabFragment containerFragment = (TabFragment) fragmentManager.findFragmentById(R.id.fragment_drawer);
        if (containerFragment != null) {
            // The key is Class.toString of the child, such as "class " followed by the full class
            // name. This is the same expression openChildFragment passes to navigate as the tag,
            // so the two keys match.
            containerFragment.showFragmentWithStack(childScreen.getClass().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContentBinding.inflate(inflater, container, false);
        // Binding this fragment as the view model lets the layout call its public onClick methods.
        binding.setViewModel(this);

        // The type 3 function level always disables the control, whatever the measurement setting.
        // Otherwise the enabled state follows AppSettings.isMeasurementUnitOne().
        if (FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel())) {
            binding.setEnabled(false);
        } else {
            binding.setEnabled(AppSettings.isMeasurementUnitOne());
        }

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the handler writes to the binding. doOnSubscribe registers the disposable and
        // shows progress. doFinally closes progress after both success and failure.
        DeviceRequests.getNodeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .doFinally(() -> hideLoading(this))
                .subscribe((result, error) -> onControlNodesLoaded(result, error));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps a late response from reaching onControlNodesLoaded after binding
        // is set to null on the next line.
        disposables.clear();
        binding = null; // onCreateView のバインド解除
        super.onDestroyView();
    }

    public void onClickCancelButton(View v) {
        AppLog.info(TAG, "onClickCancelButton");

        if (!isClickAllowed()) return;
        blockClicks();

        // Without a parent the cancel tap only blocks clicks and logs.
        if (parentFragment != null) {
            this.parentFragment.onChildClosed(this);
        }
    }

    public void onClickReturnNotifyTimeSetting(View v) {
        AppLog.info(TAG, "onClickReturnNotifyTimeSetting");

        if (!isClickAllowed()) return;
        blockClicks();

        openChildFragment(new ReturnNotifyTimeSettingFragment());
    }

    public void onClickSettingAlauno(View view) {
        AppLog.info(TAG, "onClickSettingAlauno");
        if (!isClickAllowed()) return;
        blockClicks();

        openChildFragment(MelvoZoFragment.createWiredLanInstance());
    }

    public void onClickSettingLock(View v) {
        AppLog.info(TAG, "onClickSettingLock");
        if (!isClickAllowed()) return;
        blockClicks();

        openChildFragment(MelvoZoFragment.createElectricLockInstance());

    }

    public void onClickTargetCircuitEdit(View v) {
        AppLog.info(TAG, "onClickTargetCircuitEdit");

        if (!isClickAllowed()) return;
        blockClicks();

        openChildFragment(new ReturnNotifyFragment());
    }

    /**
     * 画面表示設定
     */
    private void onControlNodesLoaded(ControlNodeListData result, Throwable error) {
        // A null result, as when only error is set, a non-OK HTTP status or an error flag returns
        // early and leaves both binding flags unchanged.
        if (result == null || !result.isHttpStatusOk() || result.hasError()) {
            return;
        }

        // Expanded tracks whether an Alauno node exists, and checked tracks whether an
        // ElectricLock node exists.
        binding.setExpanded(result.hasNode(DeviceType.Alauno));
        binding.setChecked(result.hasNode(DeviceType.ElectricLock));
    }

    private void openChildFragment(BaseFragment childFragment) {
        // This fragment is passed as the parent so a child can report back through
        // onChildClosed.
        navigate(childFragment, this, null, childFragment.getClass().toString());
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
        // Progress appears as soon as the request is subscribed and is closed only by hideLoading
        // in doFinally.
        showProgress(R.string.progress_common);
    }

    private static void hideLoading(ControlSettingMenuFragment fragment) {
        fragment.forceCloseProgress();
    }
}
