/*
 * Adds HeatExchangeUnit and Dishwasher to the device order list, with Dishwasher always last;
 * HeatExchangeUnit is appended as well, except that it goes before a trailing Elseev that follows
 * RangeHood.
 */
package com.zennolor.jp.hems.app.data.migration.deviceorder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのスマート家電リスト順序変更
 *
 */
public class DeviceOrder20211001 extends UpgradeStep<DeviceType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20211001;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<DeviceType> deviceOrderList) {

        // 最後がEV & その1つ前がレンジフードの場合は、EVが末尾のままになるようにする
        DeviceType lastElseEv = DeviceType.Elseev;
        // Example: [..., RangeHood, Elseev] becomes [..., RangeHood, HeatExchangeUnit, Elseev,
        // Dishwasher]. The list must be non-empty, and must hold two entries when its last entry
        // is Elseev, because && reads size()-2 only after the first test passes.
        if (lastElseEv.equals(deviceOrderList.get(deviceOrderList.size() - 1)) &&
                DeviceType.RangeHood.equals(deviceOrderList.get(deviceOrderList.size() - 2))) {
            // EVの位置(末尾位置)を熱交換ユニットに置き換える
            deviceOrderList.set(deviceOrderList.indexOf(lastElseEv), DeviceType.HeatExchangeUnit);
            // EVを熱交換ユニットの次(末尾)に追加
            deviceOrderList.add(lastElseEv);
        } else {
            // 上記以外の場合は末尾に熱交換ユニットを追加するのみ
            deviceOrderList.add(DeviceType.HeatExchangeUnit);
        }

        // 食器洗い乾燥機(末尾)を追加
        deviceOrderList.add(DeviceType.Dishwasher);
    }
}
