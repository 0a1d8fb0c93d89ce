/*
 * Shows the device-control tab: it loads the node list once into a cached registry, fills a
 * sticky-header list with scenes, adapters, devices and sensors, and opens child screens when
 * rows, icons or push notifications are chosen. A load requests the node list, then sensors and
 * housing alarms, then scene icons and outside scene info, then scene updates for AdNet adapters,
 * then per-device details. Each stage posts the same registry to a LiveData whose observer
 * rebuilds the adapter, so the list fills in step by step. The cached nodeListTask is shared
 * state: clicks, reloads and push handling all resolve it instead of requesting again. The
 * updatingNotified flag is shared with the adapter; the first S01 status in a load cancels all use
 * cases, shows one error, and stops the remaining detail stages.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import alarm.AbstractAlarmSensorModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneRegistInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUpdateNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.SceneCtrlCommonData;
import com.zennolor.jp.hems.app.data.entity.control.SetBeginEditSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceInfoAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AdNetAdapterModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.CmapDeviceProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DisplayStateHolder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.UserRoomDeviceIconHolder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.CallingAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.DeliveryBoxAlarmSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIconBinder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.common.model.DeviceNotice;
import com.zennolor.jp.hems.app.presentation.ui.common.model.DeviceSelection;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ModelItem;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeRecord;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.energy.cache.ControlNodeCache;
import app.energy.cache.FunctionLevelManager;
import app.energy.cache.UseCaseManager;

import org.json.JSONObject;

import androidx.core.util.Pair;


import app.account.BeginEditSceneRequest;
import app.account.DeviceRequests;
import app.account.FormattedErrorException;
import app.account.NetworkFailureException;
import app.account.OutsideSceneInfoRequest;


import screen.ChildScreen;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import analytics.AppSettings;
import analytics.PinpointRecorder;

import usecase.SceneUpdateUseCase;

import app.util2.AppLog;
import app.util2.HemsUtils;
import app.util2.MainThreadHandler;

/**
 * Receives icon clicks from DeviceInfoAdapter and tab callbacks such as button binding, reload and
 * child closing through its listener interfaces, and routes each action to a child screen pushed
 * through its parent.
 */
