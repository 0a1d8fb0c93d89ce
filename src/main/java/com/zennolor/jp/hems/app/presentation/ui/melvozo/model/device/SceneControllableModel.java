/*
 * Base for an environment device that is controlled through scenes and child lighting models
 * rather than directly. The constructor installs the scene listener as the inherited
 * controlUseCaseListener. On success, that listener records the cache date and status and resets
 * child lighting states. It then either flags an error or lets the subclass build scenes through
 * createSceneFromData, and reports the outcome to a copy of the detail listeners. initSceneList
 * fills nine scene slots, which binding, lookup, icon binding and the registered-only getter then
 * read; most of these do nothing unless the subclass's hasChildren returns true.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneIconInfo;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.control.ControlUseCaseData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.AppLog;
import app.energy.cache.UseCaseManager.UseCaseListener;
import app.util.DateUtils;

/**
 * 環境デバイスを表します。
 *
 */
public abstract class SceneControllableModel extends ControllableModel {

    private static final String TAG = "c";

    /** デバイスの状態を示す、型番及び監視対象プロパティを表現する文字列 */
    protected static final String DEVICE_STATE_LIGHTING = "11405";

    /** ノードIDからorderNoを読み取れない場合の値 */
    private static final int INVALID_ORDERNO = 99;

    /** 現状、環境デバイスは9つ以上シーンは設定できない */
    protected static final int SCENE_COUNT = 9;
    /** シーン子デバイスリスト */
    private List<ControllableSceneModel> controllableSceneModelList = new ArrayList<>(SCENE_COUNT);

    /**
     * Holds the cache date of the last successful use-case response. It is reset to null on error,
     * and while it is null getDisplayLastUpdated shows the current time.
     */
    private Date lastUpdatedGetUseCase = null;
    /** レスポンスステータス */
    private ErrorCode lastResponseStatus;

    /** エラーが発生したか どうか */
    protected boolean isErrorOccurred = false;
    /** 登録情報マージ リストに登録する既存シーン情報フラグ */
    protected boolean isMergeScene = false;

