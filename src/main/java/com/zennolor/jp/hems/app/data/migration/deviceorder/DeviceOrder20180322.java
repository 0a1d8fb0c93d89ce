/*
 * Rebuilds the device order list from scratch: whatever the caller passes is discarded and
 * replaced by eleven fixed device types in a set order, from ElectricLock to RangeHood.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのスマート家電リスト順序変更
 *
 */
public class DeviceOrder20180322 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20180322;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {
        // Because the list is cleared first, the result never depends on its prior contents, and
        // running the step twice still gives exactly eleven entries with no duplicates.
        deviceOrderList.clear();

        deviceOrderList.add(DeviceType.ElectricLock);
        deviceOrderList.add(DeviceType.AirCon);
        deviceOrderList.add(DeviceType.FloorHeating);
        deviceOrderList.add(DeviceType.AirCleaner);
        deviceOrderList.add(DeviceType.Light);
        deviceOrderList.add(DeviceType.Shutter);
        deviceOrderList.add(DeviceType.WindowSash);
        deviceOrderList.add(DeviceType.EcoCute);
        deviceOrderList.add(DeviceType.FuelCell);
        deviceOrderList.add(DeviceType.GasWaterHeaters);
        deviceOrderList.add(DeviceType.RangeHood);
    }
}
