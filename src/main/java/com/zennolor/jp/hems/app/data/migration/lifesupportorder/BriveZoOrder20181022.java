/*
 * Replaces the SmartFeature list with five fixed features in a set order, HOUSE_AND_ELECTRIC first
 * and SENSOR_INTERLOCKING_CONTROL last.
 */
package com.zennolor.jp.hems.app.data.migration.lifesupportorder;

import app.brivezo.SmartFeature;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでの生活お役立ちリスト変更
 *
 */
public class BriveZoOrder20181022 extends UpgradeStep<SmartFeature> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20181022;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<SmartFeature> smartFeatureList) {
        // The clear discards any prior entries, so a feature the list held before that is not
        // among these five is dropped.
        smartFeatureList.clear();

        smartFeatureList.add(SmartFeature.HOUSE_AND_ELECTRIC);
        smartFeatureList.add(SmartFeature.LEAVING_ON_DEVICE);
        smartFeatureList.add(SmartFeature.HOMEWORK_SUPPORT);
        smartFeatureList.add(SmartFeature.WATCH_OVER_FAMILY);
        smartFeatureList.add(SmartFeature.SENSOR_INTERLOCKING_CONTROL);
    }
}
