/*
 * Models an older lighting adapter with up to twenty lights and eight scenes plus All_On, filled
 * from a generic ControlUseCase. setControllableModelList keys one HasLightingStateModel per child
 * by an order number taken from the last two hex digits of its node id. createSceneFromData stores
 * the first action, gives lights 1 to 20 their get values and states from the definition and
 * property data, decodes the scene registration bit fields through setRegisterStates and binds the
 * scene models. registerSceneStateList and registerSceneDeviceStateList are parallel lists indexed
 * by scene id, with 0 for All_On, and getChildLightingStateModelListFilterByRegisterState reads
 * them to list a scene's registered lights. getActionParamList and getActionUrl depend on the
 * action saved by createSceneFromData.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class ControllableOldAdnetAdapterModel extends SceneControllableModel {

    private final static String SCENE_STATE_REGISTER = "11101";
    private final static String SCENE_STATE_NAME = "11201";
    private static final String ACTION_REGISTER_SCENE_ID = "11401";
    /**
     * Scene data covers twenty lights, matched to the children with order numbers 1 to 20.
     */
    private static final int DEVICE_LIGHT_COUNT = 20;
    /**
     * Order number returned when a node id cannot be parsed.
     */
    private static final int INVALID_ORDERNO = 99;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, HasLightingStateModel> childLightingStateModelList = new HashMap<>();
    /**
     * After setRegisterStates, index 0 is All_On and indexes 1 to 8 are the scenes.
     */
    private final List<Boolean> registerSceneStateList = new ArrayList<>();
    /**
     * One twenty-entry flag array per scene index, parallel to registerSceneStateList.
     */
    private final List<Boolean[]> registerSceneDeviceStateList = new ArrayList<>();
    /**
     * Set from the first action of the last createSceneFromData call that had actions.
     */
    protected String actionNo;
    protected String actionUrl;
    protected List<String> actionPropNoList;

    public ControllableOldAdnetAdapterModel(DeviceType deviceType, String nodeId, String parentId,
                                            String name, String placeName, String terminalKind,
                                            String connectionType, String manufacturerCode,
                                            Map<String, String> useCaseMap, String defaultUseCaseNo) {
        super(deviceType, nodeId, parentId, name, placeName, terminalKind, connectionType,
                manufacturerCode, useCaseMap, defaultUseCaseNo);
    }

    /**
     * Scene登録済み、各デバイスの登録状況をリストに設定する。
     * All_On含めて、registerSceneStateList, registerSceneDeviceStateListに、登録している
     * デバイスのみtrueが設定される。
     *
     * @param stateValueList シーンごとの登録状態値 (16進数文字列)
     * @param isAbnormal     trueの場合、All_On以外のシーンは未登録とする
     */
    private void setRegisterStates(List<String> stateValueList, boolean isAbnormal) {
        registerSceneStateList.clear();
        registerSceneDeviceStateList.clear();

        // All_On -> 登録済で、全デバイス登録済み
        // これを Scene ID 0番に設定しておく
        registerSceneStateList.add(true);

        // All_On is always registered, with all twenty lights marked.
        Boolean[] all_On_deviceStates = new Boolean[DEVICE_LIGHT_COUNT];
        Arrays.fill(all_On_deviceStates, true);
        registerSceneDeviceStateList.add(all_On_deviceStates);

        // Exactly eight scenes are produced, so both lists end with nine entries; a missing value,
        // an unparsable value or abnormal data leaves a scene unregistered with every light false.
        for (int i = 0; i < 8; i++) {

            Boolean[] deviceStates = new Boolean[DEVICE_LIGHT_COUNT];
            Arrays.fill(deviceStates, false);

            boolean isRegistered = false;

            if (!isAbnormal && i < stateValueList.size()) {
                String stateValue = stateValueList.get(i);
                try {
                    // Bit 16 flags registration; bits 17 to 22 give lights 0 to 5, bits 8 to 14
                    // give lights 6 to 12, and bits 0 to 6 give lights 13 to 19, twenty in all.
                    // For example "30001" is 0x30001, which sets bits 16, 17 and 0, so the scene
                    // is registered with lights 0 and 13.
                    long stateValueLong = Long.parseLong(stateValue, 16);
                    isRegistered = (stateValueLong >> 16 & 1L) > 0L;
                    if (isRegistered) {
                        // 各デバイスの登録値抽出
                        int index = 0;
                        for (int j = 1; j <= 6; j++) {
                            deviceStates[index++] = (stateValueLong >> (16 + j) & 1L) > 0L;
                        }
                        for (int j = 0; j <= 6; j++) {
                            deviceStates[index++] = (stateValueLong >> (8 + j) & 1L) > 0L;
                        }
                        for (int j = 0; j <= 6; j++) {
                            deviceStates[index++] = (stateValueLong >> j & 1L) > 0L;
                        }
                    }
                } catch (NumberFormatException e) {
                    // A value that is not hex, or is too large for a long, is logged and leaves
                    // the scene unregistered.
                    e.printStackTrace();
                }
            }

            // 設定
            registerSceneStateList.add(isRegistered);
            registerSceneDeviceStateList.add(deviceStates);
        }
    }

    @Override
    public void clearRegisterSceneDeviceStateList() {
        // 0: all_on
        // 1 - N: scene

        registerSceneDeviceStateList.clear();
        // Only the device arrays are cleared and registerSceneStateList keeps its entries, so
        // every filter call returns an empty list until createSceneFromData runs again.
        for (Map.Entry<Integer, HasLightingStateModel> entry : childLightingStateModelList.entrySet()) {
            HasLightingStateModel model = entry.getValue();
            if (model != null) {
                model.setValidGetParams(null);
                model.resetStateValue();
            }
        }
    }

    @Override
    void createSceneFromData(ControlUseCase controlUseCase) {

        List<String> sceneNameList = new ArrayList<>();

        {
            // Register Scene はアクションの実装。
            List<ControlUseCase.Action> actionList = controlUseCase.getActionList();
            // Only the first action is kept; a null or empty list leaves the previous action
            // fields as they were.
            if (actionList != null && actionList.size() > 0) {
                ControlUseCase.Action action = actionList.get(0);
                actionNo = action.getActionNo();
                actionUrl = action.getUrl();
                actionPropNoList = action.getParam();
            }
        }

        {
            // 11405 の定義の getParam を各デバイスに設定する
            List<ControlUseCase.Definition> definitionList = controlUseCase.getDefinition();
            if (definitionList != null) {
                for (ControlUseCase.Definition def : definitionList) {
                    if ("11405".equals(def.getPropNo())) {
                        for (int i = 0; i < DEVICE_LIGHT_COUNT; i++) {
                            // Light index i maps to order number i + 1, so children keyed 0, 99 or
                            // anything above 20 are never updated here.
                            HasLightingStateModel child = childLightingStateModelList.get(i + 1);
                            if (child != null) {
                                child.setValidGetParams(def.getGetParam());
                            }
                        }
                    }
                }
            }
        }

        {
            // Property

            List<ControlUseCase.Property> propertyList = controlUseCase.getProperty();
            if (propertyList != null) {
                for (ControlUseCase.Property prop : propertyList) {
                    String propNo = prop.getPropNo();
                    List<String> valueList = prop.getValue();
                    String specialCode = null;

                    // A lone value starting with "##" is treated as a special code rather than as
                    // per-item data.
                    if (valueList.size() == 1 && valueList.get(0).startsWith("##")) {
                        specialCode = valueList.get(0);
                    }

                    if ("11405".equals(propNo)) {
                        for (int i = 0; i < DEVICE_LIGHT_COUNT; i++) {

                            HasLightingStateModel child = childLightingStateModelList.get(i + 1);
                            if (child != null) {
                                // The special code goes to every light; otherwise light i takes
                                // value i when the list has one, and lights past the end of the
                                // list keep their state.
                                if (specialCode != null) {
                                    child.setStateValue(specialCode);
                                } else if (i < valueList.size()) {
                                    child.setStateValue(valueList.get(i));
                                }
                            }
                        }
                    } else if (SCENE_STATE_REGISTER.equals(propNo)) {
                        // A special code marks the state abnormal, so all eight scenes are stored
                        // as unregistered while All_On stays registered.
                        setRegisterStates(valueList, specialCode != null);
                    } else if (SCENE_STATE_NAME.equals(propNo)) {
                        for (int i = 0; i < 8; i++) {
                            // Always eight names; a special code or a short list gives empty
                            // names, so three values give three names followed by five blanks.
                            if (specialCode != null || i >= valueList.size()) {
                                sceneNameList.add("");
                            } else {
                                sceneNameList.add(valueList.get(i));
                            }
                        }
                    } else if ("99402".equals(propNo)) {
                        if (valueList.size() > 0) {
                            // Only the first value counts: "1" sets the error flag and any other
                            // value clears it.
                            this.isErrorOccurred = "1".equals(valueList.get(0));
                        }
                    }
                }
            }
        }
        // This loop needs eight names and at least nine registration flags. The properties must
        // therefore include the scene-name number in this call and the scene-state number in this
        // or an earlier call, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            String registerSceneName = sceneNameList.get(i);
            String sceneId = String.valueOf(i + 1);

            // Scene ids 1 to 8 read list index i + 1, skipping All_On at index 0.
            if (registerSceneStateList.get(i + 1)) {
                bindControllableSceneModel(sceneId, registerSceneName, true);
            } else {
                bindControllableSceneModel(sceneId, registerSceneName, false);
            }
        }

        {
            ControllableSceneModel sceneModel = findBySceneId("0");
            if (sceneModel != null) {
                // All_On keeps its name and carries the error flag read from the properties.
                sceneModel.bind(sceneModel.getName(),
                        registerSceneStateList.get(0), isErrorOccurred);
            }
        }
    }

    /**
     * Adds sceneId once for each action parameter equal to the register-scene-id number and
     * nothing for other numbers; actionPropNoList must already be set by createSceneFromData.
     */
    public List<String> getActionParamList(String sceneId) {
        List<String> paramList = new ArrayList<>();
        for (String argPropNo : actionPropNoList) {
            if (ACTION_REGISTER_SCENE_ID.equals(argPropNo)) {
                paramList.add(sceneId);
            }
        }
        return paramList;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public List<HasLightingStateModel> getChildLightingStateModelList() {
        // Sorting the order numbers gives an ascending list, so keys 3, 1 and 12 return children
        // 1, 3 and 12.
        Integer[] nodeIdArray = childLightingStateModelList.keySet().toArray(new Integer[0]);
        Arrays.sort(nodeIdArray);
        List<HasLightingStateModel> list = new ArrayList<>();
        for (Integer nodeId : nodeIdArray) {
            list.add(childLightingStateModelList.get(nodeId));
        }
        return list;
    }

    @Override
    public List<HasLightingStateModel> getChildLightingStateModelListFilterByRegisterState(int sceneId) {
        // 0: all_on
        // 1 - N: scene

        List<HasLightingStateModel> list = new ArrayList<>();
        // After setRegisterStates the valid ids are 0 to 8; a larger id, or any id after
        // clearRegisterSceneDeviceStateList, gives an empty list.
        if (sceneId < registerSceneDeviceStateList.size()) {
            Boolean[] deviceStateList = registerSceneDeviceStateList.get(sceneId);
            for (int i = 0; i < DEVICE_LIGHT_COUNT; i++) {
                if (deviceStateList[i]) {
                    HasLightingStateModel child = childLightingStateModelList.get(i + 1);
                    // Lights with no child, and children whose parent is not registered, are left
                    // out.
                    if (child != null && child.isParentRegistered()) {
                        list.add(child);
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected int getOrderNoFromNodeId(String nodeId) {
        try {
            if (!TextUtils.isEmpty(nodeId)) {
                // The last two characters are read as hex, so an id ending "0A" gives 10 and one
                // ending "14" gives 20; empty ids, null ids and non-hex endings give
                // INVALID_ORDERNO.
                return Integer.parseInt(nodeId.substring(nodeId.length() - 2), 16);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return INVALID_ORDERNO;
    }

    @Override
    public boolean hasChildren() {
        return childLightingStateModelList.size() > 0;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void setControllableModelList(List<ControllableModel> controllableModelList) {
        childLightingStateModelList.clear();
        DefinitionModel definitionModel = PropertyDefinitionManager.getDefinitionFromString("11405");

        for (ControllableModel controllableModel : controllableModelList) {
            int orderNo = getOrderNoFromNodeId(controllableModel.getNodeId());
            HasLightingStateModel hasLightingStateModel = new HasLightingStateModel(orderNo, controllableModel, definitionModel);
            // Children with the same order number overwrite each other and only the last is kept;
            // ids that fail to parse all share order number 99.
            childLightingStateModelList.put(orderNo, hasLightingStateModel);
        }
    }

}
