/*
 * Drives the settings menu screen: it keeps a bindable state object of feature flags and routes
 * each tapped button to a child screen, an external URL or a multi-step flow. Flags come from the
 * current function level and an account setting, and the layout reads them through
 * SettingMenuState. Child screens are pushed onto the drawer TabFragment with their class string
 * as stack key, and onChildClosed reuses that key. The device-delete flow chains requests and
 * dialogs: user check, linking check, delete choice, confirmation, deleteAccount, then a final
 * dialog that quits the app. state exists only from onCreateView on, so updateMenuState and
 * reloadMenu must run after the view is created.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentActivity;

import app.account.GetDeviceHaveUserRequest;
import app.account.SpsCompanyUserIdRequest;
import app.account.UserAccountDeleter;
import app.databinding.SettingMenuFragmentBinding;
import app.energy.cache.FunctionLevelManager;
import app.notify.NotifySettingFragment;
import app.ui.appliance.CircuitSelectFragment;
import app.notify.EneFarmNotifySettingFragment;
import app.upnp.AisegDiscovery;
import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.AppSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.account.DeviceRequests;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import screen.ChildScreen;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.GetSPSCompanyUserIdRefLinkingInfoData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.setting.DeleteUserAccountData;
import com.zennolor.jp.hems.app.data.entity.setting.GetDeviceHaveUserData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

public class SettingMenuFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SettingMenuFragment";

    private SettingMenuFragmentBinding binding;
    /**
     * Created in onCreateView and bound to the layout. It is null before that, so updateMenuState,
     * reloadMenu and the device-delete branch of onClick rely on the view already existing.
     */
    private SettingMenuState state;
    /**
     * Holds the node-list subscriptions registered by trackFirstLoad and trackSecondLoad.
     * onDestroyView calls clear rather than dispose, so the container can still accept
     * subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each setter writes its field and raises a fixed property id only when the value actually
     * changes. Repeating a call with the same value therefore causes no rebinding. setAiSegType2
     * and setAiSegType3 instead change enefarmNode as a side effect.
     */
    public static class SettingMenuState extends BaseObservable {

        private boolean userRegistered = false;
        private boolean aiSegExists = false;
        private boolean aiSegType2 = false;
        private boolean aiSegType3 = false;

        private boolean enefarmNode = false;

        private boolean ecoModeNotifyEnabled = false;
        private boolean outdoorTemperatureNotifyEnabled = false;
        private boolean enefarm2018Node = false;

        /**
         * Written only by reloadMenu. It is false when a controller exists but no node-list load
         * applies, and true otherwise.
         */
        private boolean reloadPending = false;

        public String getVersion() {
            return "1.19.3";
        }

        public boolean isAiSegType2() {
            return aiSegType2;
        }

        public boolean isAiSegType3() {
            return aiSegType3;
        }

        public boolean isAiSegExists() {
            return aiSegExists;
        }

        public boolean isEnefarmNode() {
            return enefarmNode;
        }

        public boolean isUserRegistered() {
            return userRegistered;
        }

        public boolean isEcoModeNotifyEnabled() {
            return ecoModeNotifyEnabled;
        }

        public boolean isEnefarm2018Node() {
            return enefarm2018Node;
        }

        public boolean isReloadPending() {
            return reloadPending;
        }

        public boolean isOutdoorTemperatureNotifyEnabled() {
            return outdoorTemperatureNotifyEnabled;
        }

        /**
         * Reads the same field as isAiSegType2, so both getters always agree.
         */
        public boolean isAiSegType2Enabled() {
            return aiSegType2;
        }

        /**
         * Besides its own field, this writes enefarmNode directly rather than through
         * setEnefarmNode, and raises ids 4 and 59 instead of the id setEnefarmNode uses. For
         * example, false to true sets both aiSegType2 and enefarmNode to true.
         */
        void setAiSegType2(boolean enable) {
            if (aiSegType2 != enable) {
                aiSegType2 = enable;
                enefarmNode = enable;
                notifyPropertyChanged(4);
                notifyPropertyChanged(59);
            }
        }

        /**
         * Raises no id of its own; any notification comes from setEnefarmNode, which fires only if
         * enefarmNode changes. If setAiSegType2(true) already made enefarmNode true, then
         * setAiSegType3(true) stores the flag without any notification.
         */
        void setAiSegType3(boolean enable) {
            if (aiSegType3 != enable) {
                aiSegType3 = enable;
                setEnefarmNode(enable);
            }
        }

        void setAiSegExists(boolean enable) {
            if (aiSegExists != enable) {
                aiSegExists = enable;
                notifyPropertyChanged(5);
            }
        }

        void setEnefarmNode(boolean enable) {
            if(enefarmNode != enable) {
                enefarmNode = enable;
                notifyPropertyChanged(6);
            }
        }

        public void setUserRegistered(boolean enable) {
            if (userRegistered != enable) {
                userRegistered = enable;
                notifyPropertyChanged(54);
            }
        }

        void setEcoModeNotifyEnabled(boolean enable) {
            if (ecoModeNotifyEnabled != enable) {
                ecoModeNotifyEnabled = enable;
                notifyPropertyChanged(55);
            }
        }

        void setEnefarm2018Node(boolean enable) {
            if (enefarm2018Node != enable) {
                enefarm2018Node = enable;
                notifyPropertyChanged(56);
            }
        }

        void setReloadPending(boolean enable) {
            if (reloadPending != enable) {
                reloadPending = enable;
                notifyPropertyChanged(57);
            }
        }

        void setOutdoorTemperatureNotifyEnabled(boolean enable) {
            if (outdoorTemperatureNotifyEnabled != enable) {
                outdoorTemperatureNotifyEnabled = enable;
                notifyPropertyChanged(58);
            }
        }
    }

    public SettingMenuFragment() {
        layoutResId = R.layout.setting_menu_layout;
        // Passed to showSystemError by searchAiSeg as the screen identifier.
        screenId = "DISP_0210";
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object param) {
        return super.attachParent(tab, parent, param);
    }

    @Override
    public void onResult(Object result, int requestCode) {
        super.onResult(result, requestCode);
    }

    /**
     * Looks up the drawer TabFragment by container id and asks it to show the entry keyed by the
     * closed child's class string. That is the same string form onClick passes to pushFragment. If
     * no drawer fragment is attached, nothing happens.
     */
    @Override
    public void onChildClosed(ChildScreen child) {
        TabFragment frag = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (frag != null) {
            frag.showFragmentWithStack(child.getClass().toString());
        }
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view, and bind wraps that existing view instead of
        // inflating a second one.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        binding = SettingMenuFragmentBinding.bind(root);

        // A new state object per view creation, so every flag starts false until updateMenuState
        // runs in onViewCreated.
        state = new SettingMenuState();
        binding.setSettingMenuHandler(state);
        binding.setClickListener(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending node-list loads before the view goes away, so their callbacks cannot
        // write to state for a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so state already exists here.
        updateMenuState();
    }

    @Override
    public void onClick(View v) {
        TabFragment parent = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        BaseFragment frag = null;
        // Without a drawer fragment every button is ignored, including the ones that only open a
        // URL.
        if (parent == null) return;

        MainActivity act = (MainActivity) getActivity();
        Object tag = v.getTag();
        // Dispatch uses the view's tag, not its id. A view whose tag is missing or not an Integer
        // maps to -1, matches no case, and the tap does nothing.
        int id = (tag instanceof Integer) ? (Integer) tag : -1;
        switch (id) {
            case R.id.btn_setting_ai_seg:
                // Only search, device delete and logout check isClickAllowed() and call blockClicks() before
                // starting.
                if (!isClickAllowed()) return;
                blockClicks();

                {
                    // The lambda forwards the dialog result to onSearchConfirmed, which starts the
                    // search only on the positive button.
                    SettingMenuFragment myFrag = this;
                    new AlertDialogHelper().showMessageChoiceDialog(
                        getActivity(),
                        getString(R.string.search_controller_confirm),
                        (thisDialog, which) -> myFrag.onSearchConfirmed(thisDialog,which)
                    );
                }
                break;

            case R.id.btn_setting_ai_seg2:
                frag = new SettingAiSEGFragment();
                // Each screen button follows this pattern: push with this fragment as parent, no
                // parameter and the class string as tag, then refresh the activity's content area.
                parent.pushFragment(frag, this, null, SettingAiSEGFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_notify_setting:
                frag = new NotifySettingFragment();
                parent.pushFragment(frag, this, null, NotifySettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_outdoor_temperature_notify_setting:
                frag = OutdoorTemperatureNotifySettingFragment.newInstance();
                parent.pushFragment(frag, this, null, OutdoorTemperatureNotifySettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_circuit_select:
                frag = new CircuitSelectFragment();
                parent.pushFragment(frag, this, null, CircuitSelectFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_setting_sps_regist:
                // Progress stays visible until one of the two callbacks below dismisses it.
                showProgress(R.string.progress_common);
                new SpsCompanyUserIdRequest(act, new SpsCompanyUserIdRequest.SpsCompanyUserIdCallback() {
                    @Override
                    public void onSuccess(GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo status) {
                        dismissProgress();
                        // NOT_LINKING opens registration on the activity. Every other status shows
                        // the result message that status supplies.
                        if (status == GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo.NOT_LINKING) {
                            parent.getLayoutResId();
                            act.showSpsRegistLoginSelected();
                        } else {
                            new AlertDialogHelper().showResultMessage(act, status.getResultMessageId());
                        }
                    }

                    @Override
                    public void onError(ApiRequest request, ApiResult result, String tag) {
                        dismissProgress();
                        HemsUtils.showErrorDialog(act, result, getScreenId());
                    }
                }).requestSpsCompanyUserIdRefLinkingInfo(false);
                break;

            case R.id.btn_removal_code_setting:
                frag = new RemovalCodeSettingFragment();
                parent.pushFragment(frag, this, null, RemovalCodeSettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_device_setting:
                frag = new DeviceSettingFragment();
                parent.pushFragment(frag, this, null, DeviceSettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_device_delete:
                if (!isClickAllowed()) return;
                blockClicks();

                // The server-side user check runs only when the function level reports type 2 or
                // any controller. Otherwise the flow goes straight to the no-link dialog, which
                // offers only a full delete.
                if (state.isAiSegType2() || state.isAiSegExists()) {
                    checkDeviceUsers();
                } else {
                    showNoLinkDialog();
                }
                break;

            case R.id.btn_ene_farm_setting:
                frag = EneFarmNotifySettingFragment.newInstance();
                parent.pushFragment(frag, this, null, EneFarmNotifySettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_eco_mode_notify_setting:
                frag = EcoModeNotifySettingFragment.newInstance();
                parent.pushFragment(frag, this, null, EcoModeNotifySettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_thermal_adjust_comfortable_control:
                frag = ThermalAdjustmentComfortableControlSettingFragment.newInstance();
                parent.pushFragment(frag, this, null, ThermalAdjustmentComfortableControlSettingFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_open_source_setting:
                frag = new OpenSourceWebViewFragment();
                parent.pushFragment(frag, this, null, OpenSourceWebViewFragment.class.toString());
                act.refreshContentFragment();
                break;

            case R.id.btn_help:
                // The help, privacy policy and terms buttons each open a URL read from a string
                // resource in the current context.
                HemsUtils.launchUrlResDefault(requireContext(), R.string.help_url);
                break;

            case R.id.btn_privacy_policy:
                HemsUtils.launchUrlResDefault(requireContext(), R.string.privacy_policy_url);
                break;

            case R.id.btn_rule:
                HemsUtils.launchUrlResDefault(requireContext(), R.string.terms_url);
                break;

            case R.id.btn_logout:
                if (!isClickAllowed()) return;
                blockClicks();

                act.logout();
                break;
        }
    }

    /**
     * Flags are refreshed first, because the branches below read them. For example, with a type-2
     * level only, one node-list load starts and reloadPending becomes true.
     */
    public void reloadMenu() {
        AppLog.verbose(TAG, "reloadMenu");
        updateMenuState();

        if(state.isAiSegType2()) {
            final SettingMenuFragment loader = this;
            // Both loads run the request on the IO scheduler and apply results on the main thread.
            // doOnSubscribe registers the upstream for cancellation and shows progress. doFinally
            // closes progress on success, error or disposal.
            DeviceRequests.getNodeList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(loader::trackFirstLoad)
                    .doFinally(() -> finishFirstLoad(loader))
                    .subscribe(
                            res -> applyEcoModeSettings(res),
                            err -> onEcoModeError(err)
                    );
        }
        
        // Independent of the block above; if both flags are set, two node-list requests run.
        // Whichever finishes last decides enefarm2018Node.
        if(state.isAiSegType3()) {
            final SettingMenuFragment loader = this;
            DeviceRequests.getNodeList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(loader::trackSecondLoad)
                    .doFinally(() -> finishSecondLoad(loader))
                    .subscribe(
                            res -> applyEnefarmSettings(res),
                            err -> onEnefarmError(err)
                    );
        }

        // Trace: exists=true with type2=false and type3=false gives false. exists=false with all
        // false gives true. Any type-2 or type-3 level gives true.
        if(!state.isAiSegType2() && !state.isAiSegType3() && state.isAiSegExists()){
            state.setReloadPending(false);
        }else{
            state.setReloadPending(true);
        }
    }

    /**
     * AiSEGを検索.
     */
    private void searchAiSeg() {
        FragmentActivity act = getActivity();
        // getActivity is null when the fragment is detached; in that case no search or dialog is
        // attempted.
        if (act == null) return;

        HemsApplication app = HemsApplication.getInstance();
        // The search proceeds only when isMobileNetwork reports true for this activity. Otherwise
        // the not-found error appears at once and discovery never starts.
        if (!app.isMobileNetwork(act)) {
            HemsUtils.showSystemError(getActivity(), screenId, getString(R.string.lan_search_controller_not_found));
            return;
        }

        // Called before each new discovery so that only the listener below is registered for this
        // search.
        app.clearSearchCallback();

        app.searchAiSegLink(act, new AisegDiscovery.DiscoveryListener() {
                    @Override
                    public void onStarted(AisegDiscovery.SearchDialog dialog) {
                        AppLog.info(TAG, "onSearchAiSEGStart");
                        dialog.show();
                    }
                    @Override
                    public void onFinished(boolean isCancel, AisegDiscovery.SearchDialog dialog) {
                        AppLog.info(TAG, "onSearchAiSEGFinish");

                        dialog.dismiss();
                        // A finish without cancellation means no device answered, so the not-found
                        // error is shown. A cancelled search closes silently.
                        if (!isCancel) {
                            HemsUtils.showSystemError(SettingMenuFragment.this.getActivity(), screenId, getString(R.string.lan_search_controller_not_found));
                        }
                    }
                    @Override
                    public void onDeviceFound(AisegDiscovery disc, AisegDiscovery.SearchDialog dialog, AisegDiscovery.DeviceInfo info) {
                        AppLog.info(TAG, "onDiscoverAiSEG: uri=" + info);
                        dialog.dismiss();
                        // Stops discovery at the first device found, then opens the location URL
                        // that device reported.
                        disc.stop();
                        HemsUtils.launchUrl(requireContext(), info.getLocation());
                    }
                }
        );
    }

    /**
     * remain is the partial flag chosen in the dialogs. It is true only through the
     * keep-controller choice in showDeleteDialog, and false from the no-link path and the
     * delete-all choice.
     */
    private void deleteAccount(boolean remain) {
        showProgress(R.string.progress_common);
        UserAccountDeleter deleter = new UserAccountDeleter(getActivity(), new UserAccountDeleter.UserAccountCallback() {
            @Override
            public void onSuccess(final DeleteUserAccountData.DeleteUserAccountDataStatus status) {
                dismissProgress();

                // Both error statuses lead to a dialog whose dismissal quits the app, as does
                // SUCCEEDED. Any other status only hides progress and leaves the user on this
                // screen.
                if (status == DeleteUserAccountData.DeleteUserAccountDataStatus.ERR_UNKNOWN || status == DeleteUserAccountData.DeleteUserAccountDataStatus.ERR_SPSQUIT) {
                    showUnknownErrorDialog();
                }
                if (status == DeleteUserAccountData.DeleteUserAccountDataStatus.SUCCEEDED) {
                    showDeleteSuccessDialog();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiResult result, String tag) {
                dismissProgress();
                HemsUtils.showErrorDialog(SettingMenuFragment.this.getActivity(), result, getScreenId());
            }
        });
        deleter.deleteUserAccount(remain);
    }

    /**
     * Decides which delete path applies. LOGINUSER_ONLY asks about linking first, LOGINUSER_AOTHER
     * checks linking directly, and any other status only hides progress.
     */
    private void checkDeviceUsers() {
        showProgress(R.string.progress_common);
        GetDeviceHaveUserRequest request = new GetDeviceHaveUserRequest(getActivity(), new GetDeviceHaveUserRequest.GetDeviceHaveUserListener() {
            @Override
            public void onStatus(GetDeviceHaveUserData.GetDeviceHaveUserDataStatus status) {
                dismissProgress();
                if (status == GetDeviceHaveUserData.GetDeviceHaveUserDataStatus.LOGINUSER_ONLY) {
                    showLinkingDialog();
                }
                if (status == GetDeviceHaveUserData.GetDeviceHaveUserDataStatus.LOGINUSER_AOTHER) {
                    checkSpsLinking();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiResult result, String tag) {
                dismissProgress();
                HemsUtils.showErrorDialog(SettingMenuFragment.this.getActivity(), result, getScreenId());
            }
        });
        request.requestDeviceHaveUser();
    }

    private void checkSpsLinking() {
        showProgress(R.string.progress_common);
        int functionLevel = FunctionLevelManager.currentFunctionLevel();
        // A type-3 level skips the request entirely. Progress is shown and dismissed at once, and
        // the user gets the full-delete-only dialog.
        if (FunctionLevelData.isAiSEGType3(functionLevel)) {
            dismissProgress();
            showNoLinkDialog();
        } else {
            SpsCompanyUserIdRequest request = new SpsCompanyUserIdRequest(getActivity(), new SpsCompanyUserIdRequest.SpsCompanyUserIdCallback() {
                @Override
                public void onSuccess(GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo status) {
                    dismissProgress();
                    // Both statuses route to the no-link dialog, which has no keep-controller
                    // option. Only the remaining statuses reach the three-way delete choice.
                    if (status == GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo.NOT_LINKING ||
                            status == GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo.ERR_OVER_MAX_USER) {
                        showNoLinkDialog();
                    } else {
                        showDeleteDialog();
                    }
                }

                @Override
                public void onError(ApiRequest request, ApiResult result, String tag) {
                    dismissProgress();
                    HemsUtils.showErrorDialog(SettingMenuFragment.this.getActivity(), result, getScreenId());
                }
            });
            request.requestSpsCompanyUserIdRefLinkingInfo(true);
        }
    }

    /**
     * Order matters because setAiSegType2 writes enefarmNode directly. From all false, a
     * type-2-only level sets enefarmNode true, and the unchanged type-3 flag leaves it true. A
     * type-3-only level sets it through setEnefarmNode instead. userRegistered comes from
     * AppSettings.isMeasurementUnitOne, not from the function level.
     */
    private void updateMenuState() {
        int functionLevel = FunctionLevelManager.currentFunctionLevel();

        state.setAiSegExists(FunctionLevelData.isAiSEGExists(functionLevel));
        state.setUserRegistered(AppSettings.isMeasurementUnitOne());
        state.setAiSegType2(FunctionLevelData.isAiSEGType2(functionLevel));
        state.setAiSegType3(FunctionLevelData.isAiSEGType3(functionLevel));
    }

    /**
     * Yes leads to the confirmation with partial set to false, so this path can only delete
     * everything.
     */
    private void showNoLinkDialog() {

        SettingMenuFragment myFrag = this;
        new AlertDialogHelper().showChoiceDialog(
            getActivity(),
            R.string.no_link_dialog_title,
            R.string.no_link_dialog_message,
            R.string.dialog_button_yes,
            R.string.dialog_button_cancel,
            (thisDialog, which)->myFrag.onAiSegRemoveDialogResult(thisDialog,which)
        );

    }

    private void showDeleteSuccessDialog(){
        SettingMenuFragment myFrag = this;
        new AlertDialogHelper().showMessageDialog(
            getActivity(), 
            getString(R.string.delete_account_done),
            (thisDialog) -> myFrag.onDeleteDialogDismissed(thisDialog)
        );
    }

    /**
     * The app quits once the success message is dismissed, so no further screen of this fragment
     * is shown.
     */
    private void onDeleteDialogDismissed(DialogInterface dialog){
        ((MainActivity) getActivity()).quitApp();
    }

    private void onAiSegRemoveDialogResult(DialogInterface dialog,int which){
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Full delete: this path never offers to keep the controller.
                showConfirmDialog(false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ((TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer)).getLayoutResId();
                break;
        }
    }

    /**
     * partial is captured in the lambda so the confirmed choice reaches deleteAccount unchanged.
     */
    private void showConfirmDialog(boolean partial) {
        SettingMenuFragment myFrag = this;
        new AlertDialogHelper().showChoiceDialog(
            getActivity(),
            R.string.delete_account_confirm_title,
            R.string.delete_account_confirm_message,
            R.string.dialog_button_yes,
            R.string.dialog_button_cancel,
            (thisDialog,which)->myFrag.onAiSegDeleteDialogResult(partial,thisDialog,which)
        );
        
    }

    private void onAiSegDeleteDialogResult(boolean partial,DialogInterface dialog,int which){
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Only the positive button starts deletion; the request runs only after this
                // second confirmation.
                deleteAccount(partial);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ((TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer)).getLayoutResId();
                break;
        }
    }

    private void showUnknownErrorDialog() {
        SettingMenuFragment myFrag = this;
        new AlertDialogHelper().showMessageDialog(
            getActivity(),
            getString(R.string.delete_account_unknown_error),
            (dialog)->myFrag.onAiSegDialogDismissed(dialog)
        );
    }

    /**
     * The unknown-error dialog also quits the app on dismissal, like the success dialog.
     */
    private void onAiSegDialogDismissed(DialogInterface dialog){
        ((MainActivity) getActivity()).quitApp();
    }

    /**
     * Three-way choice. onUserDeleteDialogResult treats the positive button as a partial delete
     * that keeps the controller, and the negative button as a full delete.
     */
    private void showDeleteDialog() {
        SettingMenuFragment myFrag = this;
        new AlertDialogHelper().showMultiChoiceDialog(
            getActivity(),
            R.string.delete_account_title, 
            R.string.delete_account_message,
            R.string.delete_account_keep_controller, 
            R.string.delete_account_all, 
            R.string.dialog_button_cancel,
            (dialog,which)->myFrag.onUserDeleteDialogResult(dialog,which)
        );
    }

    private void onUserDeleteDialogResult(DialogInterface dialog,int which){
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // true becomes the remain argument of deleteAccount.
                showConfirmDialog(true);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                showConfirmDialog(false);
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                TabFragment frag = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
                frag.getLayoutResId();
                break;
        }
    }

    private void showLinkingDialog() {
        SettingMenuFragment myFrag = SettingMenuFragment.this;
        new AlertDialogHelper().showChoiceDialog(
            getActivity(), 
            R.string.sps_link_dialog_title, 
            R.string.sps_link_dialog_message, 
            R.string.dialog_button_yes,
            R.string.dialog_button_cancel,
            (thisDialog,which)->myFrag.onLinkingDialogResult(thisDialog,which)
        );
       
    }

    /**
     * Yes runs the same linking check as the multi-user path. Its result then decides between the
     * no-link dialog and the three-way delete choice.
     */
    private void onLinkingDialogResult(DialogInterface dialog,int which){
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                checkSpsLinking();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                TabFragment frag = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
                frag.getLayoutResId();
                break;
        }
    }

    private void onSearchConfirmed(DialogInterface dialog, int which) {
        switch (which) {
            // Any button other than positive leaves the search unstarted.
            case DialogInterface.BUTTON_POSITIVE:
                searchAiSeg();
            break;
        }
    }

    /**
     * Adds the subscription to disposables, so onDestroyView cancels it, and shows the shared
     * progress indicator.
     */
    private void trackFirstLoad(Disposable moduleData) { disposables.add(moduleData); showProgress(R.string.progress_common); }
    private void finishFirstLoad(SettingMenuFragment loader) { loader.forceCloseProgress(); }

    /**
     * All three flags default to false. A non-OK HTTP status or an error in the response gives the
     * same result as onEcoModeError.
     */
    private void applyEcoModeSettings(ControlNodeListData response) {
        boolean ecoModeNotifyEnabled = false;
        boolean outdoorTemperatureNotifyEnabled = false;
        boolean enefarm2018Node = false;
        if (response.isHttpStatusOk() && !response.hasError()) {
            ecoModeNotifyEnabled = response.isEcoModeNotifySettingsEnabled();
            outdoorTemperatureNotifyEnabled = response.isOutdoorTemperatureNotifySettingsEnabled();
            enefarm2018Node = response.hasEnefarm2018Node();
        }
        state.setEcoModeNotifyEnabled(ecoModeNotifyEnabled);
        state.setOutdoorTemperatureNotifyEnabled(outdoorTemperatureNotifyEnabled);
        state.setEnefarm2018Node(enefarm2018Node);
    }

    /**
     * A failed request clears the same three flags as a bad response, so the menu hides the
     * dependent entries.
     */
    private void onEcoModeError(Throwable err) {
        state.setEcoModeNotifyEnabled(false);
        state.setOutdoorTemperatureNotifyEnabled(false);
        state.setEnefarm2018Node(false);
    }
    private void trackSecondLoad(Disposable moduleData) { disposables.add(moduleData); showProgress(R.string.progress_common); }
    private void finishSecondLoad(SettingMenuFragment loader) { loader.forceCloseProgress(); }
    /**
     * Both flags take the value of hasEnefarm2018Node. This overwrites the enefarmNode value that
     * updateMenuState set from the function level; a bad response sets both to false.
     */
    private void applyEnefarmSettings(ControlNodeListData response) {
        boolean enefarm2018Node = false;
        if (response.isHttpStatusOk() && !response.hasError()) {
            enefarm2018Node = response.hasEnefarm2018Node();
        }
        state.setEnefarm2018Node(enefarm2018Node);
        state.setEnefarmNode(enefarm2018Node);
    }
    private void onEnefarmError(Throwable err) {
        state.setEnefarm2018Node(false);
        state.setEnefarmNode(false);
    }
}
