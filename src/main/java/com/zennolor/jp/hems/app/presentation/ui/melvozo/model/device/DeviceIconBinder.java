/*
 * Matches stored per-device icon records to device models and pushes the result into each model as
 * either a user icon or the default. The constructor builds one lookup map from the record list,
 * and the three bind methods then read that map for different model collections: the constructor's
 * list, a caller-supplied list, or the scene-capable subset of the constructor's list. A user icon
 * is chosen only when the record has a non-empty registered time and the same cmap device type as
 * the model; the registered time string itself becomes the icon id.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceIconInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.SceneIconInfo;
import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.alarmset.HousingAlarmParentModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alarm.AbstractAlarmSensorModel;

/**
 * icon情報の割り当てを行う
 */
public class DeviceIconBinder {

    /**
     * Keyed by cmap device id for eco-link records and by node id otherwise; never null once
     * constructed, though it may be empty.
     */
    private Map iconInfoMap;
    private List models;

    public DeviceIconBinder(DeviceSceneListData deviceSceneListData, List models) {
        this.models = models;

        this.iconInfoMap = buildIconInfoMap(deviceSceneListData, models);
    }

    /**
     * Key choice per record: eco-link records use the cmap device id; others use their own node id
     * unless it is empty or "-", and failing that the node id of the model found by identification
     * number and EOJ. For example, a record with node id "-" and no matching model is dropped. A
     * later record with the same key replaces an earlier one.
     */
    private Map buildIconInfoMap(DeviceSceneListData deviceSceneListData, List models) {

        // A null source leaves the map empty, so every bind call then falls back to default icons.
        List<DeviceIconInfo> iconInfoList = (deviceSceneListData != null)
                ? deviceSceneListData.getDeviceInfo()
                : null;

        Map iconInfoMap = new HashMap();
        if (iconInfoList != null) {
            for (DeviceIconInfo iconInfo : iconInfoList) {
                if (iconInfo.isEcoLink()) {

                    iconInfoMap.put(iconInfo.getCmapDeviceId(), iconInfo);

                } else {

                    // nodeId優先
                    String nodeId = iconInfo.getNodeId();
                    if (!TextUtils.isEmpty(nodeId) && !"-".equals(nodeId)) {

                        iconInfoMap.put(iconInfo.getNodeId(), iconInfo);

                    } else {

                        ControllableModel identifiedDevice = DeviceNodeModel.findByNodeIdentity(
                                iconInfo.getIdentificationNumNode(),
                                iconInfo.getEoj(), models);

                        if (identifiedDevice != null) {
                            iconInfoMap.put(identifiedDevice.getNodeId(), iconInfo);
                        }
                    }
                }
            }
        }

        return iconInfoMap;
    }

    /**
     * Works on the constructor's models, looking each one up by getId; returns without changes
     * when that list is null.
     */
    public void bindUserIcons() {

        if (iconInfoMap == null || models == null) {
            return;
        }

        for (Object model : models) {
            DeviceItem.IconType iconType = DeviceItem.IconType.Default;
            String iconId = null;
            DeviceIconInfo iconInfo = (DeviceIconInfo) iconInfoMap.get(((ControllableModel) model).getId());
            if (iconInfo != null && !TextUtils.isEmpty(iconInfo.getIconRegisteredTime())
                    && iconInfo.getCmapDeviceType() == ((ControllableModel) model).getCmapDeviceType()) {
                iconType = DeviceItem.IconType.User;
                iconId = iconInfo.getIconRegisteredTime();
            }
            ((ControllableModel) model).bindUserIconInfo(iconType, iconId);
        }
    }

    /**
     * An item can pass more than one instanceof check below; iconType and iconId are declared once
     * per item, so a user icon set by an earlier branch is still passed on by a later branch even
     * if that branch's own test fails.
     */
    public void bindIconInfoToModels(List modelList) {

        for (Object deviceItem : modelList) {
            DeviceItem.IconType iconType = DeviceItem.IconType.Default;
            DeviceIconInfo iconInfo = (DeviceIconInfo) iconInfoMap.get(((DeviceItem) deviceItem).getId());
            String iconId = null;

            if (deviceItem instanceof AbstractAlarmSensorModel) {
                if (iconInfo != null) {
                    // 登録済みのユーザーアイコンがあれば適用
                    if (!TextUtils.isEmpty(iconInfo.getIconRegisteredTime()) &&
                            iconInfo.getCmapDeviceType() == ((AbstractAlarmSensorModel) deviceItem).getCmapDeviceType()) {
                        iconType = DeviceItem.IconType.User;
                        iconId = iconInfo.getIconRegisteredTime();
                    }
                }
                ((AbstractAlarmSensorModel) deviceItem).bindUserIconInfo(iconType, iconId);
            }
            if (deviceItem instanceof HousingAlarmParentModel) {
                if (iconInfo != null) {
                    // 登録済みのユーザーアイコンがあれば適用
                    if (!TextUtils.isEmpty(iconInfo.getIconRegisteredTime()) &&
                            iconInfo.getCmapDeviceType() == ((HousingAlarmParentModel) deviceItem).getCmapDeviceType()) {
                        iconType = DeviceItem.IconType.User;
                        iconId = iconInfo.getIconRegisteredTime();
                    }
                }
                ((HousingAlarmParentModel) deviceItem).bindUserIconInfo(iconType, iconId);
            }

            // Unlike the two branches above, this one also requires the specific device type
            // compared below, so other controllable models get the default icon here unless an
            // earlier branch already set a user icon.
            if (deviceItem instanceof ControllableModel) {
                if (iconInfo != null) {
                    // 登録済みのユーザーアイコンがあれば適用
                    if (!TextUtils.isEmpty(iconInfo.getIconRegisteredTime()) &&
                            DeviceType.Alauno == ((ControllableModel) deviceItem).getDeviceType() &&
                            iconInfo.getCmapDeviceType() == ((ControllableModel) deviceItem).getCmapDeviceType()) {
                        iconType = DeviceItem.IconType.User;
                        iconId = iconInfo.getIconRegisteredTime();
                    }
                }
                ((ControllableModel) deviceItem).bindUserIconInfo(iconType, iconId);
            }
        }
    }

    /**
     * Only the SceneControllableModel items of the constructor's list are bound, and they are
     * looked up by node id rather than by getId.
     */
    public void bindSceneIcons() {
        List sceneModelList = new ArrayList();
        for (Object deviceItem : models) {
            if (deviceItem instanceof SceneControllableModel) {
                sceneModelList.add(deviceItem);
            }
        }

        for (Object model : sceneModelList) {
            DeviceItem.IconType iconType = DeviceItem.IconType.Default;
            String iconId = null;
            List<SceneIconInfo> sceneIcon = null;
            Object iconInfo = iconInfoMap.get(((SceneControllableModel) model).getNodeId());
            // A matching cmap device type is enough to attach the record's scene list, even when
            // no registered time is set and the icon stays default.
            if (iconInfo != null && ((DeviceIconInfo) iconInfo).getCmapDeviceType() == ((SceneControllableModel) model).getCmapDeviceType()) {

                if (!TextUtils.isEmpty(((DeviceIconInfo) iconInfo).getIconRegisteredTime())) {
                    iconType = DeviceItem.IconType.User;
                    iconId = ((DeviceIconInfo) iconInfo).getIconRegisteredTime();
                }

                sceneIcon = ((DeviceIconInfo) iconInfo).getSceneInfo();
            }
            ((SceneControllableModel) model).bindUserIconInfo(iconType, iconId, sceneIcon);
        }
    }

}
