/*
 * Wraps device, scene and notification API calls in RxJava Singles. Each public factory defers to
 * a private request method that does one of two things. It may start a NetworkManager with a
 * lambda ResolveListener, whose handle method turns the ApiResult into onSuccess or tryOnError. Or
 * it may give the emitter to a callback class (DeviceSceneListCallback, HousingAlarmCallback,
 * SensorInfoResultCallback, OutsideSceneInfoCallback) that wraps a request object. Failures are
 * raised as NetworkFailureException with the request code and result. The only shared state is the
 * static nodeListCallbacks set, and because the work runs at subscribe time, each subscription
 * sends its own request.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.melvozo.ClosingUpInfoData;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlDoActionData;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.ControlUpdateNodeListData;
import com.zennolor.jp.hems.app.data.entity.control.alp.SetAlpSceneDoActionResponse;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGNotificationInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.energy.cache.ControlNodeCache;
import app.util2.AppLog;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Static factories that each wrap one API call in a Single. Every request is built inside the lambda
 * passed to Single.create, so nothing reaches NetworkManager until that lambda runs.
 */
public abstract class DeviceRequests {

    /**
     * Log tag shared with the callback classes in this package, which log under
     * DeviceRequests.TAG.
     */
    static final String TAG = "K0";

    /** Node list callbacks until their answer or dispose: ControlNodeCache holds them only weakly. */
    private static final Set<ControlNodeCache.ControlNodeCallback> nodeListCallbacks = ConcurrentHashMap.newKeySet();

    /**
     * The node list (ControlNodeListData) through ControlNodeCache, from its cache when it holds
     * one. Disposing unregisters the callback.
     */
    public static Single<ControlNodeListData> getNodeList() {
        // The emitter belongs to this subscription; requestNodeList registers a fresh callback for
        // each subscriber, so two subscribers make two calls to ControlNodeCache.getNodeList.
        return Single.create(emitter -> requestNodeList(emitter));
    }

    /**
     * requestObject is sent unchanged as the body of the do-action call; the caller builds it.
     */
    public static Single<ControlDoActionData> doAction(Context context, JSONObject requestObject) {
        return Single.create(emitter -> requestDoAction(context, requestObject, emitter));
    }

    /**
     * Sends an empty JSON object as the body and expects ClosingUpInfoData back.
     */
    public static Single<ClosingUpInfoData> closingUpInfo(Context context) {
        return Single.create(emitter -> requestClosingUpInfo(context, emitter));
    }

    public static Single<DeviceSceneListData> deviceSceneList(Context context) {
        return Single.create(emitter -> requestDeviceSceneList(context, emitter));
    }

    public static Single<AiSEGNotificationInfoData> ecoModeInfo(Context context) {
        return Single.create(emitter -> requestEcoModeInfo(context, emitter));
    }

    public static Single<AiSEGNotificationInfoData> enefarmModeInfo(Context context, JSONObject requestObject) {
        return Single.create(emitter -> requestEnefarmModeInfo(context, requestObject, emitter));
    }

    /**
     * The list is raw because HousingAlarmCallback passes on whatever list
     * HousingAlarmCacheStatusRequest reports.
     */
    public static Single<List> housingAlarmList(Context context) {
        return Single.create(emitter -> requestHousingAlarmList(context, emitter));
    }

    public static Single<AiSEGNotificationInfoData> outdoorTemperatureInfo(Context context) {
        return Single.create(emitter -> requestOutdoorTemperatureInfo(context, emitter));
    }

    public static Single<ControlUpdateNodeListData> updateNodeList(Context context) {
        return Single.create(emitter -> requestUpdateNodeList(context, emitter));
    }

    public static Single<List> getSensorInfo(Context context) {
        return Single.create(emitter -> requestSensorInfo(context, emitter));
    }

    /**
     * Delegates with a null sceneId, which requestOutsideScene receives as is.
     */
    public static Single<OutsideSceneInfoRequest.SceneListResult> getOutsideSceneInfoList(Context context, DeviceNodeModel controllableDeviceRegistry) {
        return getOutsideSceneInfoList(context, controllableDeviceRegistry, null);
    }

    public static Single<OutsideSceneInfoRequest.SceneListResult> getOutsideSceneInfoList(Context context, DeviceNodeModel controllableDeviceRegistry, String sceneId) {
        return Single.create(emitter -> requestOutsideSceneInfoList(context, controllableDeviceRegistry, sceneId, emitter));
    }

