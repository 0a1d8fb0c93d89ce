/*
 * Splits a list of control nodes into the groups the device screen needs and answers lookups and
 * sorted views over them. The static create method converts each ControlNode into a model and
 * routes it into plain devices, scene adapters or child lights. It then attaches children to
 * adapters, builds multi-device off groups and calls the constructor, which pairs a fuel-cell
 * model with a matching gas water heater. Instances then serve lookups by type, id or scene, and
 * lists sorted by the default function order from AppSettings. The static finder helpers are also
 * called from other classes, such as the icon binder.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.energy.cache.FunctionLevelManager;
import app.util2.AppLog;
import analytics.AppSettings;

/**
 * ノードのリスト
 */
public class DeviceNodeModel {

    private static final String TAG = DeviceNodeModel.class.getSimpleName();

    /**
     * Shared instance backed by empty immutable collections; its constructor finds no fuel-cell
     * model, so it never tries to change those lists.
     */
    public static final DeviceNodeModel EMPTY = new DeviceNodeModel(
            Collections.<String, ControlUseCase>emptyMap(),
            Collections.<ControllableModel>emptyList(),
            Collections.<ControllableModel>emptyList(),
            Collections.<DeviceItem>emptyList(),
            Collections.<DeviceItem>emptyList());
    /**
     * Types left out by getDefaultSortedModels; getSortedModels treats this list as an exclusion
     * list.
     */
    private static final List PRIORITY_DEVICE_TYPES = new ArrayList();

    static {
        PRIORITY_DEVICE_TYPES.add(DeviceType.StorageBattery);
        PRIORITY_DEVICE_TYPES.add(DeviceType.Alauno);
    }

    /**
     * Node id to that node's ControlUseCase, filled in create.
     */
    private Map useCaseMap;

    /**
     * デバイスリスト
     * アダプターとその子デバイスは含まない
     */
    private List deviceModels;

    /**
     * AdAdapterのリスト
     * 子デバイスは含まない
     */
    private List adapterModels;

    /**
     * 一括セットのリスト
     */
    private List bulkModels;

    /**
     * 一括OFF
     */
    private List bulkOffModels;

    /**
     * 燃料電池のデバイス
     */
    private ControllableModel fuelCellModel;

    /**
     * Non-null only when the constructor paired it with a gas water heater; otherwise it is
     * swapped out of deviceModels and this field stays null.
     */
    private ControllableEnefarm2018Model enefarm2018Model;

    /**
     * The lists are stored before the searches below because findEnefarm2018Model,
     * findFuelCellModel and findGasWaterHeaterPair all read deviceModels. deviceModels must be
     * mutable whenever a use case 1202 fuel-cell model is present, since it is then changed in
     * place.
     */
    public DeviceNodeModel(Map useCaseMap, List deviceModels, List adapterModels, List bulkModels, List bulkOffModels) {
        this.useCaseMap = useCaseMap;
        this.deviceModels = deviceModels;
        this.adapterModels = adapterModels;
        this.bulkModels = bulkModels;
        this.bulkOffModels = bulkOffModels;

        ControllableEnefarm2018Model enefarm2018Model = findEnefarm2018Model();
        this.fuelCellModel = findFuelCellModel();

        if (enefarm2018Model != null) {

            ControllableModel gasWaterHeaterModel = findGasWaterHeaterPair(enefarm2018Model);

            // When paired, the heater leaves the device list and is reached through the fuel-cell
            // model; when not, the fuel-cell model is replaced by the result of
            // createNoGasWaterControllableModel, which is added at the end of the list.
            if (gasWaterHeaterModel != null) {
                this.enefarm2018Model = enefarm2018Model;
                this.enefarm2018Model.setGasWaterHeaterModel(gasWaterHeaterModel);
                this.deviceModels.remove(gasWaterHeaterModel);

            } else {
                this.enefarm2018Model = null;
                this.deviceModels.add(enefarm2018Model.createNoGasWaterControllableModel());
                this.deviceModels.remove(enefarm2018Model);
            }
        }
    }

    /**
     * Ascending by the device type's order number; models of the same type compare equal and keep
     * their order, since Collections.sort is stable.
     */
    private static int compareByOrderNo(ControllableModel model1, ControllableModel model2) {
        return model1.deviceType.getOrderNo() - model2.deviceType.getOrderNo();
    }

    /**
     * Position in typeOrder decides the order; a type missing from typeOrder gets index -1 and so
     * sorts before every listed type. For example, with the order [AirCon, Shutter], a
     * FloorHeating model sorts first.
     */
    private static int compareByTypeIndex(List typeOrder, ControllableModel model1, ControllableModel model2) {
        return typeOrder.indexOf(model1.deviceType) - typeOrder.indexOf(model2.deviceType);
    }

