/*
 * Keeps a saved order of SmartFeature values in the "life_support_screen_order_settings"
 * preferences under OrderStore's default keys. Each stored name is turned back into a constant by
 * its exact enum name.
 */
package app.order;

import app.brivezo.SmartFeature;
import app.migrate.UpgradeRunner;

import com.zennolor.jp.hems.app.data.migration.lifesupportorder.BriveZoOrder20181022;

public class BriveZoOrderStore extends OrderStore {
    public BriveZoOrderStore() {
        super("life_support_screen_order_settings", new BriveZoOrderConfig());
    }

    @Override
    SmartFeature parseItem(String name) {
        return SmartFeature.valueOf(name);
    }

    public static class BriveZoOrderConfig extends UpgradeRunner {
        public BriveZoOrderConfig() {
            // The first value equals the date in the one upgrade class registered below.
            setVersions(20181022, -1);
            addUpgradeClasses(
                    BriveZoOrder20181022.class
            );
        }
    }
}
