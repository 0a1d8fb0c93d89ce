/*
 * Shows a bulk switch-off screen for one group of devices and sends one multi-off request for
 * them. newInstance puts the model and a push flag in the arguments and keeps the controller in a
 * plain field. onCreateView binds the views, and onViewCreated reads the arguments back and fills
 * the icon, name, reload time, device list and detail rows. The send button issues the request
 * through NetworkManager, and onResult reports success or failure. The adapter and
 * handleResponseStatus share updatingFlag, so the S01 handling runs once until the state-get
 * button resets it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.control.MultiOffCtrlDoActionData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceBulkOffAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.TitleDescriptionPair;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.parceler.Parcels;

import app.util.DateUtils;
import app.util.ListViewUtils;

import analytics.PinpointRecorder;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.energy.cache.UseCaseManager;

import screen.ChildScreen;

/**
 * 『機器一括操作画面』表示
 */
public class DeviceBulkOffControlFragment extends BaseFragment {
    private static final String TAG = "DeviceBulkOffControlFragment";

    /**
     * Set only by newInstance and not restored when the fragment is recreated, so code reading it
     * must allow null.
     */
    private DeviceNodeModel controller;
    /**
     * Unwrapped from the arguments in onViewCreated; without arguments it stays null and the
     * screen is left unfilled.
     */
    private ControllableBulkOffModel model;

    /**
     * {@see strings.xml#device_control_state_get_last_execution_time_format}.
     */
    @BindView(R.id.device_control_txt_reload_time)
    TextView mReloadTimeTextView;
    /**
     * show special icon image.
     */
    @BindView(R.id.device_control_area_icon)
    UserRoomDeviceIconImageLayout mIconImageView;
    /**
     * device display name.
     */
    @BindView(R.id.device_control_txt_detail_name)
    TextView mNameTextView;
    /**
     * frame title.
     */
    @BindView(R.id.control_up_tab_txt_title)
    TextView mFrameTitleTextView;
    /**
     * display device name, content, state.
     */
    @BindView(R.id.device_control_lv_lst)
    ListView mListView;
    /**
     * container of the detail description rows.
     */
    @BindView(R.id.device_control_area_detail_txt)
    ViewGroup mDescriptionContainer;
    /**
     * send button.
     */
    @BindView(R.id.device_control_area_send_btn_off)
    View mSendButton;

    private DeviceBulkOffAdapter adapter;
    /**
     * Passed to the adapter's constructor. While it is set, handleResponseStatus ignores further
     * S01 reports; only onClickStateGetButton clears it.
     */
    private AtomicBoolean updatingFlag = new AtomicBoolean(false);
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are null outside that span.
     */
    private Unbinder unbinder;

    /**
     * add one detail row to container.
     *
     * @param context     of container.
     * @param titleString title of item.
     *                    this HTML string.
     * @param descBody    description of item (not shown).
     */
    private void addDetailRow(final Context context, final String titleString, final String descBody) {
        // Inflated against the container to get its layout params but not attached, so the
        // explicit addView below adds the row exactly once.
        final View detailRow = LayoutInflater.from(context).inflate(R.layout.control_fix_btn_row, mDescriptionContainer, false);
        final TextView title = detailRow.findViewById(R.id.device_control_txt_fix_model_detail_btn_title);
        // The title is parsed as HTML, so markup in the string becomes styling rather than literal
        // text.
        title.setText(Html.fromHtml(titleString));
        mDescriptionContainer.addView(detailRow);
    }