    /**
     * Each node is converted once and routed by cmap device type or by class; nodes for which
     * createFromData returns null are logged and skipped. Use cases are still recorded for those
     * skipped nodes, because the map is filled before conversion.
     */
    public static DeviceNodeModel create(List nodeList) {

        // May be null; alert messages then fall back to an empty string.
        Context context = HemsApplication.getInstance();

        List deviceList = new ArrayList();
        List adapterList = new ArrayList(2);
        List bulkModels = new ArrayList();
        List bulkOffList = new ArrayList();

        // AdAdapterの子デバイス関係
        // 最初に子デバイスリストに追加しておき、後で子デバイスと紐付ける
        List wiredLanControllableModels = new ArrayList();
        List xlinkControllableModels = new ArrayList();
        List adNetAdapters = new ArrayList();

        Map useCaseMap = new HashMap();

        ControllableModel model;
        if (nodeList != null) {
            for (ControlNode node : (List<ControlNode>) nodeList) {

                for (ControlNode.UseCase useCase : node.getUseCaseList()) {
                    ControlUseCase controlUseCase = new ControlUseCase();
                    controlUseCase.setDefinition(useCase.getDefinition());
                    controlUseCase.setActionList(useCase.getActionList());

                    // Keyed by node id, so a node with several use cases keeps only the last one
                    // in its list.
                    useCaseMap.put(node.getNodeId(), controlUseCase);
                }

                model = ControllableModel.createFromData(node);

                if (model == null) {
                    AppLog.warn(TAG, "createFromData: invalid node. nodeName=" + node.getNodeName());
                    continue;
                }

                // Wired LAN lights and XLINK lights are held back as children; only the remaining
                // non-scene models become top-level devices.
                if (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.WIRED_LAN_LIGHT.equals(model.getCmapDeviceType())) {
                    // Wiredlan照明はAdNetAdapterの子デバイス
                    wiredLanControllableModels.add(model);

                } else if (com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.XLINK_LIGHT.equals(model.getCmapDeviceType())) {
                    // 全てのE-RXを区切り無しにまとめてから、後でダミーのアダプターに紐付ける
                    xlinkControllableModels.add(model);

                } else if (model instanceof SceneControllableModel) {

                    // AdNetAdapterは2つまで
                    if (adNetAdapters.size() < 2) {
                        // At most two scene adapters are kept, in node order; a third or later one
                        // is logged and dropped.
                        adNetAdapters.add((SceneControllableModel) model);
                    } else {
                        AppLog.warn(TAG, "createFromData: AdNetAdapter could not register 2 or more.");
                    }
                } else {
                    deviceList.add(model);
                }
            }
        }

        // Each adapter gets its position (0 or 1) as its index and initializes its scenes before
        // children are attached. An adapter whose node id matches no wired LAN light's parent id
        // is not listed, and lights whose parent is not a listed adapter end up in no list.
        if (adNetAdapters.size() > 0) {
            for (int i = 0; i < adNetAdapters.size(); i++) {
                SceneControllableModel adAdapterModel = (SceneControllableModel) adNetAdapters.get(i);
                adAdapterModel.setAdNetAdapterIndex(i);
                adAdapterModel.initSceneList();

                // 子デバイスが無いAdAdapterは登録しない
                List childModels = findModelsByParentId(adAdapterModel.getNodeId(), wiredLanControllableModels);
                if (childModels.size() > 0) {
                    adapterList.add(adAdapterModel);

                    adAdapterModel.setControllableModelList(childModels);
                }
            }
        } else if (xlinkControllableModels.size() > 0) {
            // E-RX一覧をDummyAdapterに登録
            ControllableNewAdnetAdapterModel newAdnetAdapterModel = new ControllableNewAdnetAdapterModel();
            // XLINK lights are grouped under one new adapter model only when no scene adapter was
            // found; if any scene adapter exists, those lights go into no list.
            adapterList.add(newAdnetAdapterModel);
            newAdnetAdapterModel.setControllableModelList(xlinkControllableModels);
        }

        // Off groups are built only when the current function level passes this check. Each group
        // needs more than one device of its kind, so a single air conditioner gets no group. A
        // grouped device also stays in deviceList.
        if (FunctionLevelData.isAiSEGType2Higher(FunctionLevelManager.currentFunctionLevel())) {

            List warmFactoryModels = new ArrayList(filterByDeviceType(DeviceType.WarmFactory, deviceList));
            if (warmFactoryModels.size() > 1) {

                String alertMessage = (context != null) ? context.getString(R.string.bulk_off_alert_warm_factory) : "";
                bulkOffList.add(new ControllableBulkOffModel(DeviceKind.WarmFactory, "", alertMessage, warmFactoryModels));
            }

            List airConModels = new ArrayList();
            List airCons = filterByDeviceType(DeviceType.AirCon, deviceList);
            for (Object airCon : airCons) {
                airConModels.add(airCon);
            }
            if (airConModels.size() > 1) {

                String alertMessage = (context != null) ? context.getString(R.string.bulk_off_alert_aircon) : "";
                bulkOffList.add(new ControllableBulkOffModel(DeviceKind.Aircon, "", alertMessage, airConModels));
            }

            List shutterModels = new ArrayList(filterByDeviceType(DeviceType.Shutter, deviceList));
            if (shutterModels.size() > 1) {

                String alertMessage = (context != null) ? context.getString(R.string.bulk_off_alert_shutter) : "";
                bulkOffList.add(new ControllableBulkOffModel(DeviceKind.Shutter, "", alertMessage, shutterModels));
            }

            List blindModels = new ArrayList(filterByDeviceType(DeviceType.Blind, deviceList));
            if (blindModels.size() > 1) {

                String alertMessage = (context != null) ? context.getString(R.string.bulk_off_alert_blind) : "";
                bulkOffList.add(new ControllableBulkOffModel(DeviceKind.Blind, "", alertMessage, blindModels));
            }

            List floorHeatingModels = new ArrayList();
            List floorHeaters = filterByDeviceType(DeviceType.FloorHeating, deviceList);
            for (ControllableModel floorHeater : (List<ControllableModel>) floorHeaters) {
                // Floor heaters whose default use case number is "2321" are left out of their
                // group before the more-than-one count is applied.
                if (!"2321".equals(floorHeater.getDefaultUseCaseNo())) {
                    floorHeatingModels.add(floorHeater);
                }
            }
            if (floorHeatingModels.size() > 1) {
                String alertMessage = (context != null) ? context.getString(R.string.bulk_off_alert_floor_heating) : "";
                bulkOffList.add(new ControllableBulkOffModel(DeviceKind.FloorHeating, "", alertMessage, floorHeatingModels));
            }

            // 一括リストにセット
            bulkModels.addAll(bulkOffList);
        }
        return new DeviceNodeModel(useCaseMap, deviceList, adapterList, bulkModels, bulkOffList);
    }

