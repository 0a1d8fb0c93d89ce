package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Housing alarms: the device list shows the parent alarm; its screen lists the linked alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class HousingAlarmTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void housingAlarmOpensItsLinkedAlarms() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        scrollTo(comfort.getView(), "Kitchen alarm");

        tap(comfort.getView(), "Kitchen alarm");
        HousingAlarmDeviceListFragment alarms = awaitPage(HousingAlarmDeviceListFragment.class);
        awaitText(alarms.getView(), "Bedroom alarm");
        // Back, the title and Reload apart over the list, whose row shows the alarm's icon, name and state.
        View page = alarms.getView();
        View row = rowOf(page, "Bedroom alarm");
        assertShownApart(findText(page, "Back"), findText(page, "Fire alarms"), findText(page, "Reload"),
                row.findViewById(R.id.icon_image), row.findViewById(R.id.name_text),
                row.findViewById(R.id.detail_text));
    }
}
