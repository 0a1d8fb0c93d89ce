package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;

import com.zennolor.jp.hems.HemsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import analytics.AppSettings;
import app.brivezo.SmartFeature;
import app.order.BriveZoOrderStore;

/**
 * Job 9: the list-order stores are brought to their latest version when the app starts; a list the
 * user saved afterwards is kept by a later upgrade check.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOrderStoresTest {

    @Test
    public void startUpgradesOnceAndKeepsTheUsersOrder() {
        BriveZoOrderStore store = HemsApplication.getInstance().getBriveZoOrderStore();
        // The first start writes the default life-support order of the 20181022 step.
        assertEquals(store.getLatestVersion(), store.getVersion());
        assertEquals(Arrays.asList(SmartFeature.HOUSE_AND_ELECTRIC, SmartFeature.LEAVING_ON_DEVICE,
                SmartFeature.HOMEWORK_SUPPORT, SmartFeature.WATCH_OVER_FAMILY,
                SmartFeature.SENSOR_INTERLOCKING_CONTROL), AppSettings.getNotifyList());

        List<SmartFeature> mine = Arrays.asList(SmartFeature.WATCH_OVER_FAMILY, SmartFeature.HOUSE_AND_ELECTRIC);
        AppSettings.saveNotifyList(mine);
        store.getConfig().upgradeIfNeeded(store);
        assertEquals(mine, AppSettings.getNotifyList());
    }
}
