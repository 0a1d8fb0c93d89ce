/*
 * Resets the group order list to Bulk, Scene1, Scene2, Device in that order and discards any
 * previous entries.
 */
package com.zennolor.jp.hems.app.data.migration.grouporder;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;

import java.util.List;

import app.migrate.UpgradeStep;

/**
 * 旧バージョンでのグループリスト順序変更
 *
 */
public class GroupOrder20180322 extends UpgradeStep<GroupType> {

    /** 対応バージョン */
    @Override
    public int getVersion() {
        return 20180322;
    }

    /** 旧バージョンでのデータをアップデートする */
    @Override
    public void upgrade(final List<GroupType> deviceGroup) {
        // A list with a custom order or extra groups comes out identical, four entries long.
        deviceGroup.clear();

        deviceGroup.add(GroupType.Bulk);
        deviceGroup.add(GroupType.Scene1);
        deviceGroup.add(GroupType.Scene2);
        deviceGroup.add(GroupType.Device);
    }
}
