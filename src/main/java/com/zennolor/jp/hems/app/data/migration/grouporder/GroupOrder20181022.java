/*
 * Adds DeviceState to the group order list; an empty list first gets the four default groups, so
 * both paths end with DeviceState last.
 */
package com.zennolor.jp.hems.app.data.migration.grouporder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのグループリスト順序変更
 *
 */
public class GroupOrder20181022 extends UpgradeStep<GroupType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20181022;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<GroupType> deviceGroup) {
        // Example: [] becomes [Bulk, Scene1, Scene2, Device, DeviceState], while [Device, Bulk]
        // becomes [Device, Bulk, DeviceState] and keeps its existing order.
        if (deviceGroup.size() == 0) {
            deviceGroup.add(GroupType.Bulk);
            deviceGroup.add(GroupType.Scene1);
            deviceGroup.add(GroupType.Scene2);
            deviceGroup.add(GroupType.Device);
            deviceGroup.add(GroupType.DeviceState);
        } else {
            deviceGroup.add(GroupType.DeviceState);
        }
    }
}