    /**
     * Returns the first adapter with that node id, or null; nodeId must not be null, and every
     * item must be a SceneControllableModel or the cast throws.
     */
    public static SceneControllableModel findAdapterByNodeId(String nodeId, List modelList) {

        SceneControllableModel findModel = null;
        for (Object model : modelList) {
            if (nodeId.equals(((SceneControllableModel) model).getNodeId())) {
                findModel = (SceneControllableModel) model;
                break;
            }
        }

        return findModel;
    }

    /**
     * Returns a new list of matches in input order; every item must be a ControllableModel or the
     * cast throws.
     */
    public static List filterByDeviceType(DeviceType deviceType, List modelList) {

        List filteredList = new ArrayList();
        ControllableModel controllableModel;
        for (Object model : modelList) {
            controllableModel = (ControllableModel) model;
            if (deviceType.equals(controllableModel.getDeviceType())) {
                filteredList.add(controllableModel);
            }
        }
        return filteredList;
    }

    /**
     * An empty or null parentId returns an empty list without scanning.
     */
    public static List findModelsByParentId(String parentId, List modelList) {

        AppLog.debug(TAG, "findModelByParentId: parentId=" + parentId);

        List foundModel = new ArrayList();

        if (!TextUtils.isEmpty(parentId)) {
            for (Object model : modelList) {
                ControllableModel controllableModel = (ControllableModel) model;
                if (parentId.equals(controllableModel.getParentId())) {
                    foundModel.add(controllableModel);
                }
            }
        }

        return foundModel;
    }

    /**
     * The match rule depends on the given device's protocol: cmap device id for eco-link,
     * identification number plus EOJ for wired LAN. Any other protocol, or a null device, returns
     * null.
     */
    public static ControllableModel findModelByAirQualityDevice(BaseDeviceModel baseDeviceModel, List controllableModels) {
        AppLog.debug(TAG, "findModelByAirQualityDevice:");

        ControllableModel foundModel = null;
        if (baseDeviceModel != null) {
            for (Object controllableModel : controllableModels) {
                ControllableModel localModel = (ControllableModel) controllableModel;
                if (baseDeviceModel.getProtocolType() == ProtocolType.ECO_LINK) {
                    // ECO_LINKの場合は cmapDeviceId で比較する
                    if (localModel.equalCmapDeviceId(baseDeviceModel.getCmapDeviceId())) {
                        foundModel = localModel;
                        break;
                    }
                } else if (baseDeviceModel.getProtocolType() == ProtocolType.WIRED_LAN) {
                    if (localModel.equalNodeIdentity(baseDeviceModel.getIdentificationNumNode(), baseDeviceModel.getEoj())) {
                        foundModel = localModel;
                        break;
                    }
                }
            }
        }
        return foundModel;
    }

