/*
 * Replaces the list with four fixed entries: the three set by StateDeviceOrder20181022, with
 * HOUSING_ALARM placed before WIRED_LAN_ALAUNO.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでの状態表示リスト順序変更
 *
 */
public class StateDeviceOrder20200301 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20200301;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {
        // Because of the clear, the result is the same whether or not the other state step ran
        // first, and duplicates cannot build up.
        deviceOrderList.clear();

        deviceOrderList.add(DeviceType.ECO_LINK_SENSOR_DELIVERY_BOX);
        deviceOrderList.add(DeviceType.ECO_LINK_SENSOR_CALLING);
        deviceOrderList.add(DeviceType.HOUSING_ALARM);
        deviceOrderList.add(DeviceType.WIRED_LAN_ALAUNO);
    }
}
