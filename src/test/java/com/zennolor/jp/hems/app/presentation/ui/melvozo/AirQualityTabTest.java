package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Comfort top opens on its air-quality tab, which shows the rooms the app server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTabTest extends ComfortTabTestBase {

    @Test
    public void comfortTopShowsRoomsOfTheAirQualityTab() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
    }
}
