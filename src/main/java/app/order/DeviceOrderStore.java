/*
 * Keeps the saved order of DeviceType values in the "device_order_settings" preferences under the
 * "device_order" and "device_order_version" keys, with five dated upgrade steps for older saved
 * orders. StateDeviceOrderStore shares this preferences file but uses other keys. GroupOrderStore
 * reuses these key names in a different file.
 */
package app.order;

import com.zennolor.jp.hems.app.data.migration.deviceorder.DeviceOrder20180322;
import com.zennolor.jp.hems.app.data.migration.deviceorder.DeviceOrder20190601;
import com.zennolor.jp.hems.app.data.migration.deviceorder.DeviceOrder20201001;
import com.zennolor.jp.hems.app.data.migration.deviceorder.DeviceOrder20211001;
import com.zennolor.jp.hems.app.data.migration.deviceorder.DeviceOrder20230101;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import app.migrate.UpgradeRunner;

public class DeviceOrderStore extends OrderStore {
    public DeviceOrderStore() {
        super("device_order_settings", "device_order", "device_order_version", new DeviceOrderConfig());
    }

    @Override
    DeviceType parseItem(String name) {
        // A name that matches no constant throws IllegalArgumentException, and OrderStore's loader
        // catches it and drops that entry.
        return DeviceType.valueOf(name);
    }

    public static class DeviceOrderConfig extends UpgradeRunner {
        public DeviceOrderConfig() {
            setVersions(20230101, -1);
            addUpgradeClasses(
                    DeviceOrder20180322.class,
                    DeviceOrder20190601.class,
                    DeviceOrder20201001.class,
                    DeviceOrder20211001.class,
                    DeviceOrder20230101.class
            );
        }
    }
}
