/*
 * Keeps the saved order of GroupType values in its own preferences file, reusing the
 * "device_order" key names that DeviceOrderStore uses in another file, with two dated upgrade
 * steps.
 */
package app.order;

import com.zennolor.jp.hems.app.data.migration.grouporder.GroupOrder20180322;
import com.zennolor.jp.hems.app.data.migration.grouporder.GroupOrder20181022;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;

import app.migrate.UpgradeRunner;

public class GroupOrderStore extends OrderStore {
    public GroupOrderStore() {
        super("device_group_order_settings", "device_order", "device_order_version", new GroupOrderConfig());
    }

    @Override
    GroupType parseItem(String name) {
        return GroupType.valueOf(name);
    }

    public static class GroupOrderConfig extends UpgradeRunner {
        public GroupOrderConfig() {
            // Both values here are dates, matching the two upgrade classes listed below, whereas
            // the other stores pass -1 as the second value.
            setVersions(20181022, 20180322);
            addUpgradeClasses(
                    GroupOrder20180322.class,
                    GroupOrder20181022.class
            );
        }
    }
}
