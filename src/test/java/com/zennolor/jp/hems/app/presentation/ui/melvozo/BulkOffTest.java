package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertTrue;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulk off: the device list groups the two air conditioners; its screen switches both off.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkOffTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void bulkOffSwitchesOffEveryAirConditioner() {
        List<String> aircons = new ArrayList<>();
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "10401") != null) {
                aircons.add(id);
                servers.app().property(id, "99401").set(0, "1");
            }
        }
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "All air conditioners");
        // Its row shows its icon and its name.
        android.view.View row = rowOf(comfort.getView(), "All air conditioners");
        assertShownApart(row.findViewById(R.id.bulk_icon_image), row.findViewById(R.id.bulk_name_text));

        tap(comfort.getView(), "All air conditioners");
        DeviceBulkOffControlFragment bulkOff = awaitPage(DeviceBulkOffControlFragment.class);
        // The time shown is when the states were read, not a send.
        awaitText(bulkOff.getView(), "States read at ");
        // The list of the devices it switches off shows their rows.
        android.widget.ListView devices = bulkOff.getView().findViewById(R.id.device_control_lv_lst);
        await(() -> devices.getCount() > 0);
        idle();
        assertTrue(devices.getHeight() + " px, " + devices.getChildCount() + " rows shown of " + devices.getCount(),
                devices.getChildCount() == devices.getCount() && devices.getHeight() >= devices.getChildAt(0).getHeight() * devices.getCount());
        bulkOff.getView().findViewById(R.id.device_control_area_send_btn_off).performClick();
        idle();
        confirmDialog();

        await(() -> aircons.stream().allMatch(id -> List.of("0").equals(servers.app().property(id, "99401"))));
    }
}
