/*
 * Represents one controllable home device built from a control node, and fetches and relays its
 * default use case detail to listeners. createFromData picks the default use case, builds the use
 * case map and chooses the model subclass by device type; the constructor then derives identity
 * fields from nodeId. subscribeDetail, getDetail and unsubscribeDetail drive UseCaseManager with
 * the default use case URL, and controlUseCaseListener fans each callback out to a weakly held set
 * of DetailListeners. The last result or failure is kept in a LastResult, so subscribeLastDetail
 * can replay it to a listener that arrives later.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.control.ControlUseCaseData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.CmapDeviceProvider;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import app.energy.cache.FunctionLevelManager;
import app.energy.cache.UseCaseManager;
import app.comfort.resolver.BaseDeviceController;
import analytics.AppSettings;
import app.util2.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.parceler.Parcel;

/**
 * 操作可能デバイスのクラス
 */
@Parcel
@SuppressWarnings({"unused", "WeakerAccess"})
public class ControllableModel implements DeviceItem, CmapDeviceProvider {
    private static final String TAG = "ControllableModel";

    // Error codes treated as success when the HTTP status is also fine; any other code is sent to
    // onResultError.
    protected final List<ErrorCode> arrowResponseStatus =
            Collections.unmodifiableList(Arrays.asList(ErrorCode.S00, ErrorCode.W00));
    //ユーザ登録された個別アイコン種別
    protected DeviceItem.IconType iconType = DeviceItem.IconType.Default;
    //ユーザ登録された個別アイコン登録時刻
    protected String iconRegisteredTime;
    // Set only for eco-link nodes, by parseCmapDeviceId in the constructor.
    protected String cmapDeviceId = null;
    //eltからもってきたデバイス種別
    protected DeviceType deviceType;
    //node_id:ノードの任意を示すk一意の識別子です。
    protected String nodeId;
    //parent_id:接続先の親機ノードID文字列
    protected String parentId;
    //node_name:ノード名 必須 ※ユーザが設定した名称
    protected String name;
    //node_place:ユーザが設定した設置場所
    protected String placeName;
    //terminal_kind:機器の端子の用途(用途なしは0です。)
    protected String terminalKind;
    //コネクション一意文字
    protected String connectionType;
    //manufacturer_code 機器製造者コード
    protected String manufacturerCode;
    //use_case_no:ユースケースのうち、デフォルトで表示・操作するユースケースの番号
    protected String defaultUseCaseNo;
    //ユースケースの番号とURL
    protected Map<String, String> useCaseMap;
    // identificationNumNode and eoj are filled only by parsenNodeId, that is, for non-eco-link
    // nodes with a non-null deviceType. Otherwise they stay null and equalNodeIdentity returns
    // false.
    protected String identificationNumNode = null;
    protected String eoj = null;
    protected com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType cmapDeviceType = null;
    //イベントを通知するリスナ集合
    protected Set<DetailListener> detailListenerSet = Collections.newSetFromMap(new WeakHashMap<>());
    // Replaced by a new LastResult on each success, error status or failed request, and cleared
    // only by clearLastResult.
    private LastResult lastResult = null;
    // A clone of the first use case from createFromData, used by getUseCaseForBulk; null when the
    // node had no use cases.
    private ControlNode.UseCase useCase;
    /**
     * デフォルトユースケースURLに対してのイベント通知リスナ
     */
    protected UseCaseManager.UseCaseListener controlUseCaseListener = new UseCaseManager.UseCaseListener() {
        @Override
        public void onStart() {
            // Iterates over a copy so listeners may subscribe or unsubscribe inside the callback
            // without a ConcurrentModificationException. Start, finish and cancel keep listeners
            // subscribed.
            for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                listener.onLoadStarted();
            }
        }

