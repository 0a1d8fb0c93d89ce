package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
        // The room's temperature carries its unit.
        assertTrue(texts(rowOf(comfort.getView(), "Living room")).toString(), texts(rowOf(comfort.getView(), "Living room")).contains("°C"));

        // The room's name is no part of the icon's tap area (which opens the icon chooser).
        assertNull(rowOf(comfort.getView(), "Living room").findViewById(R.id.common_room).findViewById(R.id.overview_name_text));
        tapRow(comfort.getView(), "Living room");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null && !graph.isProgressShowing());
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        View control = rowOf(comfort.getView(), "Living room").findViewById(R.id.layout_control);
        assertTrue(control.isShown() && control.getHeight() > 0);
        assertTrue(texts(control).toString(), texts(control).contains("Devices in this room"));
        userPause();
        control.performClick();
        idle();
        DevicesOfRoomFragment devices = awaitPage(DevicesOfRoomFragment.class);
        awaitText(devices.getView(), "Air conditioner / Living room");
        assertEquals("°C", ((android.widget.TextView) devices.getView().findViewById(R.id.temperature_unit_text)).getText().toString());
    }

    @Test
    public void deviceRowOpensTheDeviceGraphAndItsIconTheIconChooser() {
        MelvoZoScreenFragment comfort = openComfort();
        scrollTo(comfort.getView(), "Air cleaner");

        tapRow(comfort.getView(), "Air cleaner");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null && !graph.isProgressShowing());
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        // The icon's tap area holds the icon.
        scrollTo(comfort.getView(), "Air cleaner");
        View iconArea = rowOf(comfort.getView(), "Air cleaner").findViewById(R.id.click_area);
        assertNotNull(iconArea.findViewById(R.id.device_icon));
        assertTrue(iconArea.isShown() && iconArea.getHeight() > 1);
        userPause();
        iconArea.performClick();
        idle();
        awaitPage(ImageSelectChooserFragment.class);
    }
}