public class MelvoZoTabDeviceControlFragment extends BaseFragment implements DeviceInfoAdapter.OnIconClickListener,
        MelvoZoScreenFragment.MelvoZoListener {
    private static final String TAG = "MelvoZoTabDeviceControlFragment";
    /**
     * Both buttons come from bindButtons; updateAdapter enables them only while the adapter has at
     * least one row.
     */
    private View topButton;
    private View bottomButton;
    /**
     * Set from the outside scene response and reset to null at the start of each outside scene
     * load; while null, updateAdapter offers no new-scene row and the scene editors get a max
     * device count of 0.
     */
    private SceneRegistInfo sceneRegistInfo;
    /**
     * Cached Single of the device registry, built by loadSequence; every later subscriber gets the
     * same DeviceNodeModel without a new request, and it stays null until the first load with a
     * context.
     */
    private Single nodeListTask;
    @BindView(R.id.device_control_info_list_emptyview)
    View mDeviceControlInfoListEmptyView;
    @BindView(R.id.device_control_info_list_view)
    ExpandableStickyListHeadersListView mDeviceControlInfoListView;
    private Unbinder unbinder;
    private DeviceInfoAdapter adapter;
    /**
     * Holds load and reload subscriptions so cancelPendingRequests and onDestroyView can dispose
     * them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    // Statuses that are not treated as errors when the node list is loaded
    private final List nonErrorStatuses = Collections.unmodifiableList(new ArrayList() {
        {
            add(ErrorCode.S00);
        }
    });
    /**
     * Replaced in full by each sensor load, so stale sensors do not survive a reload; merged with
     * housingAlarmModels and Alauno models in updateAdapter.
     */
    private List sensorModels = new ArrayList<>();
    private List housingAlarmModels = new ArrayList<>();
    /**
     * Set when an icon chooser is pushed; onReload reads it on return and clears it, so each
     * holder is checked once.
     */
    private UserRoomDeviceIconHolder iconHolder = null;
    private UserRoomDeviceIconHolder sensorIconHolder = null;
    /**
     * Set when the order-edit chooser is pushed; onReload reapplies the display order only when
     * this holder reports a selection.
     */
    private DisplayStateHolder orderEditState = null;
    /**
     * Shared with the adapter; reset to false when a load starts and switched to true once by
     * compareAndSet on an S01 status, which suppresses repeated dialogs and the filtered detail
     * stages.
     */
    private final AtomicBoolean updatingNotified = new AtomicBoolean(false);
    private ModelItem transitionPushParam = null;
    /**
     * Null until onCreateView reads the function level; loadSequence does nothing while it is
     * null.
     */
    private Boolean isAiSEG2Higher = null;
    /**
     * Last scene-list request, reused when loadDeviceSceneList is asked to use the cache; an empty
     * device list resets it to an empty Maybe.
     */
    private Maybe deviceSceneListSource = Maybe.empty();
    /**
     * Each post runs updateAdapter on the main thread while the view lifecycle is active; the
     * registry is posted several times during one load so rows appear as stages finish.
     */
    private MutableLiveData deviceRegistryLiveData = new MutableLiveData();

    public MelvoZoTabDeviceControlFragment() {
        layoutResId = R.layout.comfort_support_tab_device_control_fragment;
        screenId = "DISP_0041";
    }

    /**
     * Resolves the cached registry, requests the scene list and binds icons on the main thread;
     * any failure is shown through handleError and turned into completion so a surrounding merge
     * or chain carries on.
     */
    private Completable loadDeviceScenes(boolean useCache) {
        return nodeListTask.flatMapCompletable(registry -> bindDeviceScenes(useCache,
                (DeviceNodeModel) registry)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(e -> onSceneLoadError(e));
    }

    /**
     * Used as the adapter error listener; passing S01 means every adapter error is treated as an
     * updating status.
     */
    private void checkUpdatingStatus() {
        checkUpdatingStatus(ErrorCode.S01);
    }

    /**
     * User icons are bound before scene icons, and only then is the result copied into the
     * adapter's state items, so the items see both.
     */
    private void bindSceneIcons(DeviceSceneListData data, List list) {
        DeviceIconBinder binder = new DeviceIconBinder(data, list);
        binder.bindUserIcons();
        binder.bindSceneIcons();
        binder.bindIconInfoToModels(adapter.getDeviceStateItems());
    }

    /**
     * Looks up the AdNet adapter that owns the scene by the scene's parent id and passes it with
     * the scene id to the control screen.
     */
    private void showSceneControl(ControllableSceneModel model, DeviceNodeModel registry) {
        pushFragment(DeviceSceneControlFragment.newInstance(DeviceNodeModel.findAdapterByNodeId(model.getParentId(),
                registry.getAdapters()), model.getSceneId()), null, DeviceSceneControlFragment.class.toString());
    }

    /**
     * Only S01 has an effect. compareAndSet lets a single caller win even when io threads report
     * at once; the dialog and refresh are posted to the main thread because callers may run off
     * it.
     */
    private void checkUpdatingStatus(ErrorCode status) {
        AppLog.d(TAG, "checkResponseStatusIfS01Updating: responseStatus=" + status);
        ErrorCode updating = ErrorCode.S01;
        if (updating.equals(status) && updatingNotified.compareAndSet(false, true)) {
            UseCaseManager.cancelAll();
            new MainThreadHandler().post(() -> {
                adapter.notifyDataSetChanged();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The dialog is skipped when the fragment has no activity, but the flag stays
                    // set, so no later S01 shows it either until a load resets it.
                    HemsUtils.showSystemError(activity, getScreenId(), updating.getMessage(activity));
                }
            });
        }
    }

    private Completable showSceneControlTask(ControllableSceneModel model, DeviceNodeModel registry) {
        return Completable.fromAction(() -> showSceneControl(model, registry));
    }

    /**
     * Disposes tracked subscriptions, cancels running use cases and clears the last results stored
     * on the registry models; the last step subscribes to nodeListTask, so it relies on a load
     * having created it.
     */
    private void cancelPendingRequests() {
        disposables.clear();
        UseCaseManager.cancelAll();
        clearLastUseCaseResult();
    }

    private static void onIconReloadComplete() {}

    /**
     * Its subscription is not added to disposables, so a following cancelPendingRequests does not
     * stop it.
     */
    private void clearLastUseCaseResult() {
        AppLog.d(TAG, "clearLastUseCaseResult");
        nodeListTask.flatMapCompletable(registry -> clearLastResultsTask((DeviceNodeModel) registry))
                .subscribe(() -> onClearResultComplete(), e -> onClearResultError(e));
    }

    private static void onIconReloadError(Throwable error) {}

    /**
     * Returns a Pair of the model to open and the notice type to pass. Fuel cell with
     * ENE_FARM_TANK_FULLED gives (Enefarm2018 model if present else fuel cell model, that type);
     * ECO_LINK gives (model by CMAP id, null); WIRED_LAN gives (model by node identity and EOJ,
     * null); any other protocol gives (null, null), which the caller reports as an error.
     */
    private Pair buildDevicePushTarget(DeviceNotice notice, DeviceNodeModel registry) {
        boolean isFuelCell = DeviceType.FuelCell.equals(notice.getDeviceType());
        Object target = null;
        ControllableModel model;
        Object noticeType;
        if (isFuelCell) {
            // Only the tank-full notice is forwarded; other fuel cell notices open the screen with
            // a null notice type.
            if (notice.getNoticeType() == NoticeType.ENE_FARM_TANK_FULLED) {
                target = notice.getNoticeType();
            }
            model = registry.getFuelCellModel();
            if (registry.getEnefarm2018Model() != null) {
                model = registry.getEnefarm2018Model();
            }
            // target is reused: its notice type moves to noticeType and it then holds the model.
            noticeType = target;
            target = model;
        } else if (notice.getProtocol() == ProtocolType.ECO_LINK) {
            model = DeviceNodeModel.findModelByCmapDeviceId(notice.getCmapDeviceId(), registry.getDeviceModels());
            // target is still null here, so noticeType is always null outside the fuel cell
            // branch.
            noticeType = target;
            target = model;
        } else if (notice.getProtocol() != ProtocolType.WIRED_LAN) {
            noticeType = null;
        } else {
            model = DeviceNodeModel.findByNodeIdentity(notice.getIdentyNode(), notice.getEoj(),
                    registry.getDeviceModels());
            noticeType = target;
            target = model;
        }
        return Pair.create(target, noticeType);
    }

    /**
     * Reapplies function types and saved device order without an immediate refresh and leaves
     * order editing; the caller refreshes afterwards.
     */
    private void applyDisplayOrder(DeviceNodeModel registry) {
        adapter.setItemTypes(AppSettings.getFunctionList(), false);
        adapter.setDeviceOrder(registry.getDeviceModels(), false);
        adapter.setOrderEditing(false);
    }

    private ControllableBulkOffModel findBulkOffTarget(DeviceSelection selection, DeviceNodeModel registry) {
        return registry.findBulkOffModel(selection.getDevice());
    }

    private Completable applyDisplayOrderTask(DeviceNodeModel registry) {
        return Completable.fromAction(() -> applyDisplayOrder(registry));
    }

    /**
     * The scene is found by the notice code; the notice date is passed only for
     * OUTSIDE_SCENE_CONTROL_RESULT, otherwise null.
     */
    private Pair buildBulkScenePushTarget(NoticeRecord notice, DeviceNodeModel registry) {
        return Pair.create(registry.findBulkModelBySceneId(notice.getNoticeCode()),
                notice.getNoticeType() == NoticeType.OUTSIDE_SCENE_CONTROL_RESULT ? notice.getDate() : null);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed HTTP status becomes device_system_error. The response status is parsed into
     * ErrorCode; statuses in nonErrorStatuses or without a message pass, others fail with their
     * message and name as format argument. Example: S00 yields the registry, while S01 with a
     * message yields an error.
     */
    private Single toDeviceRegistry(ControlNodeListData data) {
        if (!data.isHttpStatusOk()) {
            return Single.error(new FormattedErrorException(R.string.device_system_error));
        }
        ErrorCode status = ErrorCode.valueOf(data.getStatus());
        if (!nonErrorStatuses.contains(status) && status.hasMessage()) {
            return Single.error(new FormattedErrorException(status.getMessageStringId(), status.name()));
        }
        return Single.just(DeviceNodeModel.create(data.getNodeList()));
    }

    private static void onOrderReloadError(Throwable error) {}

    /**
     * Binding and the icon-loaded notice run together on the main thread, after the scene list
     * arrives.
     */
    private void applyScenes(DeviceSceneListData data, List list) {
        bindSceneIcons(data, list);
        adapter.notifyIconLoaded();
    }

    /**
     * blockingGet returns the cached registry at once once the node list has loaded.
     */
    private void updateAdapterWithCurrentNodes() {
        updateAdapter((DeviceNodeModel) nodeListTask.blockingGet());
    }

    private Completable applyScenesTask(List list, DeviceSceneListData data) {
        return Completable.fromAction(() -> applyScenes(data, list));
    }

    private static void onSensorIconReloadComplete() {}

    /**
     * An empty device list gives an empty Maybe, so the Completable finishes without binding
     * icons.
     */
    private Completable bindDeviceScenes(boolean useCache, DeviceNodeModel registry) {
        List list = registry.getDeviceModels();
        return loadDeviceSceneList(registry.getDeviceModels(), useCache)
                .flatMapCompletable(data -> applyScenesTask(list, (DeviceSceneListData) data));
    }

    private static void onSensorIconReloadError(Throwable error) {}

    private static void noOperation() {}

    private void updateHousingAlarmModels(List list) {
        AppLog.d(TAG, "setHousingAlarmModelList");
        housingAlarmModels.clear();
        housingAlarmModels.addAll(list);
    }

    /**
     * Reports the error and completes normally, so loading continues without scene icons.
     */
    private Completable onSceneLoadError(Throwable error) {
        handleError(error);
        return Completable.fromAction(() -> noOperation());
    }

    /**
     * The received scenes become bulk models on the registry; a null list leaves the registry
     * unchanged while the info is still replaced.
     */
    private void setOutsideSceneInfo(OutsideSceneInfoRequest.SceneListResult result, DeviceNodeModel registry) {
        AppLog.d(TAG, "setOutsideSceneInfo.");
        sceneRegistInfo = result.getSceneRegistInfo();
        if (result.getSceneList() != null) {
            registry.addBulkModels(result.getSceneList());
        }
    }

    /**
     * Clears stored results on device models, adapters and Alauno models, the three groups whose
     * details the load tasks request.
     */
    private static void clearLastResults(DeviceNodeModel registry) {
        for (ControllableModel model : (List<ControllableModel>) registry.getDeviceModels()) {
            model.clearLastResult();
        }
        for (ControllableModel model : (List<ControllableModel>) registry.getAdapters()) {
            model.clearLastResult();
        }
        for (ControllableModel model : (List<ControllableModel>) registry.getModelsByType(DeviceType.Alauno)) {
            model.clearLastResult();
        }
        AppLog.d(TAG, "clearLastUseCaseResult: complete");
    }

    private void updateSensorModels(List list) {
        AppLog.d(TAG, "setSensorModelList: complete.");
        sensorModels.clear();
        sensorModels.addAll(list);
    }

    private static Completable clearLastResultsTask(DeviceNodeModel registry) {
        return Completable.fromAction(() -> clearLastResults(registry));
    }

    /**
     * Sorts by position in the configured order. Example: order [A, B], first of type B and second
     * of type A gives 1 - 0 = 1, so A sorts first; an unlisted type has index -1 and sorts ahead
     * of all listed ones. Both items must implement CmapDeviceProvider.
     */
    private static int compareByDeviceType(List order, DeviceItem first, DeviceItem second) {
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType firstType = ((CmapDeviceProvider) first).getCmapDeviceType();
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType secondType = ((CmapDeviceProvider) second).getCmapDeviceType();
        return order.indexOf(firstType) - order.indexOf(secondType);
    }

    private static void onClearResultComplete() {}

    /**
     * Each adapter with children gets one scene update on io; failures are logged and dropped by
     * onError, and when no update emits, the empty branch logs and completes so the chain moves
     * on.
     */
    private Completable buildAdnetTasks(DeviceNodeModel registry) {
        return Observable.fromIterable(registry.getAdapters())
                .filter(model -> ((SceneControllableModel) model).hasChildren())
                .flatMapMaybe(model -> buildSceneUpdateTask((SceneControllableModel) model))
                .switchIfEmpty(emitter -> completeEmitter(emitter))
                .flatMapCompletable(result -> adnetCompleteTask((SceneUpdateUseCase.SceneUpdateResult) result));
    }

    private static void onClearResultError(Throwable error) {}

    /**
     * With useCache and an existing source the earlier Maybe is returned; a null or empty list
     * replaces the source with an empty Maybe, so the next cached call is empty too.
     */
    private Maybe loadDeviceSceneList(List list, boolean useCache) {
        FragmentActivity activity = getActivity();
        if (list != null && list.size() > 0) {
            if (!useCache || deviceSceneListSource == null) {
                deviceSceneListSource = DeviceRequests.deviceSceneList(activity).toMaybe();
            }
        } else {
            deviceSceneListSource = Maybe.empty();
        }
        return deviceSceneListSource;
    }

    /**
     * Always returns true, so onErrorComplete swallows every scene update failure; S01 failures
     * still trigger the updating check.
     */
    private boolean onError(Throwable error) {
        AppLog.e(TAG, "loadAdnetAdapterUseCases: throwable=%s", error);
        if (error instanceof SceneUpdateUseCase.SceneUpdateFailure) {
            ErrorCode updating = ErrorCode.S01;
            if (updating.equals(((SceneUpdateUseCase.SceneUpdateFailure) error).getStatusCode())) {
                checkUpdatingStatus(updating);
            }
        }
        return true;
    }

    /**
     * Two stages run in sequence, both checked against the flag when subscribed. First comes
     * details for every listed device but storage batteries, Alauno and AdNet adapters (the
     * adapters are refreshed by their scene updates), then Alauno alone.
     */
    private Completable buildDeviceTasks(DeviceNodeModel registry) {
        // These types are left out of the first stage: Alauno gets its own stage and AdNet
        // adapters are refreshed by their scene updates.
        DeviceType[] types = new DeviceType[3];
        types[0] = DeviceType.StorageBattery;
        types[1] = DeviceType.Alauno;
        types[2] = DeviceType.AdNetAdapter;
        return Completable.concatArray(Single.just(registry.getSortedModelsByTypes(types))
                .filter(list -> isNotUpdating(list))
                .flatMapCompletable(list -> createGetUseCaseTask(list)),
                Single.just(registry.getModelsByType(DeviceType.Alauno))
                .filter(list -> isNotUpdatingAlauno(list))
                .flatMapCompletable(list -> createAlaunoTask(list)));
    }

    /**
     * Runs on io; a failure completes the Maybe empty instead of failing the whole adapter batch.
     */
    private Maybe buildSceneUpdateTask(SceneControllableModel model) {
        return SceneUpdateUseCase.create(model).subscribeOn(Schedulers.io()).onErrorComplete(e -> onError(e));
    }

    /**
     * Below the required level no request is made and an empty list is returned.
     */
    private Single loadHousingAlarms(Context context) {
        if (isAiSEG2Higher) {
            return DeviceRequests.housingAlarmList(context);
        }
        return Single.just(new ArrayList<>());
    }

    /**
     * Used as the fallback source of switchIfEmpty; completing it ends the stream with no items.
     */
    private static void completeEmitter(Observer emitter) {
        AppLog.d(TAG, "loadAdnetAdapterUseCases: switchIfEmpty.");
        emitter.onComplete();
    }

    /**
     * Clears sceneRegistInfo first, so until new info arrives updateAdapter treats the scene limit
     * as reached. Below AiSEG2, or with no model other than storage batteries, Alauno, Elseev and
     * V2H, it yields an empty result without a request. A request error also becomes an empty result, so the load
     * continues.
     */
    private Single applyDeviceNodes(Context context, DeviceNodeModel registry, boolean aiSEG2) {
        sceneRegistInfo = null;
        if (!aiSEG2) {
            AppLog.d(TAG, "loadOutsideSceneInfo: Do not nothing(reason=not AiSEG2).");
            return Single.just(new OutsideSceneInfoRequest.SceneListResult(new ArrayList<>(), null));
        }
        // Only these device types lead to an outside scene request.
        List list = registry.getSortedModelsByTypes(DeviceType.StorageBattery, DeviceType.Alauno, DeviceType.Elseev, DeviceType.V2H);
        if (list != null && list.size() > 0) {
            AppLog.d(TAG, "loadOutsideSceneInfo: b");
            return DeviceRequests.getOutsideSceneInfoList(context, registry)
                    .onErrorResumeNext(e -> onOutsideSceneError(e));
        }
        AppLog.d(TAG, "loadOutsideSceneInfo: c");
        return Single.just(new OutsideSceneInfoRequest.SceneListResult(new ArrayList<>(), null));
    }

    private static void onAdnetUseCasesComplete() {
        AppLog.d(TAG, "loadAdnetAdapterUseCases: complete.");
    }

    /**
     * Keeps only delivery box and calling sensors from the response; below the required level it
     * returns an empty list without a request.
     */
    private Single loadAdnetDevices(Context context) {
        if (isAiSEG2Higher) {
            return DeviceRequests.getSensorInfo(context).map(list -> supports(list));
        }
        return Single.just(new ArrayList<>());
    }

    private static Completable adnetCompleteTask(SceneUpdateUseCase.SceneUpdateResult result) {
        return Completable.fromAction(() -> onAdnetUseCasesComplete());
    }

    /**
     * Skips the load until isAiSEG2Higher is set and a context exists. Without the cache a fresh
     * node list request is wrapped in cache(), so all later subscribers share its single result.
     * The pipeline runs on io, results come back on the main thread, and success publishes the
     * registry and handles a pending push.
     */
    private void loadSequence(boolean useCache) {
        AppLog.e(TAG, "loadSequence: isAiSEG2Higher=%s, context=%s", isAiSEG2Higher, getContext());
        if (isAiSEG2Higher != null && getContext() != null) {
            Context context = requireContext();
            if (!useCache || nodeListTask == null) {
                nodeListTask = DeviceRequests.getNodeList()
                        .flatMap(data -> toDeviceRegistry(data)).cache();
            }
            // The subscription is tracked through onLoadSubscribe, so cancelPendingRequests or
            // onDestroyView can stop the pipeline.
            nodeListTask.subscribeOn(Schedulers.io())
                    .flatMap(registry -> createLoadingPipeline(context, (DeviceNodeModel) registry))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> onLoadSubscribe((Disposable) disposable))
                    .doAfterTerminate(() -> onLoadTerminate())
                    .subscribe(registry -> onLoadSuccess(context, (DeviceNodeModel) registry),
                            e -> handleError((Throwable) e));
        }
    }

    /**
     * The list is ignored; the flag is read when the stage's Single emits, so an S01 reported
     * earlier stops the stage.
     */
    private boolean isNotUpdating(List list) {
        return !updatingNotified.get();
    }

    /**
     * Sensors are stored before the housing alarm request starts, so the two requests run one
     * after the other.
     */
    private Completable loadSensorsAndHousingAlarms(Context context) {
        return loadAdnetDevices(context).flatMapCompletable(list -> setSensorsTask((List) list))
                .andThen(loadHousingAlarms(context).flatMapCompletable(list -> setHousingAlarmsTask((List) list)));
    }

    /**
     * Requests details for each model; results arrive through the models and are not awaited here.
     */
    private static void loadUseCaseDetails(List list) {
        AppLog.d(TAG, "loadGetUseCaseList");
        for (ControllableModel model : (List<ControllableModel>) list) {
            model.getDetail(false);
        }
    }

    /**
     * Reload-button path: it reuses the cached registry, so no new node list is fetched and no
     * outside scene info or push handling runs. The flag is reset before cancelling old work, then
     * the sensor-and-scene chain runs in parallel with the adapter and device stages; errors are
     * only printed.
     */
    private void loadStateDevicesAndUseCase(Context context) {
        AppLog.d(TAG, "loadStateDevicesAndUseCase");
        updatingNotified.set(false);
        cancelPendingRequests();
        UseCaseManager.startWorker();
        Completable.mergeArray(loadSensorsAndHousingAlarms(context).subscribeOn(Schedulers.io()).andThen(loadDeviceScenes(false)),
                nodeListTask.flatMapCompletable(registry -> setDevices((DeviceNodeModel) registry)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onStateLoadSubscribe(disposable))
                .doFinally(() -> hideLoading(this))
                .subscribe(() -> onLoadStateComplete(), e -> e.printStackTrace());
    }

    /**
     * Wraps the detail requests so they run only when the first device stage is subscribed.
     */
    private static Completable createGetUseCaseTask(List list) {
        return Completable.fromAction(() -> loadUseCaseDetails(list));
    }

    public static MelvoZoTabDeviceControlFragment newInstance() {
        return new MelvoZoTabDeviceControlFragment();
    }

    private boolean isNotUpdatingAlauno(List list) {
        return !updatingNotified.get();
    }

    /**
     * Network failures show the result dialog and formatted errors show their message with format
     * arguments, both only with an activity. Scene update failures clear the adapter's registered
     * scene device states, and an S01 status triggers the updating check. Every path hides the
     * empty view.
     */
    private void handleError(Throwable error) {
        Context activity = getActivity();
        if (error instanceof NetworkFailureException) {
            NetworkFailureException exception = (NetworkFailureException) error;
            AppLog.e(TAG, "onError: code=%s", exception.getCode());
            if (activity != null) {
                HemsUtils.showErrorDialog(activity, exception.getResult(), getScreenId());
            }
        } else if (error instanceof FormattedErrorException) {
            FormattedErrorException exception = (FormattedErrorException) error;
            if (activity != null) {
                HemsUtils.showSystemError(activity, getScreenId(),
                        activity.getString(exception.getCode(), exception.getFormatArgs()));
            }
        } else if (error instanceof SceneUpdateUseCase.ApiFailure) {
            SceneUpdateUseCase.ApiFailure failure = (SceneUpdateUseCase.ApiFailure) error;
            AppLog.d(TAG, "onError: adNetAdapter=" + failure.getDescription());
            if (failure.getModel() instanceof SceneControllableModel) {
                failure.getModel().clearRegisterSceneDeviceStateList();
            }
        } else if (error instanceof SceneUpdateUseCase.SceneUpdateFailure) {
            SceneUpdateUseCase.SceneUpdateFailure failure = (SceneUpdateUseCase.SceneUpdateFailure) error;
            AppLog.d(TAG, "onErrorElt: " + failure.getStatusCode() + ", adNetAdapter=" + failure.getModel());
            if (failure.getModel() instanceof SceneControllableModel) {
                failure.getModel().clearRegisterSceneDeviceStateList();
            }
            checkUpdatingStatus(failure.getStatusCode());
        }
        showUpdateButtonIfEmpty(false);
    }

    /**
     * Requests Alauno details, as the second stage of buildDeviceTasks.
     */
    private static void checkDeviceState(List list) {
        AppLog.d(TAG, "loadGetUseCaseList: alauno");
        for (ControllableModel model : (List<ControllableModel>) list) {
            model.getDetail(false);
        }
    }

    private static Completable createAlaunoTask(List list) {
        return Completable.fromAction(() -> checkDeviceState(list));
    }

    /**
     * Replaces a failed outside scene request with an empty result with null info, so the merged
     * load stage still completes.
     */
    private static Single onOutsideSceneError(Throwable error) {
        AppLog.d(TAG, "loadOutsideSceneInfo: onErrorResumeNext");
        return Single.just(new OutsideSceneInfoRequest.SceneListResult(new ArrayList<>(), null));
    }

    /**
     * Keeps delivery box and calling alarm sensors in their original order; every other sensor
     * model is dropped.
     */
    private static List supports(List list) {
        List sensors = new ArrayList<>();
        for (AbstractAlarmSensorModel model : (List<AbstractAlarmSensorModel>) list) {
            if (model instanceof DeliveryBoxAlarmSensorModel) {
                sensors.add(model);
                continue;
            }
            if (model instanceof CallingAlarmSensorModel) {
                sensors.add(model);
            }
        }
        return sensors;
    }

    /**
     * Each post triggers updateAdapter; LiveData delivers only the latest value when several are
     * posted before the main thread runs, which is the same registry here.
     */
    private void publishDevices(DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
    }

    private Completable applyOutsideSceneInfo(DeviceNodeModel registry, OutsideSceneInfoRequest.SceneListResult result) {
        return createOutsideSceneUpdateTask(registry, result);
    }

    private void publishDevicesAfterAdnet(DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
    }

    private void publishDevicesAfterAdnetTasks(DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
    }

    /**
     * Runs after an icon chooser returns with a change; only scene icons are fetched again, and
     * the node list is not.
     */
    private void reloadAfterIconEdit() {
        disposables.add(loadDeviceScenes(false).subscribe(() -> onIconReloadComplete(), e -> onIconReloadError(e)));
    }

    private static DeviceNodeModel passThrough(DeviceNodeModel registry) {
        return registry;
    }

    /**
     * Resolves the cached registry and, on the main thread's subscription, applies the saved order
     * and refreshes the adapter.
     */
    private void getActionTaskLoadingWrapper() {
        disposables.add(nodeListTask.flatMapCompletable(registry -> applyDisplayOrderTask((DeviceNodeModel) registry))
                .subscribe(() -> refreshAdapter(), e -> onOrderReloadError(e)));
    }

    /**
     * Steps in order: sensors and housing alarms, first publish, scene icons merged with outside
     * scene info, second publish, AdNet scene updates, third publish, device details. It finally
     * emits the same registry, so loadSequence's success handler receives it.
     */
    private Single createLoadingPipeline(Context context, DeviceNodeModel registry) {
        return loadSensorsAndHousingAlarms(context).subscribeOn(Schedulers.io())
                .andThen(Completable.fromAction(() -> publishDevices(registry)))
                .andThen(Completable.mergeArray(loadDeviceScenes(false), applyDeviceNodes(context, registry, isAiSEG2Higher)
                        .flatMapCompletable(result -> applyOutsideSceneInfo(registry, (OutsideSceneInfoRequest.SceneListResult) result))))
                .andThen(Completable.fromAction(() -> publishDevicesAfterAdnet(registry)))
                .andThen(buildAdnetTasks(registry))
                .andThen(Completable.fromAction(() -> publishDevicesAfterAdnetTasks(registry)))
                .andThen(buildDeviceTasks(registry))
                .toSingle(() -> passThrough(registry));
    }

    /**
     * doFinally rebuilds the adapter from the cached registry whether the scene load succeeded or
     * failed, so a changed sensor icon shows in both cases.
     */
    private void reloadAfterSensorIconEdit() {
        disposables.add(loadDeviceScenes(false).doFinally(() -> updateAdapterWithCurrentNodes())
                .subscribe(() -> onSensorIconReloadComplete(), e -> onSensorIconReloadError(e)));
    }

    /**
     * Resets the updating flag at subscription, so each new load can report S01 once more.
     */
    private void onLoadSubscribe(Disposable disposable) {
        AppLog.d(TAG, "doOnSubscribe");
        disposables.add(disposable);
        updatingNotified.set(false);
        showProgress(R.string.progress_common);
    }

    private Completable setHousingAlarmsTask(List list) {
        return Completable.fromAction(() -> updateHousingAlarmModels(list));
    }

    private void onLoadTerminate() {
        AppLog.d(TAG, "doAfterTerminate");
        dismissProgress();
    }

    private Completable createOutsideSceneUpdateTask(DeviceNodeModel registry,
            OutsideSceneInfoRequest.SceneListResult result) {
        return Completable.fromAction(() -> setOutsideSceneInfo(result, registry));
    }

    /**
     * The final post refreshes the list, the empty view is evaluated against the adapter's current
     * count, and then a pending push parameter is handled.
     */
    private void onLoadSuccess(Context context, DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
        showUpdateButtonIfEmpty(true);
        transitionIfNeeded(context, registry);
    }

    private Completable setSensorsTask(List list) {
        return Completable.fromAction(() -> updateSensorModels(list));
    }

    private void publishDevicesInSetup(DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
    }

    private void publishDevicesInSetupAgain(DeviceNodeModel registry) {
        deviceRegistryLiveData.postValue(registry);
    }

    /**
     * The same stages as the second half of createLoadingPipeline, without outside scene info,
     * used by the reload button.
     */
    private Completable setDevices(DeviceNodeModel registry) {
        return Completable.fromAction(() -> publishDevicesInSetup(registry)).andThen(buildAdnetTasks(registry))
                .andThen(Completable.fromAction(() -> publishDevicesInSetupAgain(registry)))
                .andThen(buildDeviceTasks(registry));
    }

    /**
     * Tracks the reload subscription and shows progress; doFinally in the caller hides it.
     */
    private void onStateLoadSubscribe(Disposable disposable) {
        disposables.add(disposable);
        showProgress(R.string.progress_common);
    }

    private static void hideLoading(MelvoZoTabDeviceControlFragment fragment) {
        fragment.dismissProgress();
    }

    /**
     * The empty view shows only after a successful load with an empty adapter.
     */
    private void showUpdateButtonIfEmpty(boolean loaded) {
        View view = getView();
        FragmentActivity activity = getActivity();
        AppLog.d(TAG, "showUpdateButtonIfEmpty: view=" + view + ", context=" + activity);
        if (view != null && activity != null) {
            if (loaded && adapter.getCount() == 0) {
                mDeviceControlInfoListEmptyView.setVisibility(View.VISIBLE);
            } else {
                mDeviceControlInfoListEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private static void onLoadStateComplete() {}

    /**
     * A push parameter is handled once and then cleared, even when its target is not found. A
     * scene NoticeRecord below AiSEG2 is dropped without a message.
     */
    private void transitionIfNeeded(Context context, DeviceNodeModel registry) {
        // The parameter is read once into a local and cleared at the end, whichever branch ran.
        ModelItem param = transitionPushParam;
        if (param == null) {
            return;
        }
        if (param instanceof DeviceNotice) {
            DeviceNotice notice = (DeviceNotice) param;
            Pair target = buildDevicePushTarget(notice, registry);
            if (target.first != null) {
                AppLog.d(TAG, "transitionIfNeeded: AiSEG2PushParam");
                // The second value is a NoticeType or null, as built by buildDevicePushTarget.
                onItemClickDeviceControl((ControllableModel) target.first, (NoticeType) target.second);
            } else {
                HemsUtils.showSystemError(context, getScreenId(), notice.getDeviceName(context));
            }
        } else if (param instanceof DeviceSelection) {
            ControllableBulkOffModel model = findBulkOffTarget((DeviceSelection) param, registry);
            if (model != null) {
                AppLog.d(TAG, "transitionIfNeeded: BulkOffPushParam");
                onItemClickBulkOff(model, true);
            } else {
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.push_bulk_off_not_found));
            }
        } else if (isAiSEG2Higher && param instanceof NoticeRecord) {
            Pair target = buildBulkScenePushTarget((NoticeRecord) param, registry);
            if (target.first != null) {
                AppLog.d(TAG, "transitionIfNeeded: BulkScenePushParam");
                onItemClickBulkScene((ControllableBulkModel) target.first, (Date) target.second);
            } else {
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.push_scene_not_found));
            }
        }
        transitionPushParam = null;
    }

    /**
     * Branches are tested in this order, so an item matching several types goes to the first
     * match; Alauno and dishwasher rows ignore taps, and a null item does nothing.
     */
    private void onDeviceControlInfoListItemClick(AdapterView parent, View view, int position, long id) {
        DeviceItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item instanceof ControllableBulkModel) {
            onItemClickBulkScene((ControllableBulkModel) item, null);
        } else if (item instanceof ControllableBulkOffModel) {
            onItemClickBulkOff((ControllableBulkOffModel) item, false);
        } else if (item instanceof AdNetAdapterModel) {
            onItemClickNewBulk((AdNetAdapterModel) item);
        } else if (item instanceof ControllableSceneModel) {
            onItemClickScene((ControllableSceneModel) item);
        } else if (item instanceof SceneControllableModel) {
            onItemClickDeviceNode((SceneControllableModel) item);
        } else if (item instanceof ControllableModel) {
            ControllableModel model = (ControllableModel) item;
            if (DeviceType.Alauno.equals(model.getDeviceType()) || DeviceType.Dishwasher.equals(model.getDeviceType())) {
                return;
            }
            onItemClickDeviceControl(model, null);
        } else if (item instanceof HousingAlarmParentModel) {
            onItemClickHousingAlarm((HousingAlarmParentModel) item);
        }
    }

    /**
     * Example: null info gives sceneMaxOver true and limit 0, so no new-scene row; info not over
     * the limit with max 10 appends an AdNetAdapterModel holding 10. Sensors combine sensorModels,
     * housing alarms and Alauno models, sorted by the configured content order, then both buttons
     * are enabled only if the adapter has rows.
     */
    private void updateAdapter(DeviceNodeModel registry) {
        AppLog.d(TAG, "updateAdapter");
        SceneRegistInfo info = sceneRegistInfo;
        boolean sceneMaxOver;
        int maxSceneCountInt;
        if (info != null) {
            sceneMaxOver = info.isSceneMaxOver();
            maxSceneCountInt = sceneRegistInfo.getMaxSceneCountInt();
        } else {
            maxSceneCountInt = 0;
            sceneMaxOver = true;
        }
        List scenes = new ArrayList<>(registry.getAllBulkModels());
        if (isAiSEG2Higher && !sceneMaxOver) {
            scenes.add(new AdNetAdapterModel(maxSceneCountInt));
        }
        ArrayList devices = new ArrayList<>(registry.getDeviceModels());
        List sensors = new ArrayList<>(sensorModels);
        sensors.addAll(housingAlarmModels);
        sensors.addAll(registry.getModelsByType(DeviceType.Alauno));
        List order = AppSettings.getContentsList();
        Collections.sort(sensors, (first, second) -> compareByDeviceType(order, (DeviceItem) first, (DeviceItem) second));
        adapter.updateAllData(scenes, registry.getAdapters(), devices, sensors);
        if (adapter.getCount() > 0) {
            topButton.setEnabled(true);
            bottomButton.setEnabled(true);
        } else {
            topButton.setEnabled(false);
            bottomButton.setEnabled(false);
        }
    }

    private void showRetryDialog() {
        HemsUtils.showInfoDialog(getActivity(), getActivity().getString(R.string.node_list_update_retry), null);
    }

    /**
     * S01, E00, E01 and E13 become errors with their messages; S00 at the required level posts a
     * retry dialog but still succeeds; an empty or other status succeeds; a failed HTTP status
     * becomes device_system_error.
     */
    private Single checkUpdateStatus(ControlUpdateNodeListData data) {
        if (data.isHttpStatusOk()) {
            String status = data.getStatus();
            if (!TextUtils.isEmpty(status)) {
                ErrorCode code = ErrorCode.valueOf(status);
                if (ErrorCode.S01.equals(code)) {
                    return Single.error(new FormattedErrorException(code.getMessageStringId(), code.name()));
                }
                if (ErrorCode.E00.equals(code) || ErrorCode.E01.equals(code) || ErrorCode.E13.equals(code)) {
                    return Single.error(new FormattedErrorException(code.getMessageStringId(), code.name()));
                }
                if (ErrorCode.S00.equals(code) && FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.getFunctionLevel())) {
                    new MainThreadHandler().post(() -> showRetryDialog());
                }
            }
            return Single.just(Boolean.TRUE);
        }
        return Single.error(new FormattedErrorException(R.string.device_system_error));
    }

    /**
     * Progress is shown before the subscription is tracked; hideLoadingAfterUpdate dismisses it
     * once the update request ends.
     */
    private void onUpdateNodeListSubscribe(Disposable disposable) {
        showProgress(R.string.progress_common);
        disposables.add(disposable);
    }

    private static void hideLoadingAfterUpdate(MelvoZoTabDeviceControlFragment fragment) {
        fragment.dismissProgress();
    }

    private static void onUpdateNodeListSuccess(Boolean result) {}

    /**
     * Forwards the close to the parent screen, if one is set.
     */
    @Override
    public void onChildClosed(ChildScreen screen) {
        AppLog.d(TAG, "onCloseFromChild: " + screen);
        ChildScreen parent = this.parentFragment;
        if (parent != null) {
            parent.onChildClosed(screen);
        }
    }

    @Override
    public void onDeviceIconClick(UserRoomDeviceIconImageLayout layout, ControllableModel model) {
        AppLog.d(TAG, "onItemClickDeviceIcon: " + model.getDisplayName(getActivity()));
        ImageSelectChooserFragment fragment = ImageSelectChooserFragment.newInstance(model);
        fragment.setIconChangeListener(iconHolder = new UserRoomDeviceIconHolder());
        pushFragmentAnimated(fragment, null, ImageSelectChooserFragment.class.toString());
    }

    @Override
    public void onHousingAlarmIconClick(UserRoomDeviceIconImageLayout layout, BaseDeviceModel sensor) {
        AppLog.d(TAG, "onItemClickSensorIcon: " + sensor.getDisplayName(getActivity()));
        ImageSelectChooserFragment fragment = ImageSelectChooserFragment.newInstance(sensor);
        fragment.setIconChangeListener(sensorIconHolder = new UserRoomDeviceIconHolder(layout));
        pushFragmentAnimated(fragment, null, ImageSelectChooserFragment.class.toString());
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean prepareClose() {
        AppLog.d(TAG, "hide");
        UseCaseManager.cancelAll();
        return super.prepareClose();
    }

    @Override
    public void bindButtons(TextView contextButton, View reloadButton) {
        topButton = contextButton;
        contextButton.setVisibility(View.VISIBLE);
        topButton.setEnabled(false);
        bottomButton = reloadButton;
        reloadButton.setVisibility(View.VISIBLE);
        bottomButton.setEnabled(false);
    }

    /**
     * Cancels pending work, then sends a begin-edit-scene request with an empty JSON body. On
     * failure the payload chooses the message: controller busy, scene limit reached, or the
     * generic error dialog. On success it opens the editor with a new scene of id -1 and the
     * default name, plus the max device count from sceneRegistInfo or 0.
     */
    public void onItemClickNewBulk(AdNetAdapterModel model) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        cancelPendingRequests();
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        AppLog.e(TAG, "onItemClickDevice: %s", model);
        JSONObject object = new JSONObject();
        showProgress(R.string.progress_common);
        // Resolves the cached registry before the request, so the editor and request share the
        // same nodes.
        DeviceNodeModel registry = (DeviceNodeModel) nodeListTask.blockingGet();
        new BeginEditSceneRequest(activity, registry, new BeginEditSceneRequest.BeginEditSceneListener() {
            @Override
            public void onFailure(ApiRequest request, ApiResult result, String s) {
                MelvoZoTabDeviceControlFragment.this.dismissProgress();
                // A failure without a payload falls back to the generic error dialog.
                SceneCtrlCommonData data = (SetBeginEditSceneInfoData) result.payload;
                if (data != null) {
                    if (data.isAiSEGBeingUsedOrFailedDownload()) {
                        HemsUtils.showSystemError(activity, MelvoZoTabDeviceControlFragment.this.getScreenId(),
                                activity.getString(R.string.scene_edit_controller_busy));
                    } else if (data.isSceneEditMaxOver()) {
                        HemsUtils.showSystemError(activity, MelvoZoTabDeviceControlFragment.this.getScreenId(),
                                activity.getString(R.string.scene_edit_max_over));
                    } else {
                        HemsUtils.showErrorDialog(activity, result, MelvoZoTabDeviceControlFragment.this.getScreenId());
                    }
                } else {
                    HemsUtils.showErrorDialog(activity, result, MelvoZoTabDeviceControlFragment.this.getScreenId());
                }
            }

            @Override
            public void onSuccess(ControllableBulkModel bulkModel) {
                MelvoZoTabDeviceControlFragment.this.dismissProgress();
                BulkSceneEditWithPropertyFragment fragment = BulkSceneEditWithPropertyFragment.newInstance(
                        ControllableBulkModel.createFromData(activity, registry, -1,
                        MelvoZoTabDeviceControlFragment.this.getString(R.string.scene_new_name), "0", false, null,
                        new ArrayList<>(), null),
                        MelvoZoTabDeviceControlFragment.this.sceneRegistInfo != null
                        ? MelvoZoTabDeviceControlFragment.this.sceneRegistInfo.getMaxDeviceCountInt() : 0);
                MelvoZoTabDeviceControlFragment.this.pushFragment(fragment, null,
                        BulkSceneEditWithPropertyFragment.class.toString());
            }
        }).sendBeginEditScene(object);
    }

    /**
     * Rows that are not controllable do nothing, and pending work is kept.
     */
    public void onItemClickHousingAlarm(HousingAlarmParentModel model) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onItemClickDevice: housingAlarmName=" + model.getName());
        if (model.isControllable()) {
            cancelPendingRequests();
            pushFragment(HousingAlarmDeviceListFragment.newInstance(model), null, HousingAlarmDeviceListFragment.class.toString());
        }
    }

    public void onItemClickDeviceNode(SceneControllableModel model) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onItemClickDevice: " + model);
        if (model.isControllable()) {
            cancelPendingRequests();
            pushFragment(MelvoZoItem.newInstance(model), null, MelvoZoItem.class.toString());
        }
    }

    /**
     * Opens the bulk scene screen with the push date when called from a push, otherwise null; the
     * device count falls back to 0 without scene info.
     */
    public void onItemClickBulkScene(ControllableBulkModel model, Date date) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        SceneRegistInfo info = sceneRegistInfo;
        int maxDeviceCount = info != null ? info.getMaxDeviceCountInt() : 0;
        cancelPendingRequests();
        pushFragment(DeviceBulkSceneFragment.newInstance(model, date, maxDeviceCount), null,
                DeviceBulkSceneFragment.class.toString());
    }

    /**
     * fromPush is true only when opened by a push parameter through transitionIfNeeded.
     */
    public void onItemClickBulkOff(ControllableBulkOffModel model, boolean fromPush) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        cancelPendingRequests();
        pushFragment(DeviceBulkOffControlFragment.newInstance(model,
                (DeviceNodeModel) nodeListTask.blockingGet(), fromPush), null,
                DeviceBulkOffControlFragment.class.toString());
    }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment previous, Object o) {
        AppLog.d(TAG, "show");
        boolean shown = super.attachParent(tab, previous, o);
        loadSequence(false);
        return shown;
    }

    /**
     * Non-controllable models do nothing; noticeType is non-null only for a fuel cell tank-full
     * push.
     */
    public void onItemClickDeviceControl(ControllableModel model, NoticeType noticeType) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onItemClickDevice: " + model + " noticeKindByPush:" + noticeType);
        if (model.isControllable()) {
            cancelPendingRequests();
            pushFragment(DeviceControlFragment.newInstanceWithNotice(model, noticeType), null, DeviceControlFragment.class.toString());
        }
    }

    /**
     * Opens the scene screen after resolving the registry, since the owning adapter is looked up
     * there; errors are dropped.
     */
    public void onItemClickScene(ControllableSceneModel model) {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onItemClickScene: " + model);
        if (model.isControllable()) {
            cancelPendingRequests();
            nodeListTask.flatMapCompletable(registry -> showSceneControlTask(model, (DeviceNodeModel) registry))
                    .onErrorComplete().subscribe();
        }
    }

    @Override
    public void onSceneIconClick(UserRoomDeviceIconImageLayout layout, ControllableSceneModel model) {
        AppLog.d(TAG, "onItemClickSceneIcon: " + model.getDisplayName(getActivity()));
        ImageSelectChooserFragment fragment = ImageSelectChooserFragment.newInstance(model);
        fragment.setIconChangeListener(iconHolder = new UserRoomDeviceIconHolder());
        pushFragmentAnimated(fragment, null, ImageSelectChooserFragment.class.toString());
    }

    @Override
    public void onReload() {
        AppLog.e(TAG, "updateData: iconEditState=%s, sensorEditState=%s, orderEditState=%s", this.iconHolder,
                sensorIconHolder, orderEditState);
        dismissProgress();
        UserRoomDeviceIconHolder iconHolder = this.iconHolder;
        if (iconHolder != null) {
            boolean changed = iconHolder.isLocked();
            this.iconHolder = null;
            if (changed) {
                reloadAfterIconEdit();
            }
            return;
        }
        UserRoomDeviceIconHolder sensorHolder = sensorIconHolder;
        if (sensorHolder != null) {
            boolean changed = sensorHolder.isLocked();
            sensorIconHolder = null;
            if (changed) {
                reloadAfterSensorIconEdit();
            }
            return;
        }
        DisplayStateHolder orderState = orderEditState;
        if (orderState != null) {
            boolean changed = orderState.isSelected();
            AppLog.e(TAG, "updateData: orderEditState.isDummyGetView=%s", orderEditState.isSelected());
            orderEditState = null;
            if (changed) {
                getActionTaskLoadingWrapper();
            }
            return;
        }
        loadSequence(false);
    }

    /**
     * Stored until the next successful load or applyPendingModel consumes it.
     */
    public void setTransitionPushParam(ModelItem param) {
        AppLog.d(TAG, "setTransitionPushParam: " + param);
        transitionPushParam = param;
    }

    /**
     * Applies a pending push parameter at once, against the node list already loaded. Before the
     * first load it stays pending for onLoadSuccess.
     */
    public void applyPendingModel() {
        Context context = getContext();
        if (context != null && nodeListTask != null) {
            // Runs against the cached registry without a new request; errors use the normal error
            // handling.
            disposables.add(nodeListTask.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(registry -> transitionIfNeeded(context, (DeviceNodeModel) registry),
                            e -> handleError((Throwable) e)));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        mDeviceControlInfoListView.setAreHeadersSticky(false);
        mDeviceControlInfoListView.setAdapter(adapter);
        adapter.setIconClickListener(this);
        mDeviceControlInfoListView.setDivider(null);
        mDeviceControlInfoListView.setOnItemClickListener((parent, view, position, id) ->
                onDeviceControlInfoListItemClick(parent, view, position, id));
        HeaderAnimator headerAnimator = new HeaderAnimator(mDeviceControlInfoListView);
        adapter.setIconStateChecker(headerAnimator.getCollapsedHeaders());
        mDeviceControlInfoListView.setOnHeaderClickListener(headerAnimator);
    }

    @Override
    public void onClickContextButton() {
        AppLog.d(TAG, "onClickContextButton");
        DeviceControlEditChooserFragment fragment = DeviceControlEditChooserFragment.newInstance();
        fragment.setModel(orderEditState = new DisplayStateHolder());
        pushFragmentAnimated(fragment, null, DeviceControlEditChooserFragment.class.toString());
    }

    @Override
    public void onClickReloadButton() {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onClickReloadButton");
        Context context = getContext();
        if (context != null) {
            loadStateDevicesAndUseCase(context);
        }
    }

    @Override
    public void onClickSettingButton() {
        AppLog.d(TAG, "onClickSettingButton");
        cancelPendingRequests();
        parentCallback.openDrawer();
        PinpointRecorder.recordScreenTransition(getScreenId(), "DISP_0210");
    }

    @OnClick(R.id.device_control_update_node_list_button)
    public void onClickUpdateNodeListButton() {
        if (!isClickAllowed()) {
            return;
        }
        hideKeyboard();
        AppLog.d(TAG, "onClickUpdateNodeListButton");
        updatingNotified.set(false);
        ControlNodeCache.clearMemoryCache();
        UseCaseManager.startWorker();
        DeviceRequests.updateNodeList(requireContext()).subscribeOn(Schedulers.io())
                .flatMap(data -> checkUpdateStatus(data))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onUpdateNodeListSubscribe((Disposable) disposable))
                .doAfterTerminate(() -> hideLoadingAfterUpdate(this))
                .subscribe(result -> onUpdateNodeListSuccess((Boolean) result), e -> handleError((Throwable) e));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        AppLog.d(TAG, "onCreateView");
        View view = super.onCreateView(inflater, group, bundle);
        unbinder = ButterKnife.bind(this, view);
        (adapter = new DeviceInfoAdapter(getActivity(), 0, getViewLifecycleOwner(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), updatingNotified)).setErrorListener(() -> checkUpdatingStatus());
        adapter.setItemTypes(AppSettings.getFunctionList(), true);
        isAiSEG2Higher = FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.getFunctionLevel());
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.d(TAG, "onDestroyView");
        cancelPendingRequests();
        dismissProgress();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        deviceRegistryLiveData.observe(getViewLifecycleOwner(),
                registry -> updateAdapter((DeviceNodeModel) registry));
        loadSequence(false);
    }

    /**
     * A push happens only under a MelvoZoScreenFragment; otherwise it returns false and
     * nothing is pushed.
     */
    public boolean pushFragment(BaseFragment fragment, Object o, String tag) {
        BaseFragment parent = this.parentFragment;
        if (parent != null && parent instanceof MelvoZoScreenFragment) {
            return ((MelvoZoScreenFragment) parent).pushFragment(fragment, o, tag);
        }
        return false;
    }

    /**
     * Same parent rule as pushFragment, using the animated push.
     */
    public boolean pushFragmentAnimated(BaseFragment fragment, Object o, String tag) {
        BaseFragment parent = this.parentFragment;
        if (parent != null && parent instanceof MelvoZoScreenFragment) {
            return ((MelvoZoScreenFragment) parent).pushFragmentAnimated(fragment, o, tag);
        }
        return false;
    }

    public void showLoading() {
        showProgress(R.string.progress_common);
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }
}
