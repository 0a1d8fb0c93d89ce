/*
 * Replaces Light with AdNetAdapter at Light's index, so the list length and every other position
 * stay the same; if Light is absent, indexOf gives -1 and List.set throws
 * IndexOutOfBoundsException.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのスマート家電リスト順序変更
 *
 */
public class DeviceOrder20201001 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20201001;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {
        // 照明の位置をAdNetAdapterに入れ替える
        deviceOrderList.set(deviceOrderList.indexOf(DeviceType.Light), DeviceType.AdNetAdapter);
    }
}