    /**
     * sceneId must be a decimal integer string, since requestSetAlpScene parses it with
     * Integer.parseInt.
     */
    public static Single<SetAlpSceneDoActionResponse> setAlpScene(Context context, String sceneId) {
        return Single.create(emitter -> requestSetAlpScene(context, sceneId, emitter));
    }

    /*=======================*
     * request methods       *
     *=======================*/

    private static void requestNodeList(SingleEmitter emitter) {
        ControlNodeCache.ControlNodeCallback callback = new ControlNodeCache.ControlNodeCallbackAdapter() {
            @Override
            public void onSuccess(WeakReference<ControlNodeListData> data) {
                // The cache answers with a WeakReference; if it is null or already cleared, the
                // Single fails with a NetworkFailureException that has a null result instead of
                // emitting null.
                ControlNodeListData list = data == null ? null : data.get();
                if (list != null) {
                    emitter.onSuccess(list);
                } else {
                    emitter.tryOnError(new NetworkFailureException(ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL, null));
                }
            }

            @Override
            public void onError(ApiResult result) {
                emitter.tryOnError(new NetworkFailureException(ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL, result));
            }
        };
        // The static set keeps a strong reference so the callback survives until it answers.
        // setCancellable is attached before the cache is asked, so a reply that comes during
        // getNodeList still triggers the cleanup. RxJava runs that cleanup on success, on error
        // and on dispose.
        nodeListCallbacks.add(callback);
        emitter.setCancellable(() -> {
            nodeListCallbacks.remove(callback);
            ControlNodeCache.unregister(callback);
        });
        ControlNodeCache.getNodeList(callback);
    }