    /**
     * Passed into every slot built by initSceneList, so it must be set before that call. Setting
     * it afterwards does not rebuild slots that already exist.
     */
    private int adNetAdapterIndex = 0;
    /**
     * Each callback iterates a fresh HashSet copy of detailListenerSet. This lets listeners
     * subscribe or unsubscribe while being notified without modifying the set being iterated.
     */
    protected UseCaseListener sceneUseCaseListener = new UseCaseListener() {
        @Override
        public void onStart() {
            Iterator<DetailListener> iterator = new HashSet<>(detailListenerSet).iterator();
            //送信開始時のリスナ操作
            while (iterator.hasNext()) {
                DetailListener listener = iterator.next();
                listener.onLoadStarted();
            }

        }

        @Override
        public void onFinish() {
            Iterator<DetailListener> iterator = new HashSet<>(detailListenerSet).iterator();
            //送信終了時のリスナ操作
            while (iterator.hasNext()) {
                DetailListener listener = iterator.next();
                listener.onLoadFinished();
            }
        }

        @Override
        public void onError(ApiResult apiResult) {
            AppLog.info(TAG, "onErrorGetUseCase: nodeId=" + nodeId);
            // Clearing both fields makes hasLastResponseStatus return false and makes the
            // displayed update time fall back to now.
            lastUpdatedGetUseCase = null;
            lastResponseStatus = null;

            setLastResultOnError(apiResult);

            Iterator<DetailListener> iterator = new HashSet<>(detailListenerSet)
                    .iterator();
            while (iterator.hasNext()) {
                DetailListener listener = iterator.next();
                listener.onRequestFailed(apiResult);
            }

        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(WeakReference weakReference) {
            AppLog.info(TAG, "onSuccessGetUseCase: nodeId=" + nodeId);
            final ControlUseCaseData controlUseCaseData = (ControlUseCaseData) weakReference.get();
            lastUpdatedGetUseCase = controlUseCaseData.getCacheDate();
            boolean isHttpStatusOk = controlUseCaseData.isHttpStatusOk();
            lastResponseStatus = ErrorCode.valueOf(controlUseCaseData.getStatus());

            // ステータス更新前に ライト モデル リストを初期化
            for (HasLightingStateModel hasLightingStateModel : getChildLightingStateModelList()) {
                // Child lighting states are reset before either branch runs, so values from an
                // earlier response do not survive this one, whether it succeeds or fails.
                hasLightingStateModel.resetStateValue();
            }

            Set<DetailListener> runListenerSet = new HashSet<>(detailListenerSet);

            // Success needs both an OK HTTP status and a status listed in the inherited
            // arrowResponseStatus. Any other case sets the error flag and reports onResultError
            // with a null third argument.
            if (!isHttpStatusOk || !arrowResponseStatus.contains(lastResponseStatus)) {
                isErrorOccurred = true;
                setLastResultErrorElt(isHttpStatusOk, lastResponseStatus, null);
                for (DetailListener listener : runListenerSet) {
                    listener.onResultError(isHttpStatusOk, lastResponseStatus, null);
                }
            } else {
                isErrorOccurred = false;
                // The subclass rebuilds its scenes before listeners receive onResultReceived, so
                // listeners see the new scene data.
                createSceneFromData(controlUseCaseData.getControlUseCase());

                setLastResultReceiveProperties(lastResponseStatus, null);
                for (DetailListener listener : runListenerSet) {
                    listener.onResultReceived(lastResponseStatus, null);
                }
            }
        }

        @Override
        public void onCancel() {
            Iterator<DetailListener> iterator = new HashSet<>(detailListenerSet).iterator();
            while (iterator.hasNext()) {
                DetailListener listener = iterator.next();
                listener.onCancelled();
            }
        }
    };

    public SceneControllableModel(DeviceType deviceType, String adNetAdapterNodeId, String nodeId,
            String eoj,
            String type, String oldType, String subCategory, String alias, Map property,
            String cmapId) {
        super(deviceType, adNetAdapterNodeId, nodeId, eoj, type, oldType, subCategory, alias,
                property, cmapId);
        // Replaces the inherited listener so that use-case responses for this node go through the
        // scene handling above.
        controlUseCaseListener = sceneUseCaseListener;
    }

    /**
     * Subclass hook, called only for a successful response. Because it is package-private,
     * implementing subclasses must live in this package.
     */
    abstract void createSceneFromData(ControlUseCase controlUseCase);

    /**
     * 制御側デバイスのシーン情報を初期化します。シーンID "0"は「消灯」にあたり、
     * これはクライアント側の定義値のため、カスタムラベルのみを使用します。
     */
    public void initSceneList() {
        // Clearing first means repeated calls replace the slots rather than append to them. Slot
        // "0" gets the turn-off label and slots "1" to "8" get empty labels. Each slot starts
        // unregistered, carries the current error flag, and uses the node ID for both of its ID
        // arguments.
        Context context = HemsApplication.getInstance();
        controllableSceneModelList.clear();
        controllableSceneModelList.add(new ControllableSceneModel(adNetAdapterIndex,
                getNodeId(), getNodeId(), "0", context.getString(R.string.comfort_support_default_turn_off),
                false, null, isErrorOccurred(), getCmapDeviceType(),getIdentificationNumNode(),getEoj()));
        for (int i = 1; i < SCENE_COUNT; i++) {
            controllableSceneModelList.add(new ControllableSceneModel(adNetAdapterIndex,
                    getNodeId(), getNodeId(), String.valueOf(i), "", false, null,
                    isErrorOccurred(), getCmapDeviceType(),getIdentificationNumNode(),getEoj()));
        }
    }

    public void setAdNetAdapterIndex(int adNetAdapterIndex) {
        this.adNetAdapterIndex = adNetAdapterIndex;
    }

    protected void bindControllableSceneModel(String sceneId, String customLabel,
            boolean isContains) {
        // Unknown scene IDs, and any ID while hasChildren is false, are ignored without error.
        ControllableSceneModel controllableSceneModel = findBySceneId(sceneId);
        if (controllableSceneModel != null) {
            controllableSceneModel.bind(customLabel, isContains, false);
        }
    }

    public ControllableSceneModel findBySceneId(String sceneId) {
        // Returns null when there are no children or the ID is null or empty. Otherwise it returns
        // the first slot with an equal scene ID; for example, "3" matches the fourth slot built by
        // initSceneList.
        if (hasChildren() && !TextUtils.isEmpty(sceneId)) {
            for (ControllableSceneModel c : controllableSceneModelList) {
                if (sceneId.equals(c.getSceneId())) {
                    return c;
                }
            }
        }
        return null;
    }

    public abstract boolean hasChildren();

    /**
     * 引数のノードIDのorderNo部を読み取り、int型で返します。
     */
    protected int getOrderNoFromNodeId(String nodeId) {
        try {
            if (!TextUtils.isEmpty(nodeId)) {
                // Reads the last two characters as hexadecimal: a node ID ending in "1A" gives 26.
                // A tail such as "zz" fails to parse and yields 99.
                return Integer.parseInt(nodeId.substring(nodeId.length() - 2), 16);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return INVALID_ORDERNO;
    }

    public void setIsMergeScene(boolean isMergeScene) {
        this.isMergeScene = isMergeScene;
    }

    /**
     * This device can be controlled only through its children, so having children stands in for
     * control permission.
     */
    @Override
    public boolean isControllable() {
        // 本デバイスそのものに対する制御権限はない
        return hasChildren();
    }

    /**
     * Returns one of three states. It returns true as soon as a child with a valid value is on. It
     * returns false when at least one child had a valid value and none were on; for example,
     * [invalid, valid-off] gives false. It returns null when no child has a valid value, including
     * when the list is empty.
     */
    public final Boolean isAnyOn() {
        Boolean isAnyOn = null;
        for (HasLightingStateModel hasLightingStateModel : getChildLightingStateModelList()) {
            if (hasLightingStateModel.hasValidValue()) {
                if (hasLightingStateModel.isOn()) {
                    return true;
                }
                isAnyOn = false; // Change the status in response to a single light not turned on.
            }
        }
        return isAnyOn;
    }

    public boolean isErrorOccurred() {
        return isErrorOccurred;
    }

    public abstract List<HasLightingStateModel> getChildLightingStateModelList();

    public abstract List<HasLightingStateModel> getChildLightingStateModelListFilterByRegisterState(int flag);

    /**
     * Intentionally empty: subscribing a detail listener triggers no extra work for this model.
     */
    @Override
    protected void subscribeLastDetailImpl(DetailListener l, boolean wasEmpty) {
    }

    public abstract void setControllableModelList(List<ControllableModel> childControllableModelList);

    /**
     * Adds one delegate per lighting child, in the order of the subclass's list.
     */
    public List<ControllableModel> getControllableLightModelList() {
        List<ControllableModel> list = new ArrayList<>();
        for (HasLightingStateModel hasLightingStateModel : getChildLightingStateModelList()) {
            list.add(hasLightingStateModel.getDelegate());
        }
        return list;
    }

    //登録済みシーン制御のみ返す
    public List<ControllableSceneModel> getControllableSceneModelList() {
        // Returns only the slots marked as registered, and none while hasChildren is false. The
        // result is a new list, so changing it does not alter the slot list.
        List<ControllableSceneModel> list = new ArrayList<>();
        if (hasChildren()) {
            for (ControllableSceneModel m : controllableSceneModelList) {
                if (m.isRegistered()) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    public String getDisplayLastUpdated() {
        return DateUtils.formatTime(lastUpdatedGetUseCase == null ? new Date() : lastUpdatedGetUseCase);
    }

    /**
     * ノードのシーン名に適用するフォーマットを取得します。
     */
    public String getSceneHeaderName(Context context) {
        // This method and the getDisplayName override below both wrap the parent's display name,
        // each with its own format string. Calling super avoids recursing into the override.
        return context.getString(R.string.comfort_support_default_scene_name_format,
                super.getDisplayName(context));
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.comfort_support_default_node_name_format,
                super.getDisplayName(context));
    }

    public boolean hasLastResponseStatus() {
        return (lastResponseStatus != null);
    }

    public boolean isLastResponseStatusAllowed() {
        // Returns false while no status has been recorded, for example after onError has cleared
        // it.
        return hasLastResponseStatus() && arrowResponseStatus.contains(lastResponseStatus);
    }

    public abstract void clearRegisterSceneDeviceStateList();

    public int getAdNetAdapterIndex() {
        return adNetAdapterIndex;
    }

    /**
     * Device-level icon fields are set first. Each slot whose scene ID has a SceneIconInfo then
     * gets the User type and that entry's time; other slots get Default with a null time. A null
     * list counts as empty, which resets every slot to Default. If the input repeats a scene ID,
     * the later entry wins through HashMap put. Slots are left untouched while hasChildren is
     * false.
     */
    public void bindUserIconInfo(DeviceItem.IconType iconType, String iconRegisteredTime,
                                 List<SceneIconInfo> sceneIconInfoList) {
        this.iconType = iconType;
        this.iconRegisteredTime = iconRegisteredTime;

        Map<String, SceneIconInfo> idMap = new HashMap<>();
        if (sceneIconInfoList != null) {
            for (SceneIconInfo sceneIconInfo : sceneIconInfoList) {
                idMap.put(sceneIconInfo.getSceneId(), sceneIconInfo);
            }
        }
        if (hasChildren()) {
            for (ControllableSceneModel controllableSceneModel : controllableSceneModelList) {
                DeviceItem.IconType sceneIconType = DeviceItem.IconType.Default;
                String sceneIconRegisteredTime = null;
                SceneIconInfo sceneIconInfo = idMap.get(controllableSceneModel.getSceneId());
                if (null != sceneIconInfo) {
                    sceneIconType = DeviceItem.IconType.User;
                    sceneIconRegisteredTime = sceneIconInfo.getIconRegisteredTime();
                }
                controllableSceneModel.bindUserIconInfo(sceneIconType, sceneIconRegisteredTime);
            }
        }
    }
}
