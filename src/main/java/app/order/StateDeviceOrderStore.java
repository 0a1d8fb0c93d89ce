/*
 * Keeps a second saved order of DeviceType values inside the same "device_order_settings" file
 * that DeviceOrderStore uses. It uses its own "state_device_order" and
 * "state_device_order_version" keys, so the two orders and their versions are kept apart.
 */
package app.order;

import com.zennolor.jp.hems.app.data.migration.deviceorder.StateDeviceOrder20181022;
import com.zennolor.jp.hems.app.data.migration.deviceorder.StateDeviceOrder20200301;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import app.migrate.UpgradeRunner;

public class StateDeviceOrderStore extends OrderStore {
    public StateDeviceOrderStore() {
        super("device_order_settings", "state_device_order", "state_device_order_version", new StateDeviceOrderConfig());
    }

    @Override
    DeviceType parseItem(String name) {
        // This DeviceType comes from melvozo.model, not from melvozo.model.device as
        // in DeviceOrderStore.
        return DeviceType.valueOf(name);
    }

    public static class StateDeviceOrderConfig extends UpgradeRunner {
        public StateDeviceOrderConfig() {
            // The first value equals the newer of the two upgrade classes below.
            setVersions(20200301, -1);
            addUpgradeClasses(
                    StateDeviceOrder20181022.class,
                    StateDeviceOrder20200301.class
            );
        }
    }
}