    /**
     * First model whose equalBulkNodeId accepts the id, else null.
     */
    public static ControllableModel findModelByBulkNodeId(String bulkNodeId, List modelList) {

        ControllableModel foundModel = null;
        for (Object model : modelList) {
            ControllableModel controllableModel = (ControllableModel) model;
            if (controllableModel.equalBulkNodeId(bulkNodeId)) {
                foundModel = controllableModel;
                break;
            }
        }

        return foundModel;
    }

    /**
     * Only eco-link models are considered, and their getId is compared with the cmap device id; an
     * empty id returns null.
     */
    public static ControllableModel findModelByCmapDeviceId(String cmapDeviceId, List modelList) {
        AppLog.debug(TAG, "findModelByCmapDeviceId: cmapDeviceId=" + cmapDeviceId);

        ControllableModel foundModel = null;

        if (!TextUtils.isEmpty(cmapDeviceId)) {
            for (Object model : modelList) {
                ControllableModel localModel = (ControllableModel) model;
                if (localModel.isEcoLink() && cmapDeviceId.equals(localModel.getId())) {
                    foundModel = localModel;
                    break;
                }
            }
        }

        return foundModel;
    }

    /**
     * First model whose identification number and EOJ both match, else null; the icon binder uses
     * this to resolve records without a usable node id.
     */
    public static ControllableModel findByNodeIdentity(String identificationNumNode, String eoj, List controllableModels) {
        AppLog.debug(TAG, "findByNodeIdentity: nodeidentificationNum=" + identificationNumNode + " eoj=" + eoj);

        ControllableModel findModel = null;
        for (Object controllableModel : controllableModels) {
            ControllableModel localModel = (ControllableModel) controllableModel;
            if (localModel.equalNodeIdentity(identificationNumNode, eoj)) {
                findModel = localModel;
                break;
            }
        }
        return findModel;
    }

    /**
     * First FuelCell model with default use case "1202"; the cast assumes such a model is a
     * ControllableEnefarm2018Model.
     */
    private ControllableEnefarm2018Model findEnefarm2018Model() {

        for (Object model : deviceModels) {
            if (DeviceType.FuelCell.equals(((ControllableModel) model).getDeviceType()) &&
                    "1202".equals(((ControllableModel) model).getDefaultUseCaseNo())) {
                return (ControllableEnefarm2018Model) model;
            }
        }

        return null;
    }

    /**
     * First FuelCell model with default use case "1203", or null.
     */
    private ControllableModel findFuelCellModel() {

        for (Object model : deviceModels) {
            if (DeviceType.FuelCell.equals(((ControllableModel) model).getDeviceType()) &&
                    "1203".equals(((ControllableModel) model).getDefaultUseCaseNo())) {
                return (ControllableModel) model;
            }
        }

        return null;
    }

    /**
     * A heater pairs only when both it and the fuel-cell model pass the same manufacturer check
     * and share the identification number; the first such heater is returned.
     */
    private ControllableModel findGasWaterHeaterPair(ControllableEnefarm2018Model enefarm2018Model) {
        if (!enefarm2018Model.isManufacturerCodePanasonic()) {
            // パナソニック以外の燃料電池と組になる給湯器はない
            return null;
        }

        for (Object model : getModelsByType(DeviceType.GasWaterHeaters)) {
            if (((ControllableModel) model).isManufacturerCodePanasonic()
                    && ((ControllableModel) model).getIdentificationNumNode().equals(enefarm2018Model.getIdentificationNumNode())) {
                return (ControllableModel) model;
            }
        }

        return null;
    }

    public ControllableModel getFuelCellModel() {
        return fuelCellModel;
    }

    public ControlUseCase getUseCase(String key) {
        return (ControlUseCase) useCaseMap.get(key);
    }

    /**
     * Appends to the same list that already holds the off groups, creating that list if it is
     * null.
     */
    public void addBulkModels(List list) {
        if (bulkModels == null) {
            bulkModels = new ArrayList();
        }

        bulkModels.addAll(list);
    }