        @Override
        public void onFinish() {
            for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                listener.onLoadFinished();
            }
        }

        @Override
        public void onError(ApiResult error) {
            AppLog.debug(TAG, "onErrorGetUseCase: nodeId=" + nodeId);

            // Each listener is notified once and then removed, so a failure ends every current
            // subscription; the failure is also stored for later replay.
            for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                listener.onRequestFailed(error);
                detailListenerSet.remove(listener);
            }
            setLastResultOnError(error);
        }

        @Override
        public void onSuccess(WeakReference weak) {
            AppLog.debug(TAG, "onSuccessGetUseCase: nodeId=" + nodeId);

            // The referenced object is cast to ControlUseCaseData, so the manager must deliver
            // that type here.
            ControlUseCaseData controlUseCaseData = (ControlUseCaseData) weak.get();
            boolean isHttpStatusFine = controlUseCaseData.isHttpStatusOk();
            // The status string must match an ErrorCode constant name, or valueOf throws
            // IllegalArgumentException.
            ErrorCode errorCode = ErrorCode.valueOf(controlUseCaseData.getStatus());
            BaseDeviceController responseResult = BaseDeviceController.createWithMode(isHttpStatusFine, errorCode, ControllableModel.this,
                    controlUseCaseData.getControlUseCase());

            // Success needs both a fine HTTP status and S00 or W00. For example, HTTP fine with
            // any other code, or HTTP not fine with S00, takes the error branch.
            if (isHttpStatusFine && arrowResponseStatus.contains(errorCode)) {
                for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                    listener.onResultReceived(errorCode, responseResult);
                    detailListenerSet.remove(listener);
                }
                setLastResultReceiveProperties(errorCode, responseResult);
            } else {
                for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                    listener.onResultError(isHttpStatusFine, errorCode, responseResult);
                    detailListenerSet.remove(listener);
                }
                setLastResultErrorElt(isHttpStatusFine, errorCode, responseResult);
            }
        }

        @Override
        public void onCancel() {
            for (DetailListener listener : new HashSet<>(detailListenerSet)) {
                listener.onCancelled();
            }
        }
    };
    // True when nodeId starts with "0801". It decides which id getId returns and which of the two
    // equality checks can match.
    private boolean isEcoLink;

    // Accepts the flag and discards it; isControllable is instead derived from defaultUseCaseNo.
    public void setControllable(boolean controllable) {
    }

    /**
     * 購読初期化
     *
     * @param detailListener 結果を受け取るVM
     */
    public void subscribeDetail(@NonNull DetailListener detailListener) {
        subscribeDetail(detailListener, true);
    }

    /**
     * 購読初期化
     *
     * @param detailListener 結果を受け取るVM
     * @param hasCache       キャッシュがあるか否か
     */
    public void subscribeDetail(@NonNull DetailListener detailListener, boolean hasCache) {
        // Adding a listener that is already present leaves the set unchanged, but the
        // UseCaseManager subscription below still runs again.
        detailListenerSet.add(detailListener);

        AppLog.debug(TAG, "subscribeDetail: nodeId=" + nodeId + ", listenerSize=" + detailListenerSet.size());

        String defaultUseCaseUrl = getDefaultUseCaseUrl();
        // Devices without a default use case URL only join the listener set and start no
        // subscription.
        if (!TextUtils.isEmpty(defaultUseCaseUrl)) {
            UseCaseManager.subscribe(defaultUseCaseUrl, nodeId, deviceType, defaultUseCaseNo, controlUseCaseListener, hasCache);
        }
    }

    /**
     * @param deviceType    Elt表を元にした種別
     * @param nodeId        ノードID
     * @param parentId      接続先の親機ノードID文字列
     * @param name          ユーザが設定した名称
     * @param placeName     ユーザが設置した設置場所
     * @param terminalKind  端子の用途
     * @param connectionType  コネクション一意文字列
     * @param useCaseMap    UseCase
     * @param defaultUseCaseNo デフォルトユースケース番
     * @param manufacturerCode メーカーコード
     */
    public ControllableModel(DeviceType deviceType, String nodeId, String parentId,
                             String name, String placeName, String terminalKind, String connectionType, String manufacturerCode,
                             Map<String, String> useCaseMap, String defaultUseCaseNo) {
        this.deviceType = deviceType;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.manufacturerCode = manufacturerCode;
        this.name = name;
        this.placeName = placeName;
        this.terminalKind = terminalKind;
        this.connectionType = connectionType;
        this.useCaseMap = useCaseMap;
        this.defaultUseCaseNo = defaultUseCaseNo;
        // nodeId must be non-null here, since startsWith is called on it directly.
        this.isEcoLink = nodeId.startsWith("0801");
        if (isEcoLink) {
            // Eco-link nodes need at least 14 characters for parseCmapDeviceId; other nodes with a
            // non-null deviceType need at least 94 for parsenNodeId.
            cmapDeviceId = parseCmapDeviceId();
            cmapDeviceType = com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.convertFromEltParams(deviceType, terminalKind, connectionType);
        } else {
            // With a null deviceType, a non-eco-link node keeps null identity fields and a null
            // cmapDeviceType.
            if (deviceType != null) {
                parsenNodeId();
                cmapDeviceType = com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.convertFromEltParams(deviceType, terminalKind, connectionType);
            }
        }
    }

    /**
     * 生成処理
     *
     * @param data 制御ノード
     * @return 操作可能デバイスクラス
     */
    public static ControllableModel createFromData(ControlNode data) {
        // A node kind that fromNodeKind maps to null makes this method return null.
        DeviceType deviceType = DeviceType.fromNodeKind(data.getNodeKind());
        Map<String, String> useCaseMap = new HashMap<>();
        ControllableModel controllableModel = null;

        List<ControlNode.UseCase> listUseCase = data.getUseCaseList();
        ControlNode.UseCase useCase = null;
        String defaultUseCaseNo = null;
        // The first use case becomes the default. Every use case is put in the map by number, so a
        // repeated number keeps the URL of its last entry.
        if (listUseCase != null && listUseCase.size() > 0) {
            //先頭をデフォルトにする
            useCase = listUseCase.get(0);
            defaultUseCaseNo = useCase.getUseCaseNo();

            for (ControlNode.UseCase item : listUseCase) {
                useCaseMap.put(item.getUseCaseNo(), item.getUseCaseUrl());
            }
        }
        if (deviceType != null) {
            switch (deviceType) {
                case AdNetAdapter:
                    controllableModel = new ControllableOldAdnetAdapterModel(deviceType,
                            data.getNodeId(),
                            data.getParentId(),
                            data.getNodeName(),
                            data.getNodePlace(),
                            data.getTerminalKind(),
                            data.getConnectionType(),
                            data.getManufacturerCode(),
                            useCaseMap,
                            defaultUseCaseNo);
                    break;
                case ElectricLock:
                case ComfortableAiry:
                case AirCon:
                case FloorHeating:
                case WarmFactory:
                case AirCleaner:
                case EcoCute:
                case RangeHood:
                case GasWaterHeaters:
                case Shutter:
                case SmartMeter:
                case StorageBattery:
                case WindowSash:
                case Alauno:
                case Dishwasher:
                case HeatExchangeUnit:
                case Blind:
                    controllableModel = new ControllableModel(deviceType,
                            data.getNodeId(),
                            data.getParentId(),
                            data.getNodeName(),
                            data.getNodePlace(),
                            data.getTerminalKind(),
                            data.getConnectionType(),
                            data.getManufacturerCode(),
                            useCaseMap,
                            defaultUseCaseNo);
                    break;
                case Light:
                    controllableModel = new ControllableLightModel(deviceType,
                            data.getNodeId(),
                            data.getParentId(),
                            data.getNodeName(),
                            data.getNodePlace(),
                            data.getTerminalKind(),
                            data.getConnectionType(),
                            data.getManufacturerCode(),
                            useCaseMap,
                            defaultUseCaseNo);
                    break;
                // EV chargers are built only when AppSettings.isEvSetting() is true; otherwise the
                // method returns null.
                case Elseev:
                    if (AppSettings.isEvSetting()) {
                        controllableModel = new ControllableModel(deviceType,
                                data.getNodeId(),
                                data.getParentId(),
                                data.getNodeName(),
                                data.getNodePlace(),
                                data.getTerminalKind(),
                                data.getConnectionType(),
                                data.getManufacturerCode(),
                                useCaseMap,
                                defaultUseCaseNo);
                    }
                    break;
                case V2H:
                    // V2H is built only for node kind "32" with terminal kind "11" or "12". Both
                    // getters must return non-null, because equals is called on them.
                    if (data.getNodeKind().equals("32") &&
                            (data.getTerminalKind().equals("11") || data.getTerminalKind().equals("12"))) {
                        controllableModel = new ControllableModel(deviceType,
                                data.getNodeId(),
                                data.getParentId(),
                                data.getNodeName(),
                                data.getNodePlace(),
                                data.getTerminalKind(),
                                data.getConnectionType(),
                                data.getManufacturerCode(),
                                useCaseMap,
                                defaultUseCaseNo);
                    }

                    break;
                case FuelCell:
                    // The constant comes first, so a null defaultUseCaseNo falls through to the
                    // plain model instead of throwing.
                    if (FUEL_CELL_DEFAULT_USECASE_NO.equals(defaultUseCaseNo)) {
                        controllableModel = new ControllableEnefarm2018Model(deviceType,
                                data.getNodeId(),
                                data.getParentId(),
                                data.getNodeName(),
                                data.getNodePlace(),
                                data.getTerminalKind(),
                                data.getConnectionType(),
                                data.getManufacturerCode(),
                                useCaseMap,
                                defaultUseCaseNo);
                    } else {
                        controllableModel = new ControllableModel(deviceType,
                                data.getNodeId(),
                                data.getParentId(),
                                data.getNodeName(),
                                data.getNodePlace(),
                                data.getTerminalKind(),
                                data.getConnectionType(),
                                data.getManufacturerCode(),
                                useCaseMap,
                                defaultUseCaseNo);
                    }
                    break;
                // Unlisted device types are logged and leave the result null.
                default:
                    AppLog.printf(TAG, "Unknown deviceType: %s", deviceType);
                    break;
            }
            if (controllableModel != null) {
                // Gives the chosen model its cloned default use case; skipped when no model was
                // built.
                controllableModel.setUseCase(useCase);
            }
        }

        return controllableModel;
    }

    static final String FUEL_CELL_DEFAULT_USECASE_NO = "1202";

    /**
     * ユーザ登録アイコン情報を設定する
     *
     * @param iconType           アイコン種類
     * @param iconRegisteredTime アイコン登録時刻
     */
    public void bindUserIconInfo(IconType iconType, String iconRegisteredTime) {
        this.iconType = iconType;
        this.iconRegisteredTime = iconRegisteredTime;
    }

    /**
     * 最後の結果をクリアする
     */
    public void clearLastResult() {
        lastResult = null;
    }

    /**
     * キャッシュクリア
     */
    public void clearUseCaseCache() {
        String defaultUseCaseUrl = getDefaultUseCaseUrl();
        if (!TextUtils.isEmpty(defaultUseCaseUrl)) {
            UseCaseManager.clearCache(defaultUseCaseUrl, nodeId);
        }
    }

    public boolean equalBulkNodeId(String nodeId) {
        // Compares with the argument as receiver, so a null this.nodeId simply yields false.
        if (nodeId == null) {
            return false;
        }
        return nodeId.equals(this.nodeId);
    }

    /**
     * Cmapのデバイスidと比較する
     *
     * @param deviceId Cmapのデバイスid
     * @return true=同じ id
     */
    public boolean equalCmapDeviceId(String deviceId) {
        // Cmap ids exist only for eco-link nodes, so any other node never matches.
        if (!isEcoLink) {
            return false;
        }
        if (deviceId == null) {
            return false;
        }
        if (cmapDeviceId == null) {
            return false;
        }
        return deviceId.equals(cmapDeviceId);
    }

    /**
     * idの比較をする
     *
     * @param identificationNumNode ノードID
     * @param eoj                   EOJ
     * @return 結果
     */
    public boolean equalNodeIdentity(String identificationNumNode, String eoj) {
        // The inverse of equalCmapDeviceId: only non-eco-link nodes whose identity fields were
        // parsed can match, and both parts must be equal.
        if (isEcoLink) {
            return false;
        }
        if (identificationNumNode == null || eoj == null) {
            return false;
        }
        if (this.identificationNumNode == null || this.eoj == null) {
            return false;
        }

        return identificationNumNode.equals(this.identificationNumNode) && eoj.equals(this.eoj);
    }

    @Override
    public com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType getCmapDeviceType() {
        return cmapDeviceType;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getDefaultUseCaseNo() {
        return defaultUseCaseNo;
    }

    // Looks up the URL of the default use case, for example "1202" mapped to its URL. Returns null
    // when defaultUseCaseNo is null, empty or has no entry; otherwise useCaseMap must be non-null.
    public String getDefaultUseCaseUrl() {
        String url = null;
        if (!TextUtils.isEmpty(defaultUseCaseNo)) {
            url = useCaseMap.get(defaultUseCaseNo);
        }
        return url;
    }

    /**
     * 詳細取得
     * （キャッシュがあれば利用し、無い場合のみネットワークから取得する）
     *
     * @param isForce true=キャッシュを使用しない
     */
    public void getDetail(boolean isForce) {
        String defaultUseCaseUrl = getDefaultUseCaseUrl();
        AppLog.debug(TAG, "getDetail: nodeId=" + nodeId + ", clear=" + isForce);

        if (!TextUtils.isEmpty(defaultUseCaseUrl)) {
            // Forcing drops the cached entry first, so the following load must fetch from the
            // network.
            if (isForce) {
                UseCaseManager.clearCache(defaultUseCaseUrl, nodeId);
            }
            // Subscribes with hasCache false and then requests a load, so listeners get the
            // callbacks of this load.
            UseCaseManager.subscribe(defaultUseCaseUrl, nodeId, deviceType, defaultUseCaseNo, controlUseCaseListener, false);
            UseCaseManager.load(defaultUseCaseUrl, nodeId, deviceType, defaultUseCaseNo);
        }
    }

    /**
     * デバイス項目説明文を提供する
     */
    public List<TitleDescriptionPair> getDetailDescriptionList(Context context, String manufacturerCode) {
        List<TitleDescriptionPair> infoList = new ArrayList<>();

        switch (deviceType) {
            case WarmFactory:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_airy_1), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_airy_2), null));
                break;
            case ElectricLock:
                // Electric locks get a type-3 or type-2 description depending on the current
                // function level.
                if (FunctionLevelData.isAiSEGType3(FunctionLevelManager.currentFunctionLevel())) {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_lock_title), context.getString(R.string.device_description_lock_type3)));
                } else {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_lock_title), context.getString(R.string.device_description_lock_type2)));
                }
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_lock_unlock), null));
                break;
            case AirCon:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_aircon_bulk), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_aircon_timer), null));
                break;
            case FloorHeating:
                // This case, EcoCute and GasWaterHeaters, and the first check for FuelCell, call
                // equals on defaultUseCaseNo, which must be non-null for these device types.
                if (!defaultUseCaseNo.equals("2321")) {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_floor_heating_1), null));
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_floor_heating_2), null));
                }
                break;
            case AirCleaner:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_aircon_bulk), null));
                break;
            case Shutter:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_1), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_2), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_shutter_3), null));
                break;
            case Blind:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_blind), null));
                break;
            case EcoCute:
                // The maker line and the holiday line need manufacturer code "0x000006" together
                // with use case "1811". Use cases "1811", "1805" and "1804" all get the delay
                // line; any other use case gets nothing.
                boolean isAiSEGManufactureCode = manufacturerCode != null && manufacturerCode.equals("0x000006") && defaultUseCaseNo.equals("1811");
                boolean isAiSEGUseCaseNo = defaultUseCaseNo.equals("1811") || defaultUseCaseNo.equals("1805") || defaultUseCaseNo.equals("1804");

                if (isAiSEGUseCaseNo) {
                    if (isAiSEGManufactureCode) {
                        infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_ecocute_maker), null));
                    }
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_state_delay), null));
                    if (isAiSEGManufactureCode) {
                        infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_ecocute_holiday), null));
                    }
                }
                break;
            case FuelCell:
                // Use case "1202" adds the delay line, plus the maker line when a manufacturer
                // code was passed or the bath line when it was not. "1203" adds only the delay
                // line.
                if (defaultUseCaseNo.equals("1202")) {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_state_delay), null));
                    if (manufacturerCode != null) {
                        infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_fuel_cell_maker), null));
                    } else {
                        infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_bath), null));
                    }
                } else if ("1203".equals(defaultUseCaseNo)) {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_state_delay), null));
                }
                break;
            case GasWaterHeaters:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_state_delay), null));
                // Use case "2402" adds a tank line between the delay and bath lines.
                if (defaultUseCaseNo.equals("2402")) {
                    infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_tank), null));
                }
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_bath), null));
                break;
            case Elseev:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_ev_charger_1), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_ev_charger_2), null));
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_ev_charger_3), null));
                break;
            case V2H:
                infoList.add(new TitleDescriptionPair(context.getString(R.string.device_description_v2h), null));
                break;
            default:
                break;
        }

        return infoList;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * 一意ID
     *
     * @return cmap deviceId
     */
    @Override
    public String getId() {
        // Eco-link nodes are identified by their cmap device id, others by the full nodeId.
        if (isEcoLink) {
            return cmapDeviceId;
        }
        return nodeId;
    }

    @Override
    public String getDisplayName(Context context) {
        String deviceName = this.getName();
        String placeName = this.getPlaceName();

        // V2H nodes always show the fixed name "V2H" in place of the user-set name.
        if (deviceType == DeviceType.V2H) {
            deviceName = "V2H";
        }

        // With a place, a separator string resource is inserted only when a device name is
        // present; for name "A" and place "B" the result is "A", the separator, then "B".
        if (!TextUtils.isEmpty(placeName)) {
            if (!TextUtils.isEmpty(deviceName)) {
                deviceName += context.getString(R.string.circuit_name_unknown);
            }
            deviceName += placeName;
        }
        return deviceName;
    }

    public String getEoj() {
        return eoj;
    }

    @Override
    public String getIconRegisteredTime() {
        return iconRegisteredTime;
    }

    public String getIdentificationNumNode() {
        return identificationNumNode;
    }

    @Override
    public IconType getIconType() {
        return iconType;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    @Nullable
    public ControllableModel getParentModel(List<ControllableModel> modelList) {
        ControllableModel controllableModel = null;
        // Returns the first model in the list whose nodeId equals parentId, or null when parentId
        // is empty or nothing matches.
        if (!TextUtils.isEmpty(parentId)) {
            for (ControllableModel model : modelList) {
                if (parentId.equals(model.getNodeId())) {
                    controllableModel = model;
                    break;
                }
            }
        }
        return controllableModel;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getTerminalKind() {
        return terminalKind;
    }

    public ControlUseCase getUseCaseAllForBulk() {
        return getUseCaseForBulk();
    }

    public ControlUseCase getUseCaseForBulk() {
        ControlNode.UseCase useCase = this.useCase;
        // The stored clone is converted on each call; the result is null when no use case was set.
        if (useCase == null) return null;
        return ControlUseCase.convertControlUseCase(useCase);
    }

    public Map<String, String> getUseCaseMap() {
        return useCaseMap;
    }

    public boolean hasLastResult() {
        return lastResult != null;
    }

    // Any non-empty default use case number makes the device controllable.
    public boolean isControllable() {
        return !TextUtils.isEmpty(defaultUseCaseNo);
    }

    public boolean isEcoLink() {
        return isEcoLink;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public boolean isManufacturerCodePanasonic() {
        // manufacturerCode must be non-null, since equals is called on it.
        return manufacturerCode.equals("0x00000b");
    }

    protected String parseCmapDeviceId() {
        // Drops the first 4 and last 10 characters; a 30-character nodeId yields characters 4
        // through 19.
        return nodeId.substring(4, nodeId.length() - 10);

    }

    protected void parsenNodeId() {
        // Takes characters 4 to 37 as the identification number, and the 6 characters at index 72
        // (or, for lights, at 88) as eoj.
        identificationNumNode = nodeId.substring(4, 4 + 34);
        String eojTW = nodeId.substring(72, 72 + 6);
        String eojLigthTW = nodeId.substring(88, 88 + 6);

        if (deviceType == DeviceType.Light) {
            eoj = eojLigthTW;
        } else {
            eoj = eojTW;
        }
    }

    void setLastResultErrorElt(boolean isHttpStatusFine, ErrorCode errorCode, BaseDeviceController responseResult) {
        AppLog.debug(TAG, "setLastResultErrorElt");

        lastResult = new LastResult();
        lastResult.recordResultError(isHttpStatusFine, errorCode, responseResult);
    }

    void setLastResultOnError(ApiResult error) {
        AppLog.debug(TAG, "setLastResultOnError");

        lastResult = new LastResult();
        lastResult.recordRequestFailed(error);
    }

    void setLastResultReceiveProperties(ErrorCode errorCode, BaseDeviceController responseResult) {
        AppLog.debug(TAG, "setLastResultReceiveProperties");

        lastResult = new LastResult();
        lastResult.recordResultReceived(errorCode, responseResult);
    }

    protected void setUseCase(ControlNode.UseCase useCase) {
        // A null clears the use case. A successful clone means later changes to the passed object
        // don't reach this model.
        if (useCase == null) {
            this.useCase = null;
            return;
        }
        try {
            this.useCase = useCase.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 前回Eltの結果を使い、最初の購読を初期化する
     *
     * @param isForce true=キャッシュを使わない
     */
    public void subscribeLastDetail(DetailListener detailListener, boolean isForce) {
        // isForce is passed on as the hasCache argument of subscribeDetail.
        subscribeLastDetailImpl(detailListener, isForce);
        // isForce が false の場合のみ、保持している前回の結果を detailListener に通知する。
        if (!isForce) {
            // A stored result is replayed to this listener right away; the replay does not remove
            // it from the listener set.
            if (lastResult != null) {
                lastResult.attach(detailListener);
            }
        }
    }

    /**
     * 前回Eltの結果を使い、最初の購読を初期化する
     *
     * @param isForce true=キャッシュを使わない
     */
    protected void subscribeLastDetailImpl(DetailListener detailListener, boolean isForce) {
        subscribeDetail(detailListener, isForce);
    }

    /**
     * 購読リストから削除
     *
     * @param detailListener 削除するVM
     */
    public void unsubscribeDetail(@NonNull DetailListener detailListener) {
        detailListenerSet.remove(detailListener);
        AppLog.debug(TAG, "unsubscribeDetail: nodeId=" + nodeId + ", listener=" + detailListener + ", listenerSize=" + detailListenerSet.size());

        String defaultUseCaseUrl = getDefaultUseCaseUrl();
        if (!TextUtils.isEmpty(defaultUseCaseUrl)) {
            // The removed listener is told it was cancelled only when a default use case URL
            // exists.
            detailListener.onCancelled();
        }
    }

    @SuppressWarnings("Convert2MethodRef")
    public static class LastResult {
        private Runnable pendingCall;
        private DetailListener listener;

        LastResult() {
        }

        private void dispatchResultError(boolean isHttpStatusFine, ErrorCode errorCode, BaseDeviceController responseResult) {
            listener.onResultError(isHttpStatusFine, errorCode, responseResult);
        }

        private void dispatchRequestFailed(ApiResult error) {
            listener.onRequestFailed(error);
        }

        private void dispatchResultReceived(ErrorCode errorCode, BaseDeviceController responseResult) {
            listener.onResultReceived(errorCode, responseResult);
        }

        public void attach(DetailListener listener) {
            this.listener = listener;
            pendingCall.run();
        }

        void recordResultError(final boolean isHttpStatusFine, final ErrorCode errorCode, final BaseDeviceController responseResult) {
            // Captures the arguments now; the listener is read only when attach runs the call.
            pendingCall = () -> dispatchResultError(isHttpStatusFine, errorCode, responseResult);
        }

        void recordRequestFailed(final ApiResult error) {
            pendingCall = () -> dispatchRequestFailed(error);
        }

        void recordResultReceived(final ErrorCode errorCode, final BaseDeviceController responseResult) {
            pendingCall = () -> dispatchResultReceived(errorCode, responseResult);
        }
    }

    /**
     * 更新結果を受け取るインタフェース
     */
    public interface DetailListener {
        void onResultError(boolean isHttpStatusFine, ErrorCode errorCode, BaseDeviceController responseResult);

        void onRequestFailed(ApiResult error);

        void onResultReceived(ErrorCode errorCode, BaseDeviceController responseResult);

        void onLoadStarted();

        void onLoadFinished();

        void onCancelled();
    }
}
