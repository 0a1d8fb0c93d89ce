/*
 * Describes one scene: its ID, name, icon number, a flag string, an update time, an optional
 * lighting-scene link, and a list of device actions that carry property number/value params.
 * createFromDefaultsValue builds a param list from the default property values that
 * PropertyDefinitionManager holds for an action number and thingOfRegisSceneActSnder.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropKeyValue;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertySceneDefaultsValueMaster;

import java.util.ArrayList;
import java.util.List;

public class OutsideSceneInfo {

    public static class Param {
        private String value;
        private String propNo;

        /**
         * The no-argument constructor lets createFromDefaultsValue build a Param and then set its
         * fields directly.
         */
        public Param() {
        }

        /**
         * Takes propNo first and value second, the reverse of the field declaration order.
         */
        public Param(String propNo, String value) {
            this.propNo = propNo;
            this.value = value;
        }

        public String getPropNo() {
            return propNo;
        }

        public String getValue() {
            return value;
        }
    }

    public static class DeviceInfo {
        private String nodeId;
        private int displayOrderNo;
        private String actionNo;

        private String orderNo;
        private List<Param> paramList;

        public String getActionNo() {
            return actionNo;
        }

        public int getDisplayOrderNo() {
            return displayOrderNo;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public List<Param> getParamList() {
            return paramList;
        }
    }

    public static class AlpLightingSceneInfo {
        private String nodeId;
        private int displayOrderNo;
        private int sceneId;

        public int getDisplayOrderNo() {
            return displayOrderNo;
        }

        public String getNodeId() {
            return nodeId;
        }

        public int getSceneId() {
            return sceneId;
        }
    }

    /**
     * Starts at -1, so a scene with no ID supplied reads as -1 rather than 0.
     */
    private int sceneId = -1;
    private String sceneName;
    private String sceneIconNum;
    private String houchiSetFlg;
    private String sceneUpdateTime;
    private AlpLightingSceneInfo alpLightingSceneInfo;
    private List<DeviceInfo> deviceInfo;

    //Getter群
    public int getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneIconNum() {
        return sceneIconNum;
    }

    public boolean isHouchiSetFlg() {
        // True only for the exact string "1"; null and "" are both ruled out by the isEmpty check
        // first.
        return !TextUtils.isEmpty(houchiSetFlg) && TextUtils.equals("1", houchiSetFlg);
    }

    public String getSceneUpdateTime() {
        return sceneUpdateTime;
    }

    public AlpLightingSceneInfo getAlpLightingSceneInfo() {
        return alpLightingSceneInfo;
    }

    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public static List<Param> createFromDefaultsValue(int overlappedActionNo, String thingOfRegisSceneActSnder) {
        // Returns a new list on every call: empty when no defaults exist, never null.
        List<Param> result = new ArrayList<Param>();
        // The lookup may return null, in which case the list is left empty.
        PropertySceneDefaultsValueMaster defaultsValueMaster = PropertyDefinitionManager.getSceneDefaultsValueMaster(overlappedActionNo, thingOfRegisSceneActSnder);
        if (defaultsValueMaster != null) {
            // Adds one Param per default entry, in the order the master returns them.
            for (PropKeyValue key : defaultsValueMaster.getDefaultsPropValues()) {
                Param param = new Param();
                param.propNo = key.getPropNo();
                param.value = key.getValue();
                result.add(param);
            }
        }
        return result;
    }
}