    /**
     * Reads deviceModels only, so adapters are never returned.
     */
    public List getModelsByType(DeviceType deviceType) {
        return DeviceNodeModel.filterByDeviceType(deviceType, deviceModels);
    }

    /**
     * The device rows of the device list: the devices and the adapters (without their lights),
     * in the default order, storage batteries and Alauno left out (they are listed apart).
     */
    public List getDeviceModels() {
        return getDefaultSortedModels();
    }

    /**
     * Checks only ControllableBulkModel entries; the off groups in the same list are skipped.
     */
    public ControllableBulkModel findBulkModelBySceneId(int sceneId) {
        ControllableBulkModel bulkModel;
        if (bulkModels != null) {
            for (Object deviceItem : bulkModels) {
                if (deviceItem instanceof ControllableBulkModel) {
                    bulkModel = (ControllableBulkModel) deviceItem;
                    if (bulkModel.getSceneId() == sceneId) {
                        return bulkModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans bulkModels, which holds the off groups added in create plus anything appended later.
     */
    public ControllableBulkOffModel findBulkOffModel(DeviceKind bulkType) {
        ControllableBulkOffModel bulkOffModel;
        if (bulkModels != null) {
            for (Object deviceItem : bulkModels) {
                if (deviceItem instanceof ControllableBulkOffModel) {
                    bulkOffModel = (ControllableBulkOffModel) deviceItem;
                    if (bulkType.equals(bulkOffModel.getBulkType())) {
                        return bulkOffModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * First plain device of the type, or null; adapters are not searched.
     */
    public ControllableModel findModelByType(DeviceType deviceType) {

        for (Object model : deviceModels) {
            if (deviceType.equals(((ControllableModel) model).getDeviceType())) {
                return (ControllableModel) model;
            }
        }
        return null;
    }

    /**
     * 一括操作可能なモデルとアダプターを取得
     */
    public List getModelsForBulk() {

        // Keeps devices whose bulk use case has at least one action and sorts them by type order
        // number, then appends every adapter unfiltered and unsorted.
        List mBulkingList = new ArrayList();
        for (Object model : deviceModels) {

            ControlUseCase useCaseAll = ((ControllableModel) model).getUseCaseAllForBulk();
            if (useCaseAll != null && useCaseAll.getActionList() != null && useCaseAll.getActionList().size() > 0) {
                mBulkingList.add(model);
            }
        }

        Collections.sort(mBulkingList, (model1, model2) -> compareByOrderNo((ControllableModel) model1, (ControllableModel) model2));
        mBulkingList.addAll(adapterModels);

        return mBulkingList;
    }

    public List getAdapters() {
        return adapterModels;
    }

    /**
     * Drops the off groups and returns only scene bulk models in a new list; getAllBulkModels
     * returns the live list holding both.
     */
    public List getBulkModels() {
        List onlyBulkModelList = new ArrayList();
        for (DeviceItem bulkModel : (List<DeviceItem>) bulkModels) {
            if (bulkModel instanceof ControllableBulkModel) {
                onlyBulkModelList.add(bulkModel);
            }
        }
        return onlyBulkModelList;
    }

    public List getAllBulkModels() {
        return bulkModels;
    }

    /**
     * Collects devices, then adapters, skipping any whose type is in excludeTypeList (null
     * excludes nothing), and sorts by position in the default function list. Because the sort is
     * stable, models of equal type keep the devices-before-adapters order.
     */
    public List getSortedModels(List excludeTypeList) {

        List orderedList = new ArrayList();
        if (excludeTypeList == null) {
            excludeTypeList = new ArrayList();
        }

        for (Object model : deviceModels) {
            if (excludeTypeList.contains(((ControllableModel) model).getDeviceType()))
                continue;

            orderedList.add(model);
        }

        for (Object model : adapterModels) {
            if (excludeTypeList.contains(((ControllableModel) model).getDeviceType()))
                continue;
            orderedList.add(model);
        }

        List typeOrder = AppSettings.getDefaultFunctionList();
        Collections.sort(orderedList, (model1, model2) -> compareByTypeIndex(typeOrder, (ControllableModel) model1, (ControllableModel) model2));

        return orderedList;
    }

    /**
     * The given types are passed on as the exclusion list, so models of these types are removed
     * from the result.
     */
    public List getSortedModelsByTypes(DeviceType... deviceTypes) {
        List types = Arrays.asList(deviceTypes);
        return getSortedModels(types);
    }

    public List getDefaultSortedModels() {
        return getSortedModels(PRIORITY_DEVICE_TYPES);
    }

    public ControllableEnefarm2018Model getEnefarm2018Model() {
        return enefarm2018Model;
    }
}
