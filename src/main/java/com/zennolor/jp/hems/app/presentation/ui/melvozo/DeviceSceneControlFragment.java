/*
 * Shows one scene of a device adapter model and lets the user send that scene to the device or
 * re-fetch its state. onViewCreated reads the model and scene id from the arguments, fills the
 * header and starts the first state load; every load result ends in updateSceneView, which redraws
 * the list, the send button and the abnormality notice from the shared adNetAdapter. The send
 * button picks one of two requests by the model's concrete class, turns the response status into
 * success or an error, and on success reloads with the merge flag on. Every request's disposable
 * goes into one CompositeDisposable, which is cleared on back and on view destruction; a progress
 * dialog opens on subscribe and closes in doFinally.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.alp.SetAlpSceneDoActionResponse;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceScenePropertyAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableOldAdnetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import app.util.ListViewUtils;

import app.account.DeviceRequests;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;

import app.util2.AppLog;
import app.util2.HemsUtils;

import analytics.PinpointRecorder;

import screen.ChildScreen;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;



import usecase.SceneUpdateUseCase;

public class DeviceSceneControlFragment extends BaseFragment {
    private static final String TAG = "DeviceSceneControlFragment";

    @BindView(R.id.device_scene_control_scroll)
    ScrollView mDeviceSceneControlScroll;

    @BindView(R.id.scene_data_container)
    ViewGroup mSceneDataContainer;

    @BindView(R.id.scene_image_view)
    UserRoomDeviceIconImageLayout mSceneImageView;
    @BindView(R.id.scene_terminal_name_text_view)
    TextView mSceneTerminalNameTextView;
    @BindView(R.id.scene_name_text_view)
    TextView mSceneNameTextView;
    @BindView(R.id.updated_text_view)
    TextView mUpdatedTextView;
    @BindView(R.id.list_top_separator_view)
    View mListTopSeparatorView;
    @BindView(R.id.list_bottom_separator_view)
    View mListBottomSeparatorView;

    @BindView(R.id.scene_control_list_view)
    ListView mDeviceSceneControlListView;
    @BindView(R.id.send_button)
    View mSendButton;

    @BindView(R.id.image_abnormality)
    ImageView mImageAbnormality;
    @BindView(R.id.notice_text_view)
    TextView mNoticeTextView;

    private Unbinder unbinder;
    private DeviceScenePropertyAdapter adapter;

    /**
     * Created in the constructor and never replaced; holds the disposables of send and load
     * requests so that clearing it stops their callbacks from touching views after unbind.
     */
    private final CompositeDisposable subscriptions;

    /**
     * Unwrapped from the arguments in onViewCreated and shared by every request and redraw;
     * reloads change its merge flag, use-case cache and registered device state list.
     */
    private SceneControllableModel adNetAdapter;
    /**
     * Looked up again from sceneId on each updateSceneView; read by the abnormality check and the
     * analytics attributes.
     */
    private ControllableSceneModel selectedSceneModel;
    /**
     * Looked up once in onViewCreated; supplies the header icon and name and the scene id for the
     * new-adapter send request.
     */
    private ControllableSceneModel sceneModel;
    /**
     * Kept as a string from the arguments; updateSceneView parses it to an int to filter the
     * lighting states.
     */
    private String sceneId;

    /**
     * layoutResId and screenId are fields inherited from BaseFragment, set here before any
     * lifecycle call.
     */
    public DeviceSceneControlFragment() {
        subscriptions = new CompositeDisposable();
        layoutResId = R.layout.control_scene_item;
        screenId = "DISP_3160";
    }

    /**
     * Turns a do-action response into a Single: an OK HTTP status with status S00 or E31 gives
     * true, any other status gives a FormattedErrorException with that code's message id and its
     * name as format argument, and a failed HTTP status gives the generic response-fail message.
     * Analytics is recorded once on each path, before the Single is returned.
     */
    private Single handleDoActionData(ControlDoActionData controlDoActionData) {
        if (controlDoActionData.isHttpStatusOk()) {
            ErrorCode statusCode = ErrorCode.valueOf(controlDoActionData.getStatus());
            if (ErrorCode.S00.equals(statusCode) || ErrorCode.E31.equals(statusCode)) {
                reportAnalytics(true);
                return Single.just(true);
            } else {
                reportAnalytics(false);
                return Single.error(new FormattedErrorException(statusCode.getMessageStringId(), statusCode.name()));
            }
        } else {
            reportAnalytics(false);
            return Single.error(new FormattedErrorException(R.string.err_mes_response_fail));
        }
    }

    /**
     * Same status mapping as handleDoActionData for the new-adapter response type; keep the two in
     * step when changing accepted codes.
     */
    private Single handleAlpSceneResponse(SetAlpSceneDoActionResponse setAlpSceneDoActionResponse) {
        if (setAlpSceneDoActionResponse.isHttpStatusOk()) {
            ErrorCode statusCode = ErrorCode.valueOf(setAlpSceneDoActionResponse.getStatus());
            if (ErrorCode.S00.equals(statusCode) || ErrorCode.E31.equals(statusCode)) {
                reportAnalytics(true);
                return Single.just(true);
            } else {
                reportAnalytics(false);
                return Single.error(new FormattedErrorException(statusCode.getMessageStringId(), statusCode.name()));
            }
        } else {
            reportAnalytics(false);
            return Single.error(new FormattedErrorException(R.string.err_mes_response_fail));
        }
    }

    /**
     * Runs from doOnSubscribe, so the disposable is tracked before the request starts and can be
     * cleared mid-flight.
     */
    private void onRequestStarted(Disposable subscription) {
        subscriptions.add(subscription);
        showProgress(R.string.label_set);
    }

    /**
     * Used from doFinally, so the progress dialog closes on success, on error and on disposal
     * alike.
     */
    private static void stopLoadingFromFragment(DeviceSceneControlFragment fragment) {
        fragment.forceCloseProgress();
    }

    /**
     * The argument keys here must match the ones read in onViewCreated; the model goes through
     * Parceler because the Bundle needs a Parcelable.
     */
    public static DeviceSceneControlFragment newInstance(SceneControllableModel adNetAdapter, String sceneId) {
        DeviceSceneControlFragment fragment = new DeviceSceneControlFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_adnetadapter", Parcels.wrap(adNetAdapter));
        args.putString("key_scene_id", sceneId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After showing the error, the merge flag is reset and the registered device state list
     * cleared before redrawing, so the screen is rebuilt from that cleared state.
     */
    private void onReloadError(Throwable throwable) {
        AppLog.printf(TAG, "onErrorAction, %s", throwable);
        showError(throwable);
        adNetAdapter.setIsMergeScene(false);
        adNetAdapter.clearRegisterSceneDeviceStateList();
        updateSceneView();
    }

    private void onActionErrorWithoutReload(Throwable throwable) {
        AppLog.printf(TAG, "onErrorActionNoReload, %s", throwable);
        showError(throwable);
    }

    /**
     * The send button stays visible only when the load finished with status S00; any other status
     * hides it.
     */
    private void onReloadSuccess(SceneUpdateUseCase.SceneUpdateResult result) {
        adNetAdapter.setIsMergeScene(false);
        setSendButtonVisible(ErrorCode.S00.equals(result.getStatusCode()));
        updateSceneView();
    }

    /**
     * A successful send reloads with merge on, so the shown state reflects the scene just sent.
     */
    private void onDoActionSuccess(boolean b) {
        AppLog.info(TAG, "onSuccessDoAction");
        reloadData(true);
    }

    /**
     * Returns at once while the adapter reports an update in progress, so a second tap cannot
     * start a parallel load; the use-case cache is cleared first so the load fetches fresh data.
     */
    private void reloadData(boolean isMerge) {
        AppLog.info(TAG, "reloadData");

        if (adapter.isUpdating()) {
            return;
        }
        adNetAdapter.setIsMergeScene(isMerge);
        adNetAdapter.clearUseCaseCache();
        adapter.startUpdating();

        buildSceneUpdate(adNetAdapter)
                .subscribe(result -> onReloadSuccess((SceneUpdateUseCase.SceneUpdateResult) result),
                        error -> onReloadError((Throwable) error));
    }

    /**
     * Returns early when the fragment is detached or when the model or scene id is missing,
     * leaving the views as they were.
     */
    private void updateSceneView() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        AppLog.info(TAG, "setData: adNetAdapter=" + adNetAdapter + ", sceneId=" + sceneId);
        if (adNetAdapter == null || TextUtils.isEmpty(sceneId)) {
            return;
        }
        String lastDateTime = adNetAdapter.getDisplayLastUpdated();
        String message = context.getString(R.string.hems_message_last_state_get, lastDateTime);
        mUpdatedTextView.setText(message);
        selectedSceneModel = adNetAdapter.findBySceneId(sceneId);
        List controllableLightingStateModelList = new ArrayList<>();
        // A non-numeric id such as "A1" makes parseInt throw; the list then stays empty and the
        // else branch disables the send button.
        try {
            int sceneId = Integer.parseInt(this.sceneId);
            controllableLightingStateModelList = adNetAdapter.getChildLightingStateModelListFilterByRegisterState(sceneId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (controllableLightingStateModelList != null && controllableLightingStateModelList.size() > 0) {
            mSendButton.setEnabled(true);
            mListTopSeparatorView.setVisibility(View.VISIBLE);
            mListBottomSeparatorView.setVisibility(View.VISIBLE);
            adapter.updateItems(controllableLightingStateModelList);
            // Runs after updateItems so the height is worked out from the new items.
            ListViewUtils.fixListViewHeight(mDeviceSceneControlListView);
        } else {
            // 表示するデータがないときは送信ボタンを無効化する
            mSendButton.setEnabled(false);
            // リスト上下の境界線も非表示にする
            mListTopSeparatorView.setVisibility(View.GONE);
            mListBottomSeparatorView.setVisibility(View.GONE);
            // 空のリストを表示する
            adapter.updateItems(new ArrayList<>());
        }

        // 下記の場合は異常アイコンとメッセージを表示
        // 1：OFFシーン指定 2：接続端末が異常の場合
        if (selectedSceneModel != null && selectedSceneModel.isOffScene() && adNetAdapter.isErrorOccurred()) {
            // Both conditions must hold: the selected scene is the OFF scene and the model reports
            // an error.
            mImageAbnormality.setVisibility(View.VISIBLE);
            mNoticeTextView.setVisibility(View.VISIBLE);
        } else {
            mImageAbnormality.setVisibility(View.GONE);
            mNoticeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Null check is needed because unbind sets mSendButton to null, and an error callback can run
     * afterwards.
     */
    private void setSendButtonVisible(boolean isVisible) {
        if (mSendButton != null) {
            mSendButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Picks a dialog by the throwable's type, and shows it only while an activity is attached.
     * Only scene-update and API failures change the send button: it stays visible only for a scene
     * failure whose status is S00 and has a message, and it is left as it was when the status has
     * no message. Throwables of any other type show nothing.
     */
    private void showError(Throwable throwable) {
        Context context = getActivity();
        boolean isS00 = false;
        if (throwable instanceof NetworkFailureException) {
            AppLog.printf(TAG, "onError: code=%s", ((NetworkFailureException) throwable).getCode());
            if (context != null) {
                HemsUtils.showErrorDialog(context, ((NetworkFailureException) throwable).getResult(), getTag());
            }
        } else if (throwable instanceof FormattedErrorException) {
            FormattedErrorException exception = (FormattedErrorException) throwable;
            if (context != null) {
                HemsUtils.showSystemError(context, getTag(), context.getString(exception.getCode(), exception.getFormatArgs()));
            }
        } else if (throwable instanceof SceneUpdateUseCase.SceneUpdateFailure) {
            SceneUpdateUseCase.SceneUpdateFailure sceneFailure = ((SceneUpdateUseCase.SceneUpdateFailure) throwable);
            if (sceneFailure.hasStatusCode()) {
                if (context != null && sceneFailure.getStatusCode().hasMessage()) {
                    HemsUtils.showSystemError(context, getTag(), sceneFailure.getStatusCode().getMessage(context));
                    isS00 = ErrorCode.S00.equals(sceneFailure.getStatusCode());
                    setSendButtonVisible(isS00);
                }
            } else {
                if (context != null) {
                    HemsUtils.showSystemError(context, getTag(), context.getString(R.string.err_mes_response_fail));
                    setSendButtonVisible(false);
                }
            }
        } else if (throwable instanceof SceneUpdateUseCase.ApiFailure) {
            ApiResult apiResult = ((SceneUpdateUseCase.ApiFailure) throwable).getResult();
            setSendButtonVisible(false);
            if (context != null) {
                HemsUtils.showErrorDialog(context, apiResult, getTag());
            }
        }
    }

    /**
     * Same tracking as onRequestStarted, but with the label for fetching status.
     */
    private void onUpdateStarted(Disposable subscription) {
        showProgress(R.string.label_get_status);
        subscriptions.add(subscription);
    }

    private static void stopLoadingFromStatic(DeviceSceneControlFragment fragment) {
        fragment.forceCloseProgress();
    }

    /**
     * The device type number is sent as a decimal string, for example 5 becomes "5".
     */
    private void reportAnalytics(boolean isSuccess) {
        PinpointRecorder.recordDeviceControlDoAction(
                adNetAdapter.getNodeId(),
                String.valueOf(adNetAdapter.getDeviceType().getNo()),
                adNetAdapter.getName(),
                adNetAdapter.getPlaceName(),
                isSuccess,
                buildAnalyticsParams());
    }

    /**
     * Runs the scene-update use case on the IO scheduler and delivers on the main thread, so
     * callbacks may touch views; nothing runs until the caller subscribes.
     */
    private Single buildSceneUpdate(SceneControllableModel sceneControllableModel) {
        return SceneUpdateUseCase.create(sceneControllableModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(request -> onUpdateStarted(request))
                .doFinally(() -> stopLoadingFromStatic(this));
    }

    /**
     * Overwrites the originalSettings attribute only for the AdNetAdapter device type with a
     * selected scene id, and only when the default map already has that key. Scene id "0" gives
     * the bulk-OFF label, while id "3" gives "シーン3再現"; in every other case the defaults come back
     * unchanged.
     */
    private Map buildAnalyticsParams() {
        Map<String, String> attributes = PinpointRecorder.getDefaultAttributes();

        String scene = "";
        if (!DeviceType.AdNetAdapter.equals(adNetAdapter.getDeviceType())) {
            return attributes;
        }
        if (selectedSceneModel.getSceneId() == null) {
            return attributes;
        }
        if (selectedSceneModel.getSceneId().equals("0")) {
            scene = "一括OFF";
        } else {
            scene = "シーン" + selectedSceneModel.getSceneId() + "再現";
        }

        if (attributes.containsKey("originalSettings")) {
            attributes.put("originalSettings", scene);
        }
        return attributes;
    }

    /**
     * Clearing disposes in-flight requests before leaving; their doFinally still runs and closes
     * the progress dialog.
     */
    @Override
    public boolean onBackPressed() {
        subscriptions.clear();
        return super.onBackPressed();
    }

    /**
     * Passes the closed child's class name string up to the parent as the action.
     */
    @Override
    public void onChildClosed(ChildScreen childScreen) {
        String action = childScreen.getClass().toString();
        dispatchToParent(action);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Stops the parent's drawer from closing before the base class runs its own close steps.
     */
    @Override
    public boolean prepareClose() {
        AppLog.info(TAG, "hide");

        if (null != parentCallback) {
            parentCallback.disableDrawerClose();
            parentCallback.getLayoutResId();
        }

        return super.prepareClose();
    }

    /**
     * Reports true whatever the base class returns, after notifying the parent with a null action.
     */
    @Override
    public boolean isInteractive() {
        super.isInteractive();
        dispatchToParent(null);
        return true;
    }

    @Override
    public boolean attachParent(TabFragment parent, BaseFragment prev, Object object) {
        AppLog.info(TAG, "show");
        return super.attachParent(parent, prev, object);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Goes through onBackPressed so pending requests are cleared as with the system back key.
     */
    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        onBackPressed();
    }


    @OnClick(R.id.send_button)
    public void onClickSendButton() {
        if (!isNetworkAvailable()) {
            return;
        }
        hideKeyboard();
        AppLog.info(TAG, "onClickSendButton");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The request is chosen by the model's concrete class: the old adapter sends a generic
        // do-action built from its action URL and the parameters for sceneId, the new adapter
        // sends an ALP scene set with sceneModel's id, and any other model sends nothing.
        Single setSceneDeviceRequest = null;
        if (adNetAdapter instanceof ControllableOldAdnetAdapterModel) {
            ControllableOldAdnetAdapterModel adnetAdapterModel = (ControllableOldAdnetAdapterModel) (adNetAdapter);
            setSceneDeviceRequest = DeviceRequests
                    .doAction(activity, RequestBuilder.buildEltDoAction(adnetAdapterModel.getNodeId(),
                            adnetAdapterModel.getActionUrl(),
                            adnetAdapterModel.getActionParamList(sceneId)))
                    .flatMap(controlDoActionData -> handleDoActionData(controlDoActionData));
        } else if (adNetAdapter instanceof ControllableNewAdnetAdapterModel) {
            AppLog.info(TAG, "execute: " + sceneModel.getSceneId());
            setSceneDeviceRequest = DeviceRequests
                    .setAlpScene(activity, sceneModel.getSceneId())
                    .flatMap(setAlpSceneDoActionResponse -> handleAlpSceneResponse(setAlpSceneDoActionResponse));
        } else {
            return;
        }

        // A failed send shows the error without reloading; only success triggers reloadData with
        // merge on.
        setSceneDeviceRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(request -> onRequestStarted((Disposable) request))
                .doFinally(() -> stopLoadingFromFragment(this))
                .subscribe(result -> onDoActionSuccess((boolean) result),
                        throwable -> onActionErrorWithoutReload((Throwable) throwable));
    }

    /**
     * A manual status fetch reloads with merge off.
     */
    @OnClick(R.id.get_the_latest_status_button)
    public void onClickStateGetButton() {
        if (!isNetworkAvailable()) {
            return;
        }
        hideKeyboard();
        AppLog.info(TAG, "onClickStateGetButton");
        reloadData(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come first, because the lines below read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Descendants of the scroll view cannot take focus.
        mDeviceSceneControlScroll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The adapter starts empty and is set here, before onViewCreated starts the first load
        // that fills it.
        adapter = new DeviceScenePropertyAdapter(this.getActivity(), 0, new ArrayList<>());
        mDeviceSceneControlListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        // Subscriptions are cleared before unbind so no pending callback writes to the views whose
        // fields are about to become null.
        subscriptions.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Arguments are read here rather than in onCreate, so the model exists only once the view
     * does. The first load subscribes directly instead of going through reloadData, so the
     * adapter's updating guard and the merge flag are not touched. If no scene matches sceneId,
     * the icon and name stay empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            sceneId = getArguments().getString("key_scene_id");
            adNetAdapter = Parcels.unwrap(getArguments().getParcelable("key_adnetadapter"));
        }
        FragmentActivity activity = getActivity();
        if (adNetAdapter != null) {
            sceneModel = adNetAdapter.findBySceneId(sceneId);
            mSceneTerminalNameTextView.setText(adNetAdapter.getSceneHeaderName(activity));
            buildSceneUpdate(adNetAdapter)
                    .subscribe(
                            result -> onReloadSuccess((SceneUpdateUseCase.SceneUpdateResult) result),
                            error -> onReloadError((Throwable) error));
        }

        if (sceneModel != null) {
            mSceneImageView.loadIconImage(sceneModel);
            mSceneNameTextView.setText(sceneModel.getDisplayName(activity));
        }
    }



}
