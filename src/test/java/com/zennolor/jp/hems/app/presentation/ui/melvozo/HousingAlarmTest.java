package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Housing alarms: the device list shows the parent alarm; its screen lists the linked alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class HousingAlarmTest extends ComfortTabTestBase {

    @Test
    public void housingAlarmOpensItsLinkedAlarms() {
        MelvoZoScreenFragment comfort = openComfort();
        showComfortTab(comfort, 1);
        awaitText(comfort.getView(), "Going out");
        scrollTo(comfort.getView(), "Kitchen alarm");

        tap(comfort.getView(), "Kitchen alarm");
        HousingAlarmDeviceListFragment alarms = awaitPage(HousingAlarmDeviceListFragment.class);
        awaitText(alarms.getView(), "Bedroom alarm");
    }
}
