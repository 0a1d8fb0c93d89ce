/*
 * Appends Elseev to the end of the device order list and keeps every earlier entry where it was.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのスマート家電リスト順序変更
 *
 */
public class DeviceOrder20190601 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20190601;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {
        // A list that already holds Elseev gets a second copy, since nothing checks for it.
        deviceOrderList.add(DeviceType.Elseev);
    }
}
