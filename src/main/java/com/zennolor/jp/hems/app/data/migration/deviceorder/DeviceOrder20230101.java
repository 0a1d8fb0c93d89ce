/*
 * Inserts Blind just before WindowSash and V2H just after Elseev, shifting later entries right. A
 * missing WindowSash makes indexOf return -1 so add throws, while a missing Elseev puts V2H at
 * index 0.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのスマート家電リスト順序変更
 *
 */
public class DeviceOrder20230101 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20230101;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {

        // ブラインドを追加（窓サッシの手前に追加）
        deviceOrderList.add(deviceOrderList.indexOf(DeviceType.WindowSash), DeviceType.Blind);

        // V2Hを追加（EVのすぐ後に追加）
        deviceOrderList.add(deviceOrderList.indexOf(DeviceType.Elseev) + 1, DeviceType.V2H);
    }
}
