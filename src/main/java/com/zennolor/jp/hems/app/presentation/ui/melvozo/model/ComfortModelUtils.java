/*
 * Converts data-layer DeviceInfo and RoomInfo lists into presentation models through static
 * methods: SensorModelList builds the devices, and rooms are converted one per entry in input
 * order.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.DeviceInfo;
import com.zennolor.jp.hems.app.data.entity.bean.melvozo.RoomInfo;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SensorModelList;

import java.util.ArrayList;
import java.util.List;

public abstract class ComfortModelUtils {
    public static List<BaseDeviceModel> createDeviceModels(List<DeviceInfo> deviceInfoList) {
        return SensorModelList.createFromDeviceInfos(deviceInfoList).getModels();
    }

    /**
     * An empty input gives an empty list, and a null list throws NullPointerException in the loop.
     */
    public static List<RoomModel> createRoomModels(List<RoomInfo> roomInfoList) {
        List<RoomModel> list = new ArrayList<>();
        for (RoomInfo roomInfo : roomInfoList) {
            list.add(RoomModel.createFromRoomInfo(roomInfo));
        }
        return list;
    }
}