    private static void requestDoAction(Context context, JSONObject requestObject, SingleEmitter emitter) {
        // A new NetworkManager is made for each call, and its ResolveListener is a lambda that
        // closes over this subscription's emitter.
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleDoActionResult(emitter, code, result));
        networkManager.resolve(ApiRequest.REQUEST_ELT_DO_ACTION, requestObject);
    }

    private static void handleDoActionResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        // The error check runs first. With a failed status, tryOnError ends the Single, and RxJava
        // ignores the later onSuccess even if the payload has the right type. A null payload fails
        // the instanceof check, so only tryOnError runs.
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        // Only a ControlDoActionData payload completes the Single with a value.
        if (resultData instanceof ControlDoActionData) {
            emitter.onSuccess((ControlDoActionData) resultData);
        }
    }

    private static void requestClosingUpInfo(Context context, SingleEmitter emitter) {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleClosingUpInfoResult(emitter, code, result));
        // The request body is an empty JSONObject, so no parameters are sent.
        networkManager.resolve(ApiRequest.REQUEST_CLOSING_UP_INFO, new JSONObject());
    }

    private static void handleClosingUpInfoResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof ClosingUpInfoData) {
            emitter.onSuccess((ClosingUpInfoData) resultData);
        }
    }

    private static void requestDeviceSceneList(Context context, SingleEmitter emitter) {
        // The scene list goes through DeviceSceneListRequest, and DeviceSceneListCallback forwards
        // its listener calls to this emitter.
        DeviceSceneListRequest request = new DeviceSceneListRequest(context, new DeviceSceneListCallback(emitter));
        request.requestDeviceSceneList();
    }

    private static void requestEcoModeInfo(Context context, SingleEmitter emitter) {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleEcoModeInfoResult(emitter, code, result));
        networkManager.resolve(ApiRequest.REQUEST_GET_ECO_MODE_INFO, new JSONObject());
    }

    private static void handleEcoModeInfoResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        // Same check order as handleDoActionResult: a failed status or a null payload errors
        // before any value is emitted.
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof AiSEGNotificationInfoData) {
            emitter.onSuccess((AiSEGNotificationInfoData) resultData);
        }
    }

    /**
     * requestObject goes out unchanged; unlike ecoModeInfo, the caller supplies the body.
     */
    private static void requestEnefarmModeInfo(Context context, JSONObject requestObject, SingleEmitter emitter) {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleEnefarmModeInfoResult(emitter, code, result));
        networkManager.resolve(ApiRequest.REQUEST_GET_ENEFARM_MODE_INFO, requestObject);
    }

    private static void handleEnefarmModeInfoResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof AiSEGNotificationInfoData) {
            emitter.onSuccess((AiSEGNotificationInfoData) resultData);
        }
    }

    private static void requestHousingAlarmList(Context context, SingleEmitter emitter) {
        AppLog.info(TAG, "getHousingAlarmList");
        // The alarm list comes from HousingAlarmCacheStatusRequest; HousingAlarmCallback emits its
        // raw list or a NetworkFailureException.
        HousingAlarmCacheStatusRequest request = new HousingAlarmCacheStatusRequest(context, new HousingAlarmCallback(emitter));
        request.requestHousingAlarmCacheStatus();
    }

    private static void requestOutdoorTemperatureInfo(Context context, SingleEmitter emitter) {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleOutdoorTemperatureResult(emitter, code, result));
        // Only the put can throw JSONException. It goes to emitter.onError instead of leaving the
        // lambda, and no request is sent.
        try {
            JSONObject jobj = new JSONObject();
            // The body carries only notificationKind, set to the notice id of
            // NoticeType.AIR_TEMPERTURE.
            jobj.put("notificationKind", NoticeType.AIR_TEMPERTURE.getNoticeId());
            networkManager.resolve(ApiRequest.REQUEST_GET_OUTDOOR_TEMPERATURE_MODE_INFO, jobj);
        } catch (JSONException ex) {
            emitter.onError(ex);
        }
    }

    private static void handleOutdoorTemperatureResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        // Shares its payload type with the other two notification info handlers; the check order
        // matches handleDoActionResult.
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof AiSEGNotificationInfoData) {
            emitter.onSuccess((AiSEGNotificationInfoData) resultData);
        }
    }

    private static void requestUpdateNodeList(Context context, SingleEmitter emitter) {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleUpdateNodeListResult(emitter, code, result));
        // The body comes from RequestBuilder.buildUpdateNodeList and is built anew for each
        // request.
        networkManager.resolve(ApiRequest.REQUEST_ELT_UPDATE_NODE_LIST, RequestBuilder.buildUpdateNodeList());
    }

    private static void handleUpdateNodeListResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof ControlUpdateNodeListData) {
            emitter.onSuccess((ControlUpdateNodeListData) resultData);
        }
    }

    private static void requestSensorInfo(Context context, SingleEmitter emitter) {
        AppLog.info(TAG, "getSensorInfo");
        SensorInfoRequest request = new SensorInfoRequest(context, new SensorInfoResultCallback(emitter));
        // A null argument is passed to requestSensorInfo; SensorInfoResultCallback relays the
        // result.
        request.requestSensorInfo(null);
    }

    private static void requestOutsideSceneInfoList(Context context, DeviceNodeModel controllableDeviceRegistry, String sceneId, SingleEmitter emitter) {
        AppLog.info(TAG, "getOutsideSceneInfoList");
        // controllableDeviceRegistry goes to the request object, and OutsideSceneInfoCallback
        // packs the two result values into a SceneListResult.
        OutsideSceneInfoRequest request = new OutsideSceneInfoRequest(context, controllableDeviceRegistry, new OutsideSceneInfoCallback(emitter));
        request.requestOutsideScene(sceneId);
    }

    /**
     * The method declares JSONException because put can throw it. That exception and the
     * NumberFormatException from parseInt both leave the create lambda, and Single.create routes
     * such a throw to onError, so no request is sent. For example, sceneId "12" is sent as the
     * integer 12, while "abc" fails the Single.
     */
    private static void requestSetAlpScene(Context context, String sceneId, SingleEmitter emitter) throws JSONException {
        NetworkManager networkManager = new NetworkManager(context, (code, result) -> handleSetAlpSceneResult(emitter, code, result));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sceneId", Integer.parseInt(sceneId));
        networkManager.resolve(ApiRequest.REQUEST_SET_ALP_SCENE_DO_ACTION, jsonObject);
    }

    private static void handleSetAlpSceneResult(SingleEmitter emitter, ApiRequest code, ApiResult result) {
        Object resultData = result.payload;
        if ((resultData == null) || (result.isHttpSuccess() == false)) {
            emitter.tryOnError(new NetworkFailureException(code, result));
        }
        if (resultData instanceof SetAlpSceneDoActionResponse) {
            emitter.onSuccess((SetAlpSceneDoActionResponse) resultData);
        }
    }
}
