/*
 * Models a newer lighting adapter whose switch states and scenes come from a
 * GetAlpStatusWithSceneResponse.AlpUseCase. setControllableModelList builds one
 * HasLightingStateModel per child node, keyed by node id. createSceneFromData then pushes each
 * switch's state into the matching child, binds the scene models and records which node ids belong
 * to each scene. getChildLightingStateModelListFilterByRegisterState reads that record to list a
 * scene's children, and clearRegisterSceneDeviceStateList wipes the record and resets the
 * children. Children must be set before createSceneFromData, because switch states and scene 0's
 * member list are taken from the child map at that moment.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.util.SparseArray;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.control.alp.GetAlpStatusWithSceneResponse;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcel;

import app.util2.AppLog;

@Parcel
public class ControllableNewAdnetAdapterModel extends SceneControllableModel {

    private static final String TAG = ControllableNewAdnetAdapterModel.class.getSimpleName();
    private static final String STATE_VALUE_OFF = "0";
    private static final String STATE_VALUE_ON = "1";
    /**
     * The get values "0" through "100" inclusive, 101 entries, given to every child that matches a
     * switch.
     */
    private static final List<String> VALID_GET_PARAMS = new ArrayList<String>() {
        {
            for (int i = 0; i <= 100; i++) {
                add(String.valueOf(i));
            }
        }
    };

    /**
     * Node id to child in insertion order, which is also the order getChildLightingStateModelList
     * returns.
     */
    private final Map<String, HasLightingStateModel> childLightingStateModelList = new LinkedHashMap<>();
    /**
     * Scene id to a map of member node ids; every stored flag is true, so the presence of a key is
     * what marks membership.
     */
    private final SparseArray<Map<String, Boolean>> registerSceneDeviceStateList = new SparseArray<>();

    /**
     * The casts rely on the properties object being BrightnessProperties for a dimmable switch and
     * SimpleProperties otherwise.
     */
    private String convertStateValue(GetAlpStatusWithSceneResponse.AlpStatus.Switch alpSwitch) {
        if (alpSwitch.isDim()) {
            GetAlpStatusWithSceneResponse.AlpStatus.BrightnessProperties
                    properties = (GetAlpStatusWithSceneResponse.AlpStatus.BrightnessProperties) alpSwitch.getProperties();
            return convertStateValue(properties.getOperationStatus(), properties.getBrightness(), true);
        } else {
            GetAlpStatusWithSceneResponse.AlpStatus.SimpleProperties
                    properties = (GetAlpStatusWithSceneResponse.AlpStatus.SimpleProperties) alpSwitch.getProperties();
            return convertStateValue(properties.getOperationStatus(),null, false);
        }
    }

    /**
     * Worked values: on with brightness 75 on a dim switch gives "75"; on with no brightness gives
     * "NA"; on for a plain switch gives "1"; off gives "0"; a missing status gives "NA"; any other
     * constant gives "ERR".
     */
    private String convertStateValue(GetAlpStatusWithSceneResponse.AlpStatus.Properties.OperationStatus operationStatus,
                                     Integer brightness, boolean isDim) {
        if (operationStatus == null) {
            return "NA";
        }

        switch (operationStatus) {
            case on:
                if (isDim) {
                    return (brightness != null) ? String.valueOf(brightness) : "NA";
                } else {
                    return "1";
                }
            case off:
                return "0";
            default:
                return "ERR";
        }
    }

    public ControllableNewAdnetAdapterModel() {
        // Identity values are fixed here rather than passed in, and the parcel wrapper's read uses
        // this constructor to restore everything except the adapter index and the controllable
        // flag.
        super(DeviceType.AdNetAdapter, "0901000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000",
                null, "", "", "10",
                "11", "0x00000b", Collections.<String, String>emptyMap(), "");

        // GetAlpStatusメソッドのUseCaseを上書きする
        ControlUseCase cuc = new GetAlpStatusWithSceneResponse.AlpUseCase("", Collections.emptyList(), Collections.emptyList());
        // Built from an empty AlpUseCase only to take its definition and action list;
        // createSceneFromData replaces it with the server's definition and actions.
        ControlNode.UseCase uc = new ControlNode.UseCase("1101", "https://GetAlpGetUseCase",
                cuc.getDefinition(), cuc.getActionList());
        setUseCase(uc);
        // Starts at 0; a parcel read sets the stored index afterwards.
        setAdNetAdapterIndex(0);
        initSceneList();
    }

    @Override
    public void clearRegisterSceneDeviceStateList() {
        // 0: all_on
        // 1 - N: scene
        registerSceneDeviceStateList.clear();

        // The children stay in the map and only their get values and state are reset, so
        // createSceneFromData can refill them without another call to setControllableModelList.
        for (HasLightingStateModel child : childLightingStateModelList.values()) {
            child.setValidGetParams(null);
            child.resetStateValue();
        }
    }

    @Override
    void createSceneFromData(ControlUseCase controlUseCase) {
        AppLog.info(TAG, "createSceneFromData");

        // UseCase定義を上書きする
        ControlNode.UseCase uc = new ControlNode.UseCase("1101", "https://GetAlpGetUseCase",
                controlUseCase.getDefinition(), controlUseCase.getActionList());
        // The use case is replaced before the type check, so a use case that is not an AlpUseCase
        // is still installed before IllegalArgumentException is thrown.
        setUseCase(uc);

        if (!(controlUseCase instanceof GetAlpStatusWithSceneResponse.AlpUseCase)) {
            throw new IllegalArgumentException();
        }

        GetAlpStatusWithSceneResponse.AlpUseCase alpUseCase =
                (GetAlpStatusWithSceneResponse.AlpUseCase) controlUseCase;

        for (GetAlpStatusWithSceneResponse.AlpStatus.Switch aSwitch : alpUseCase.getSwitches()) {
            String nodeId = aSwitch.getId();
            String stateValue = convertStateValue(aSwitch);

            // Switches whose id matches no child are skipped.
            HasLightingStateModel child = childLightingStateModelList.get(nodeId);
            if (child != null) {
                child.setDimmable(aSwitch.isDim());
                child.setDirectValue(true);
                child.setValidGetParams(VALID_GET_PARAMS);
                child.setStateValue(stateValue);
            }
        }

        // The record is rebuilt from scratch, so scenes missing from this response disappear.
        registerSceneDeviceStateList.clear();

        // シーン0 の子の登録状態リスト (nodeId の map で、すべての子が含まれる)
        registerSceneDeviceStateList.put(0, new LinkedHashMap<String, Boolean>());
        Map<String, Boolean> deviceStateMap = registerSceneDeviceStateList.get(0);

        // For example, children A, B and C give scene 0 the map {A:true, B:true, C:true}.
        for (String nodeId : childLightingStateModelList.keySet()) {
            deviceStateMap.put(nodeId, true);
        }

        // シーン0 は、全部の子が入っているとしておく
        ControllableSceneModel sceneModel = findBySceneId(String.valueOf(0));
        if (sceneModel != null) {
            // Scene 0 keeps its current name and is bound as on with no error.
            sceneModel.bind(sceneModel.getName(),
                    true, false);
        }

        for (GetAlpStatusWithSceneResponse.AlpLightingScene.Scene scene :
                alpUseCase.getScenes()) {
            int sceneId = scene.getSceneId();
            String sceneName = scene.getName();
            // 本アダプタでは、Sceneが存在するかどうかのみを見る。従ってScene#isOnは常に true にする
            bindControllableSceneModel(String.valueOf(sceneId), sceneName, true);

            // For example, scene 3 with switches A and C is stored under key 3 as {A:true,
            // C:true}; a scene with id 0 in the response would replace the all-children entry.
            Map<String, Boolean> switchStateMap = new LinkedHashMap<>();
            for (GetAlpStatusWithSceneResponse.AlpLightingScene.Scene.SwitchId switchId :
                    scene.getSwitches()) {
                switchStateMap.put(switchId.getId(), true);
            }
            registerSceneDeviceStateList.put(sceneId, switchStateMap);
        }


    }

    @Override
    public List<HasLightingStateModel> getChildLightingStateModelList() {
        // Returns a copy, so callers can change the list without touching the map.
        return new ArrayList<>(childLightingStateModelList.values());
    }

    @Override
    public List<HasLightingStateModel> getChildLightingStateModelListFilterByRegisterState(int sceneId) {
        // 0: all_on
        // 1 - N: scene

        List<HasLightingStateModel> list = new ArrayList<>();
        // indexOfKey is negative for an unknown scene id, which yields an empty list.
        if (registerSceneDeviceStateList.indexOfKey(sceneId) > -1) {
            // 登録済みのデバイスのみに絞る。
            Map<String, Boolean> deviceStateMap = registerSceneDeviceStateList.get(sceneId);
            Set<String> nodeIdSet = deviceStateMap.keySet();
            for (String nodeId : nodeIdSet) {
                if (deviceStateMap.get(nodeId)) {
                    HasLightingStateModel child = childLightingStateModelList.get(nodeId);
                    // Ids with no child behind them, and children whose parent is not registered,
                    // are dropped.
                    if (child != null && child.isParentRegistered()) {
                        list.add(child);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public String getDefaultUseCaseUrl() {
        return isMergeScene ? "https://GetAlpStatusMergeScene" : "https://GetAlpGetUseCase";
    }

    @Override
    public boolean hasChildren() {
        return childLightingStateModelList.size() > 0;
    }

    @Override
    public void setControllableModelList(List<ControllableModel> controllableModelList) {
        childLightingStateModelList.clear();
        DefinitionModel definitionModel = PropertyDefinitionManager.getDefinitionFromString("11405");

        // Every child gets order number 0 and the same definition; a duplicate node id replaces
        // the earlier model but keeps that model's original position in the map.
        for (ControllableModel controllableModel : controllableModelList) {
            HasLightingStateModel hasLightingStateModel =
                    new HasLightingStateModel(0, controllableModel, definitionModel);
            childLightingStateModelList.put(controllableModel.getNodeId(), hasLightingStateModel);
        }
    }

}
