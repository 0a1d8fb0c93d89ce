/*
 * A screen for editing one outside scene, held as a ControllableBulkModel and passed in through
 * newInstance with the maximum device count. Both values are read back in onCreate, so they are
 * ready before onViewCreated builds the ComfortSupportState held in presenter and draws one row
 * per detail model. Row clicks and header buttons open child screens, each given the same
 * bulkModel. When a child closes, onChildClosed redraws the rows or re-reads the icon, then
 * refreshes presenter. Complete validates and saves the whole model; back leads to cancel-edit and
 * delete leads to a delete request, each after a confirm dialog where one applies. Results are
 * kept in sceneChanged and sceneDeleted and reported to parentFragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.control.DeleteOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.SceneCtrlCommonData;
import com.zennolor.jp.hems.app.data.entity.control.SetCancelEditSceneInfoData;
import com.zennolor.jp.hems.app.data.entity.control.SetOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.BulkSceneView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.DevicePropertyView;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.account.CancelEditSceneRequest;
import app.account.OutsideSceneDeleter;
import app.account.SetOutsideSceneRequest;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.databinding.MelvoZoBinding;

import screen.ChildScreen;

import model.ComfortSupportState;

import property.DeviceProperty;

public class BulkSceneEditFragment
        extends BaseFragment
        implements BulkSceneEventListener {
    private static final String TAG = "e1";

    // 枠外シーン情報
    private ControllableBulkModel bulkModel;

    /**
     * Protected so a subclass can change it; onViewCreated reads it to set the bound title.
     */
    protected int titleResId = R.string.scene_edit_title;

    /**
     * Read from the arguments in onCreate and used only to build presenter.
     */
    private int maxDeviceCount;

    /**
     * Bound through binding.setChecked in onViewCreated; false here, and the subclass sets it to
     * true.
     */
    protected boolean editable;

    /**
     * Set to true only after a successful save or cancel-edit; the parent reads it through
     * isSceneChanged.
     */
    private boolean sceneChanged = false;

    /**
     * Set to true only together with sceneChanged, after a successful cancel-edit.
     */
    private boolean sceneDeleted = false;

    private MelvoZoBinding binding;

    /**
     * Built in onViewCreated, so it is null until then; hasUnsavedChanges, onFocusChanged,
     * onChildClosed and the click handlers all need the view to exist.
     */
    private ComfortSupportState presenter;

    /**
     * The layout id and screen id are fields of the base class; the subclass constructor sets the
     * same values again.
     */
    public BulkSceneEditFragment() {
        layoutResId = R.layout.device_bulk_scene_edit_fragment;
        editable = false;
        screenId = "DISP_3181";
    }

    /**
     * Called only after a successful delete. With a DeviceBulkSceneFragment parent, it goes
     * through the drawer's TabFragment, first with this class's key and then with the parent's.
     * With any other parent, it notifies that parent directly. With no parent, or no TabFragment
     * found, nothing happens.
     */
    private void returnToParent() {
        if (parentFragment instanceof DeviceBulkSceneFragment) {
            TabFragment tabFragment = ((TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer));
            if(tabFragment != null) {
                tabFragment.showFragmentWithStack(BulkSceneEditFragment.class.toString());
                tabFragment.showFragmentWithStack(parentFragment.getClass().toString());
            }
        }
        else if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    /**
     * Cancels the edit for this scene id. On success it sets both flags and closes itself through
     * the parent. On failure it stays open and shows an error dialog, and the progress dialog is
     * closed in both cases.
     */
    private void resetScene() {
        showProgress(R.string.progress_saving);
        final Context context = getActivity();
        CancelEditSceneRequest request = new CancelEditSceneRequest(context,
                new CancelEditSceneRequest.CancelEditSceneListener() {
                    @Override
                    public void onFailure(ApiRequest request, ApiResult result, String message) {
                        forceCloseProgress();
                        HemsUtils.showErrorDialog(context, result, getScreenId());
                    }

                    @Override
                    public void onSuccess(SetCancelEditSceneInfoData data) {
                        forceCloseProgress();

                        sceneChanged = true;
                        sceneDeleted = true;
                        parentFragment.onChildClosed(BulkSceneEditFragment.this);
                    }
                });
        request.requestCancelEditScene(bulkModel.getSceneId());
    }

    /**
     * Opens the device choice screen for an existing detail, after closing the keyboard; when it
     * closes, onChildClosed redraws the rows.
     */
    private void showDeviceEditFragment(BulkDetailModel model) {
        hideKeyboard(binding.getRoot().getRootView());
        navigate(DeviceChoiceFragment.newInstance(bulkModel, model), this, null, DeviceChoiceFragment.class.toString());
    }

    private void showControlSettingFragment(DeviceProperty devProp) {
        AppLog.printf(TAG, "clickProperty: %s", devProp);
        hideKeyboard(binding.getRoot().getRootView());
        // A null or disabled property is only logged, and nothing opens.
        if (devProp != null && devProp.isEnabled()) {
            navigate(DeviceControlSettingFragment.newInstance(devProp, Boolean.TRUE), this, null, DeviceControlSettingFragment.class.toString());
        }
    }

    private void showSceneSettingFragment(BulkDetailModel model) {
        // refreshDetailViews sets a scene click only on BulkSceneView rows, and it builds those
        // only for SceneControllableModel details, so those clicks never reach the throw below.
        if (model.getReferModel() instanceof SceneControllableModel) {
            hideKeyboard(binding.getRoot().getRootView());
            navigate(SceneChoiceFragment.newInstance(bulkModel, model), this, null, SceneChoiceFragment.class.toString());
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sends the whole bulkModel. On success it sets sceneChanged and closes through the parent. On
     * failure it picks a message from the payload's flags in this order: conversion failed, edit
     * lock expired, busy; anything else, or a null payload, gets the generic error dialog.
     */
    private void saveScene() {
        final Context context = getActivity();
        showProgress(R.string.progress_deleting);

        SetOutsideSceneRequest request = new SetOutsideSceneRequest(context, new SetOutsideSceneRequest.SetOutsideSceneListener() {
            @Override
            public void onFailure(ApiRequest request, ApiResult result, String message) {
                forceCloseProgress();
                // The payload is cast to SetOutsideSceneInfoData, which fails if it is another
                // type, and is held as the common base type for the flag checks.
                SceneCtrlCommonData payload = (SetOutsideSceneInfoData) result.payload;
                if (payload != null) {
                    if (payload.isConversionFailed()) {
                        HemsUtils.showSystemError(context, getScreenId(),
                                context.getString(R.string.scene_edit_conversion_failed));
                    }
                    // シーン編集ロックの期限が切れている場合
                    else if (payload.isSceneEditLockExpired()) {
                        HemsUtils.showSystemError(context, getScreenId(),
                                context.getString(R.string.scene_edit_lock_expired));
                    }
                    // AiSEG処理中やDL取得失敗等の制御不能エラーの場合
                    else if (payload.isAiSEGBeingUsedOrFailedDownload()) {
                        HemsUtils.showSystemError(context, getScreenId(),
                                context.getString(R.string.scene_edit_save_busy));
                    } else {
                        HemsUtils.showErrorDialog(context, result, getScreenId());
                    }
                } else {
                    HemsUtils.showErrorDialog(context, result, getScreenId());
                }
            }

            @Override
            public void onSuccess(SetOutsideSceneInfoData payload) {
                forceCloseProgress();
                sceneChanged = true;
                parentFragment.onChildClosed(BulkSceneEditFragment.this);
            }
        });

        request.requestSetOutsideScene(bulkModel);
    }

    /**
     * Deletes by scene id. On success it leaves through returnToParent instead of onChildClosed
     * and sets neither flag.
     */
    private void deleteScene() {
        showProgress(R.string.progress_saving);
        final Context context = getActivity();

        OutsideSceneDeleter deleter = new OutsideSceneDeleter(context, new OutsideSceneDeleter.OutsideSceneCallback() {
            @Override
            public void onFailure(ApiRequest request, ApiResult result, String message) {
                forceCloseProgress();
                // Unlike saveScene, this path checks only lock expiry and busy; there is no
                // conversion check.
                SceneCtrlCommonData payload = (DeleteOutsideSceneInfoData) result.payload;
                if (payload != null) {
                    if (payload.isSceneEditLockExpired()) {
                        HemsUtils.showSystemError(context, getScreenId(),
                                context.getString(R.string.scene_delete_lock_expired));
                    } else if (payload.isAiSEGBeingUsedOrFailedDownload()) {
                        HemsUtils.showSystemError(context, getScreenId(),
                                context.getString(R.string.scene_edit_delete_busy));
                    } else {
                        HemsUtils.showErrorDialog(context, result, getScreenId());
                    }
                } else {
                    HemsUtils.showErrorDialog(context, result, getScreenId());
                }
            }

            @Override
            public void onSuccess(DeleteOutsideSceneInfoData payload) {
                forceCloseProgress();
                returnToParent();
            }
        });

        deleter.deleteOutsideScene(bulkModel.getSceneId());
    }

    /**
     * Closes the soft keyboard for v's window, then asks the root view for focus. It runs before
     * every navigation, on the editor Done action and on focus loss.
     */
    private void hideKeyboard(View v) {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        binding.getRoot().getRootView().requestFocus();
    }

    /**
     * Whether there are unsaved changes is decided only by presenter.isEdited().
     */
    private boolean hasUnsavedChanges() {
        return presenter.isEdited();
    }

    private void onResetConfirmed(DialogInterface dialog, int which) {
        // Only the positive button starts the reset; any other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            resetScene();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteScene();
        }
    }

    /**
     * Losing focus closes the keyboard and refreshes presenter so it picks up the typed text;
     * gaining focus is only logged.
     */
    private void onFocusChanged(View v, boolean hasFocus) {
        AppLog.info(TAG, "onFocusChange: hasFocus=" + hasFocus);
        if (!hasFocus) {
            hideKeyboard(v);
            presenter.refresh();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action is consumed; other actions return false, so the default editor
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(v);
            handled = true;
        }
        return handled;
    }

    /**
     * A device edit click and a device detail click both lead to showDeviceEditFragment with the
     * row's own detail.
     */
    private void onDeviceEditClick(BulkDetailModel model, View v) {
        showDeviceEditFragment(model);
    }

    private void onSceneEditClick(BulkDetailModel model, View v) {
        showSceneSettingFragment(model);
    }

    private void onDeviceDetailClick(BulkDetailModel model, View v) {
        showDeviceEditFragment(model);
    }

    /**
     *
     * @param  model 枠外スマートコントロールのシーン情報
     * @return BulkSceneEditFragment インスタンス
     */
    public static BulkSceneEditFragment newInstance(ControllableBulkModel model, int maxDeviceCount) {
        // Parceler wraps the model so it can go in the Bundle. The keys "model" and
        // "max_device_count" must match the ones onCreate reads, and the subclass's newInstance
        // uses the same keys.
        BulkSceneEditFragment fragment = new BulkSceneEditFragment();
        Bundle args = new Bundle();

        args.putParcelable("model", org.parceler.Parcels.wrap(model));
        args.putInt("max_device_count", maxDeviceCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the layout and rebuilds it with one view per detail, in list order. For example,
     * details [scene, plain, scene] give a BulkSceneView, a DevicePropertyView and a
     * BulkSceneView. Then subscribeScene runs twice, only after every row is added and bound.
     */
    private void refreshDetailViews() {
        AppLog.info(TAG, "setDetailData");
        final FragmentActivity context = getActivity();

        binding.rootLayout.removeAllViews();

        final List<BulkSceneView> sceneViews = new ArrayList<>();
        for (final BulkDetailModel detail : bulkModel.getDetailModelList()) {
            if (detail.getReferModel() instanceof SceneControllableModel) {
                BulkSceneView view = new BulkSceneView(context);
                binding.rootLayout.addView(view);
                sceneViews.add(view);
                // Each lambda captures its own loop variable, so every row opens its own detail.
                view.bind(bulkModel, detail, v -> onDeviceEditClick(detail, v));
                view.setOnSceneClickListener(v -> onSceneEditClick(detail, v));

            } else {
                DevicePropertyView view = new DevicePropertyView(context);
                binding.rootLayout.addView(view);
                view.bind(detail, v -> onDeviceDetailClick(detail, v));
                view.setPropertyClickListener(this::showControlSettingFragment);
            }
        }
        for (BulkSceneView view : sceneViews) {
            view.subscribeScene();
        }
    }

    /**
     * Copies the model's selected icon, which the icon screen may have changed, into presenter.
     */
    private void updateSelectedIcon() {
        AppLog.info(TAG, "setIconData: " + bulkModel.getSelectIcon());
        presenter.setSelectIcon(bulkModel.getSelectIcon());
    }

    @Override
    public boolean onBackPressed() {
        // With edits, a confirm dialog runs first and the reset happens only on the positive
        // button; without edits, the reset happens at once. Either way it returns false.
        if (hasUnsavedChanges()) {
            (new AlertDialogHelper()).showConfirmDialog(getActivity(),
                    getString(R.string.scene_edit_discard_confirm),
                    this::onResetConfirmed);
        } else {
            resetScene();
        }
        return false;
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        AppLog.info(TAG, "onCloseFromChild: " + child);
        // The three editor screens cause a row rebuild and the icon screen causes an icon update,
        // each followed by a refresh; any other child is only passed on. Every close, whatever the
        // child, is then sent to the parent by class name.
        if (child instanceof DeviceControlSettingFragment
            || child instanceof SceneChoiceFragment
            || child instanceof DeviceChoiceFragment) {
            refreshDetailViews();
            presenter.refresh();

        }
        else if (child instanceof IconSelectFragment) {
            updateSelectedIcon();
            presenter.refresh();
        }
        // 親へ通知
        dispatchToParent(child.getClass().toString());

    }

    @Override
    public void onClickIconEdit(View v) {
        AppLog.info(TAG, "onClickIconEdit");
        hideKeyboard(v);
        // Passes the same bulkModel, so the icon choice is read from it in updateSelectedIcon.
        navigate(IconSelectFragment.newInstance(bulkModel), this, null, IconSelectFragment.class.toString());
    }

    public boolean isSceneChanged () {
        return sceneChanged;
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 even though the constructor sets layoutResId.
        return 0;
    }

    /**
     * The delete happens only if the confirm dialog returns the positive button.
     */
    @Override
    public void onClickSceneDelete(View v) {
        AppLog.info(TAG, "onClickSceneDeleteButton");
        hideKeyboard(v);
        (new AlertDialogHelper()).showConfirmDialog(getActivity(),
                getString(R.string.scene_edit_delete_confirm),
                this::onDeleteConfirmed);
    }

    @Override
    public boolean isInteractive() {
        // Calls super and notifies the parent with null, then always returns true.
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public void onClickAddDevice(View v) {
        AppLog.info(TAG, "onClickDeviceAddButton");
        hideKeyboard(v);
        // A null detail asks the device choice screen to add a new device, where
        // showDeviceEditFragment passes an existing one.
        navigate(DeviceChoiceFragment.newInstance(bulkModel, null), this, null, DeviceChoiceFragment.class.toString());
    }

    @Override
    public void onCheckedToggled(View v) {
        // v must be an AppCompatCheckedTextView or the cast throws. The check state is flipped
        // first, and the new value is then given to presenter.
        CheckedTextView view = (AppCompatCheckedTextView) v;
        view.setChecked(!view.isChecked());
        presenter.setChecked(view.isChecked());
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment stackedFrom, Object extra) {
        AppLog.info(TAG, "show");
        return super.attachParent(parent, stackedFrom, extra);
    }

    @Override
    public void onClickComplete(View v) {
        // blockClicks runs before the null-activity check, so a later click needs isClickAllowed
        // to pass again before it has any effect.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();

        final FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        AppLog.info(TAG, "onClickCompleteButton");
        hideKeyboard(v);

        List<String> messageList = new ArrayList<>();
        // validate fills messageList with the problems it finds; if it fails, the messages are
        // shown and saveScene is not called.
        if (!presenter.validate(context, messageList)) {
            // Messages are joined as they are (each further message starts its own line) in one
            // system error, and nothing is saved.
            StringBuilder builder = new StringBuilder();
            for (String message : messageList) {
                builder = builder.append(message);
            }
            HemsUtils.showSystemError(context, getScreenId(), builder.toString());
            return;
        }
        saveScene();
    }

    @Override
    public void onClickLeftArrow(View v) {
        // Uses the same click guard as Complete, then does exactly what the back key does.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickLeftArrowButton");
        hideKeyboard(v);
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must come from newInstance, here or in the subclass. Without them
        // getArguments() returns null.
        bulkModel = org.parceler.Parcels.unwrap(getArguments().getParcelable("model"));
        maxDeviceCount = getArguments().getInt("max_device_count");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view built by the base class; onViewCreated uses this binding, so it must
        // be set here first.
        binding = DataBindingUtil.bind(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Both listeners belong to the single input field, so the keyboard closes on Done or on
        // focus loss.
        binding.inputField.setOnFocusChangeListener(this::onFocusChanged);
        binding.inputField.setOnEditorActionListener(this::onEditorAction);
        binding.setChecked(editable);
        binding.setTitle(getString(titleResId));
        // The binding's presenter is this fragment as the event listener, while its state is the
        // ComfortSupportState built below.
        binding.setPresenter(this);

        // Needs bulkModel and maxDeviceCount from onCreate; the third argument comes from
        // isHouchiSet on the model.
        presenter = new ComfortSupportState(bulkModel, maxDeviceCount, bulkModel.isHouchiSet());
        binding.setState(presenter);

        // The rows are drawn after presenter and the bindings are set.
        refreshDetailViews();
    }
}
