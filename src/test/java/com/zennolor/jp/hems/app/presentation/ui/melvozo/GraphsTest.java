package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.MelvoZoGraphLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The air-quality tab's rows open the room and device graphs; a room's control icon opens the
 * devices of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphsTest extends ComfortTabTestBase {

    @Test
    public void roomRowOpensTheRoomGraphAndItsControlIconTheDevicesOfTheRoom() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");

        tapRow(comfort.getView(), "Living room");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null);
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        rowOf(comfort.getView(), "Living room").findViewById(R.id.layout_control).performClick();
        idle();
        DevicesOfRoomFragment devices = awaitPage(DevicesOfRoomFragment.class);
        awaitText(devices.getView(), "Air conditioner / Living room");
    }

    @Test
    public void deviceRowOpensTheDeviceGraph() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Air cleaner");

        tapRow(comfort.getView(), "Air cleaner");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null);
    }
}
