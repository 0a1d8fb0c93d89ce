/*
 * Builds a display descriptor from a device item. The constructor tests the item's runtime class
 * in a fixed order, picks a DisplayType, and records an ID; it also records a scene ID or an icon
 * resource where the kind has one. toJson and toJsonWithIcon later switch on that stored type and
 * cast the item passed in to the class the type implies, so callers must pass an item of the same
 * kind used at construction. toJson reuses the stored ID for rooms and CMAP devices.
 * toJsonWithIcon reads every value from the item and adds an "icon" entry, plus a "nodeId" for the
 * DeviceEl, DeviceEltEl and Scene kinds.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkOffModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示するデバイスのデータクラス.
 * 受け取ったModelから種類とIDを保持し、JSONを作る.
 */
public class DisplayItem {

    /**
     * Chosen once in the constructor; it stays null only when a BaseDeviceModel has a protocol
     * outside the three handled cases, since every other branch sets it or throws.
     */
    private DisplayType type;
    /**
     * Holds the room ID, CMAP device ID, node ID or scene parent ID depending on type; it is never
     * set for HousingAlarmChild or for an unhandled protocol.
     */
    private String displayId;
    /**
     * Set only for Scene items; null for all other kinds.
     */
    private String sceneId;
    /**
     * Set only for Bulk and HousingAlarmChild items; every other kind keeps the int default 0.
     */
    private int iconDrawableId;

