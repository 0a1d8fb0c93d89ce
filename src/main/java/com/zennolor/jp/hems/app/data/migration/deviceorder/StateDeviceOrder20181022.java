/*
 * Replaces the whole list with three fixed entries, ending with WIRED_LAN_ALAUNO, so earlier
 * contents have no effect. Its DeviceType comes from the model package rather than model.device,
 * so it is a different type from the one the DeviceOrder steps use.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでの状態表示リスト順序変更
 *
 */
public class StateDeviceOrder20181022 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20181022;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {
        deviceOrderList.clear();

        deviceOrderList.add(DeviceType.ECO_LINK_SENSOR_DELIVERY_BOX);
        deviceOrderList.add(DeviceType.ECO_LINK_SENSOR_CALLING);
        deviceOrderList.add(DeviceType.WIRED_LAN_ALAUNO);
    }
}