    /**
     * check whether this is S01 error.
     *
     * @param errorCode error code.
     */
    private void handleResponseStatus(ErrorCode errorCode) {
        AppLog.info(TAG, "checkResponseStatusIfS01Updating: responseStatus=" + errorCode);
        // Any other code, or a repeat S01 while the flag is still set, is only logged. For
        // example, two rows reporting S01 one after the other produce a single error dialog.
        if (ErrorCode.S01.equals(errorCode) && !updatingFlag.get()) {
            updatingFlag.set(true);

            //Cancel all requests to aiseg.
            UseCaseManager.cancelAll();

            //Show error.
            FragmentActivity context = getActivity();
            // When the fragment is detached the dialog is skipped, but the flag stays set and the
            // adapter is still refreshed.
            if (context != null) {
                HemsUtils.showSystemError(
                        context,
                        getScreenId(),
                        ErrorCode.S01.getMessage(context)
                );
            }

            //Notify data set changed.
            if (adapter != null) {
                // Rows are redrawn after the flag is set, so an adapter reading the shared flag
                // sees the new value.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clear last result.
     */
    private void clearLastResults() {
        // controller can be null after recreation, in which case nothing is cleared.
        if (controller == null) {
            return;
        }
        // The device list is cast unchecked, so each element must be a ControllableModel or the
        // loop throws ClassCastException.
        for (ControllableModel c : (List<ControllableModel>) controller.getDeviceModels()) {
            c.clearLastResult();
        }
    }

    /**
     * track node kind to pinpoint.
     */
    private void trackNodeKind() {
        // Reads model without a null check, so it must run only after onViewCreated has set it.
        PinpointRecorder.recordMultiOffControlDoAction(String.valueOf(model.getNodeKind()));
    }

    /**
     * hander which is called when status is updating.
     */
    private void onStatusUpdating() {
        // Registered as the adapter's error listener, so every error the adapter reports is
        // handled as S01.
        handleResponseStatus(ErrorCode.S01);
    }

    public DeviceBulkOffControlFragment() {
        // Both fields are inherited; screenId identifies this screen in the error dialogs shown
        // below.
        layoutResId = R.layout.control_fix_swiching_setting_fragment;
        screenId = "DISP_3190";
    }

    /**
     * model and fromPush go into the arguments and survive recreation. controller is a plain
     * field and does not.
     */
    public static DeviceBulkOffControlFragment newInstance(ControllableBulkOffModel model,
                                                           DeviceNodeModel controller,
                                                           boolean fromPush) {
        DeviceBulkOffControlFragment fragment = new DeviceBulkOffControlFragment();
        fragment.controller = controller;

        Bundle bundle = new Bundle();
        // These keys must match the ones onViewCreated reads back.
        bundle.putParcelable("bulk_off_model", Parcels.wrap(model));
        bundle.putBoolean("is_pushed", fromPush);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * update 再取得　time.
     */
    private void updateReloadTime() {
        // Puts the current time, formatted by DateUtils, into the reload-time format string. It
        // runs when the view is first filled and on each accepted state-get tap.
        mReloadTimeTextView.setText(getString(R.string.device_control_state_get_last_execution_time_format, DateUtils.formatTime(new Date())));
    }

    @Override
    public void onResult(Object arg, int requestId) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + requestId);
        // The activity is captured before super.onResult runs; a detached fragment gives null, and
        // the dialogs are then suppressed.
        Context context = getActivity();
        super.onResult(arg, requestId);
        // Only request id 10000 is checked for a MultiOffCtrlDoActionData; every other id takes
        // the error path below. A 10000 result of another type returns without touching the
        // button.
        if (requestId == 10000) {
            if (arg instanceof MultiOffCtrlDoActionData) {
                // The node kind is recorded before the context check, so it is logged even when no
                // dialog can be shown.
                trackNodeKind();
                if (context == null) {
                    return;
                }

                MultiOffCtrlDoActionData data = (MultiOffCtrlDoActionData) arg;
                // On success the send button stays disabled and a dismissable wait message is
                // shown. Both failure branches re-enable it and show either the busy message or
                // the device error message.
                if (data.isSuccess()) {
                    HemsUtils.showDismissableDialog(context, context.getString(R.string.wait_control_switch_feedback), null);
                } else {
                    mSendButton.setEnabled(true);
                    if (data.isAiSEGBeingUsedOrFailedDownload()) {
                        HemsUtils.showSystemError(
                                context,
                                getScreenId(),
                                context.getString(R.string.message_error_aiseg_busy)
                        );
                    } else {
                        HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.message_error_from_aiseg_to_device));
                    }
                }
            }

            return;
        }

        // Every result with an id other than 10000 re-enables the button, but only an ApiResult
        // with an attached activity produces a dialog.
        mSendButton.setEnabled(true);

        // error case.
        if (arg instanceof ApiResult) {
            ApiResult data = (ApiResult) arg;
            if (context != null) {
                HemsUtils.showErrorDialog(context, data, getScreenId());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onChildClosed(final ChildScreen screen) {
        //Cancel all requests to AiSEG.
        UseCaseManager.cancelAll();
        // Pending use cases are cancelled first, then the closed screen's class name is passed to
        // the parent as a string.
        dispatchToParent(screen.getClass().toString());
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");

        TabFragment container = parentCallback;
        // The drawer-close disable and the parent refresh run only when a parent callback is set,
        // and always before the base close logic.
        if (container != null) {
            container.disableDrawerClose();
            parentCallback.refreshView();
        }

        return super.prepareClose();
    }

    @Override
    public boolean isInteractive() {
        // The base result is discarded; this screen always dispatches null to the parent and
        // reports itself interactive.
        super.isInteractive();

        dispatchToParent(null);

        return true;
    }

    @Override
    public boolean attachParent(TabFragment parentFragment, BaseFragment childFragment, Object args) {
        AppLog.info(TAG, "show");
        return super.attachParent(parentFragment, childFragment, args);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.device_control_btn_back)
    public void onClickLeftArrowButton() {
        onBackPressed();
    }

    @OnClick(R.id.device_control_area_send_btn_off)
    public void onClickSendButton() {
        // Taps are dropped while clicks are blocked. blockClicks runs before the context check, so
        // it applies even when no request is sent.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickSendButton");
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        //Disable this button
        mSendButton.setEnabled(false);

        // The node kind and device type set come from model, which must be non-null here.
        String nodeKind = String.valueOf(model.getNodeKind());
        Set<Integer> cmapDeviceTypeList = model.getCmapDeviceTypeList();

        showProgress(R.string.conn_ctrl);
        // This fragment is the NetworkManager callback, so the response arrives in onResult.
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_MULTI_OFF_CTRL_DO_ACTION,
                RequestBuilder.multiOffCtrlDoAction(nodeKind, cmapDeviceTypeList));
    }

    @OnClick(R.id.device_control_btn_state_get)
    public void onClickStateGetButton() {
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        AppLog.info(TAG, "onClickStateGetButton");
        // A tap made while rows are loading is consumed: clicks are already blocked above, but
        // nothing is refreshed.
        if (adapter.hasLoading()) {
            //loading, so skip.
            return;
        }

        updateReloadTime();

        //reset updating flag.
        updatingFlag.set(false);

        // Pending use cases are cancelled, and every controller device's last result and the
        // memory cache are cleared, all before adapter.refresh() runs.
        UseCaseManager.cancelAll();
        clearLastResults();
        UseCaseManager.clearMemoryCache();

        adapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @BindView fields and click handlers, which stay valid until
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // Unbinding runs before super and nulls the view fields; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean fromPush = false;
        // Without arguments, model stays null and fromPush stays false, and the whole block below
        // is skipped.
        if (getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable("bulk_off_model");
            model = Parcels.unwrap(parcelable);
            fromPush = getArguments().getBoolean("is_pushed", false);
        }
        FragmentActivity context = getActivity();

        if (model != null) {
            // From a push, each model's use-case cache is cleared before the adapter is built.
            if (fromPush) {
                for (ControllableModel m : model.getModelList()) {
                    m.clearUseCaseCache();
                }
            }

            //Icon image
            mIconImageView.loadIconImage(model);

            //Device title name
            mNameTextView.setText(model.getDisplayName(context));

            //Last reload time
            updateReloadTime();

            //ListView
            adapter = new DeviceBulkOffAdapter(context, 0, model.getModelList(), updatingFlag);

            // The adapter reports errors back through onStatusUpdating, which hands them to
            // handleResponseStatus as S01.
            adapter.setErrorListener(this::onStatusUpdating);

            mListView.setAdapter(adapter);
            // Called after setAdapter so the helper works with the list's rows present.
            ListViewUtils.fixListViewHeight(mListView);

            //Send button
            mSendButton.setVisibility(View.VISIBLE);
            // Enabled again each time the view is created, whatever state the previous view left
            // it in.
            mSendButton.setEnabled(true);

            //Reset mDescriptionContainer before add view.
            mDescriptionContainer.removeAllViews();

            //Detail description list.
            List<TitleDescriptionPair> descriptionList = model.getDetailDescriptionList(getActivity());
            // One row is added per pair. The container was emptied just above, so a recreated view
            // does not duplicate rows, and an empty list leaves the container empty.
            for (TitleDescriptionPair description : descriptionList) {
                addDetailRow(context, description.getTitle(), description.getDescription());
            }
        }
    }
}