    /**
     * 任意のDeviceItemから生成.
     */
    public DisplayItem(DeviceItem item) {
        // Branch order matters because an item takes the first kind it matches: if a scene model
        // is also a ControllableModel, it becomes Scene and not DeviceEltEl.
        if (item instanceof RoomModel) {
            type = DisplayType.Room;
            displayId = item.getId();
        } else if (item instanceof BaseDeviceModel) { // 一般デバイス
            BaseDeviceModel device = (BaseDeviceModel) item;
            // Protocols other than the three listed fall to default and leave both type and
            // displayId null.
            switch (device.getProtocolType()) {
                case ECO_LINK :
                case CROSS_LINK :
                    type = DisplayType.Device;
                    displayId = device.getCmapDeviceId();
                    break;
                case WIRED_LAN :
                    type = DisplayType.DeviceEl;
                    // Prefer the node ID; without one, join the identification number and EOJ with
                    // "@", so node "0A" and EOJ "0130" give "0A@0130".
                    displayId = device.getNodeId() != null
                            ? device.getNodeId()
                            : device.getIdentificationNumNode() + "@" + device.getEoj();
                    break;
                default:
                    break;
            }
        } else if (item instanceof ControllableSceneModel) {
            ControllableSceneModel model = (ControllableSceneModel) item;
            type = DisplayType.Scene;
            // A scene is keyed by its parent ID plus its own scene ID; toJson later writes the
            // scene ID from this stored field.
            displayId = model.getParentId();
            sceneId = model.getSceneId();
        } else if (item instanceof ControllableModel) {
            ControllableModel model = (ControllableModel) item;
            // The EcoLink flag decides the later JSON form: DeviceEltEcoLink shares the
            // cmapDeviceId form with Device, and DeviceEltEl uses the identification number and
            // EOJ form.
            type = model.isEcoLink() ? DisplayType.DeviceEltEcoLink : DisplayType.DeviceEltEl;
            displayId = model.getId();
        } else if (item instanceof ControllableBulkModel) { // 一括入り切り操作
            ControllableBulkModel model = (ControllableBulkModel) item;
            // Bulk-on and bulk-off models both map to the same Bulk kind, for which toJson writes
            // no keys.
            type = DisplayType.Bulk;
            iconDrawableId = model.getIconDrawableId();
            displayId = item.getId();
        } else if (item instanceof ControllableBulkOffModel) {
            ControllableBulkOffModel model = (ControllableBulkOffModel) item;
            type = DisplayType.Bulk;
            iconDrawableId = model.getIconDrawableId();
            displayId = item.getId();
        } else if (item instanceof HousingAlarmDeviceModel) { // 在宅警備
            HousingAlarmDeviceModel model = (HousingAlarmDeviceModel) item;
            // No displayId is recorded for this kind, so getDisplayId returns null.
            type = DisplayType.HousingAlarmChild;
            iconDrawableId = model.getIconDrawableId();
        } else { // 予期せず違う
            // Any other DeviceItem subtype is rejected here instead of producing an entry with no
            // kind.
            throw new IllegalArgumentException("invalid displayable: " + item);
        }
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    /**
     * 種類ごとのJSONを作る.
     */
    public JSONObject toJson(DeviceItem item) throws JSONException {
        JSONObject json = new JSONObject();

        // Room gives sequenceNo from the stored ID; Device and DeviceEltEcoLink give cmapDeviceId
        // and cmapDeviceType; DeviceEl and DeviceEltEl give identificationNumNode, eoj and
        // cmapDeviceType; Scene gives those three plus sceneId.
        switch (type) {
            case Room :
                json.put("sequenceNo", getDisplayId());
                break;
            case Device:
            case DeviceEltEcoLink:
                // The cast assumes the item is of the kind recorded at construction; a mismatched
                // item throws ClassCastException here and in the later cases.
                CmapDeviceProvider provider = (CmapDeviceProvider) item;
                json.put("cmapDeviceId", getDisplayId());
                json.put("cmapDeviceType", provider.getCmapDeviceType().getType());
                break;
            case DeviceEl:
                BaseDeviceModel device = (BaseDeviceModel) item;
                json.put("identificationNumNode", device.getIdentificationNumNode());
                json.put("eoj", device.getEoj());
                json.put("cmapDeviceType", device.getCmapDeviceType().getType());
                break;
            case DeviceEltEl:
                ControllableModel model = (ControllableModel) item;
                json.put("identificationNumNode", model.getIdentificationNumNode());
                json.put("eoj", model.getEoj());
                json.put("cmapDeviceType", model.getCmapDeviceType().getType());
                break;
            case Scene:
                ControllableSceneModel sceneModel = (ControllableSceneModel) item;
                json.put("identificationNumNode", sceneModel.getIdentificationNumNode());
                json.put("eoj", sceneModel.getEoj());
                json.put("cmapDeviceType", sceneModel.getCmapDeviceType().getType());
                json.put("sceneId", getSceneId());
                break;
            // Bulk, Sensor and HousingAlarmChild have no case, so an empty object is returned.
            default:
                break;
        }

        return json;
    }

    /**
     * アイコン付きで種類ごとのJSONを作る.
     * @param dashBoardKey "icon"に入れる値
     */
    public JSONObject toJsonWithIcon(String dashBoardKey, DeviceItem item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("icon", dashBoardKey);

        switch (type) {
            case Room :
                // Unlike toJson, the sequence number is read from the RoomModel rather than taken
                // from displayId.
                json.put("sequenceNo", ((RoomModel) item).getSequenceNo());
                break;
            case Device:
            case DeviceEltEcoLink:
                CmapDeviceProvider provider = (CmapDeviceProvider) item;
                // Writes item.getId(), whereas toJson writes the CMAP device ID stored at
                // construction.
                json.put("cmapDeviceId", item.getId());
                json.put("cmapDeviceType", provider.getCmapDeviceType().getType());
                break;
            case DeviceEl:
                BaseDeviceModel device = (BaseDeviceModel) item;
                // Writes the raw node ID, not the identification@EOJ fallback held in displayId;
                // org.json's put removes the key when the value is null.
                json.put("nodeId", device.getNodeId());
                json.put("identificationNumNode", device.getIdentificationNumNode());
                json.put("eoj", device.getEoj());
                json.put("cmapDeviceType", device.getCmapDeviceType().getType());
                break;
            case DeviceEltEl:
                ControllableModel model = (ControllableModel) item;
                // For DeviceEltEl, the item's own ID serves as the nodeId.
                json.put("nodeId", item.getId());
                json.put("identificationNumNode", model.getIdentificationNumNode());
                json.put("eoj", model.getEoj());
                json.put("cmapDeviceType", model.getCmapDeviceType().getType());
                break;
            case Scene:
                ControllableSceneModel sceneModel = (ControllableSceneModel) item;
                // The scene's parent ID is written as nodeId, the same value stored as displayId
                // at construction.
                json.put("nodeId", sceneModel.getParentId());
                json.put("identificationNumNode", sceneModel.getIdentificationNumNode());
                json.put("eoj", sceneModel.getEoj());
                json.put("cmapDeviceType", sceneModel.getCmapDeviceType().getType());
                json.put("sceneId", sceneModel.getSceneId());
                break;
            // Kinds without a case yield an object holding only the "icon" entry.
            default:
                break;
        }

        return json;
    }

    /**
     * IDを返す.
     */
    public String getDisplayId() {
        return displayId;
    }

    /**
     * シーンIDを返す.
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * 種類を返す.
     */
    public DisplayType getType() {
        return type;
    }

    /**
     * デバイスの種類.
     */
    public enum DisplayType {
        /** 部屋 */
        Room,
        /** エコーリンク/クロスリンク機器 */
        Device,
        /** EL機器(Node) */
        DeviceEl,
        /** EcoLinkの操作対象 */
        DeviceEltEcoLink,
        /** EL機器の操作対象 */
        DeviceEltEl,
        /** シーン操作 */
        Scene,
        /** 一括入り切り操作 */
        Bulk,
        /** センサー */
        Sensor,
        /** 在宅警備 */
        HousingAlarmChild,
    }

}
