package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Device control: the device list of the Comfort top's second tab, a device's control screen,
 * the value setting screen and the send, which changes the device on the app server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTabTest extends ComfortTabTestBase {

    private String aircon() {
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "10401") != null) return id;
        }
        throw new AssertionError("no air conditioner");
    }

    /** Taps the device in the device list of the Comfort top's second tab: its control screen. */
    private DeviceControlFragment openDevice(String name) {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        scrollTo(comfort.getView(), name);
        tap(comfort.getView(), name);
        return awaitPage(DeviceControlFragment.class);
    }

    @Test
    public void sentModeChangesTheAirConditionerAndTheScreenShowsIt() {
        String aircon = aircon();
        servers.app().property(aircon, "10401").set(0, "2");
        DeviceControlFragment control = openDevice("Air conditioner / Living room");
        awaitText(control.getView(), "Cooling");

        tap(control.getView(), "Mode");
        DeviceControlSettingFragment setting = awaitPage(DeviceControlSettingFragment.class);
        tap(setting.getView(), "Heating");
        awaitPage(DeviceControlFragment.class);
        control.getView().findViewById(R.id.sendButton).performClick();

        await(() -> List.of("3").equals(servers.app().property(aircon, "10401")));
        awaitText(control.getView(), "Heating");
        assertEquals(List.of("26"), servers.app().property(aircon, "10301"));
    }

    /** The device list's rows show each device's state as the tab loads, and again after Reload. */
    @Test
    public void listedDevicesShowTheirStateAndReloadReadsItAgain() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        scrollToExact(comfort.getView(), "Air conditioner / Living room");
        // The row's summary: the unit's mode and set temperature.
        View row = rowOf(comfort.getView(), "Air conditioner / Living room");
        await(() -> texts(row).stream().anyMatch(t -> t.endsWith("°C")), () -> texts(row).toString());

        // Reload lists the devices again: each row gets its state again.
        awaitLoaded();
        userPause();
        comfort.getView().findViewById(R.id.reload_button).performClick();
        idle();
        awaitLoaded();
        // The list fills in stages: the row may be missing until its stage has come.
        await(() -> findText(comfort.getView(), "Air conditioner / Living room") != null
                        && texts(rowOf(comfort.getView(), "Air conditioner / Living room")).stream().anyMatch(t -> t.endsWith("°C")),
                () -> texts(comfort.getView()).toString());
    }

    /**
     * The device list reads: a scene row's icon and name, a device row's icon, name and state
     * beside it, the fire alarm's icon, name and state, each with room of its own; "Update device
     * list" lies off the list.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void deviceListRowsShowIconNameAndStateApart() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Relax");
        assertShownApart(comfort.getView().findViewById(R.id.device_control_info_list_view),
                comfort.getView().findViewById(R.id.device_control_update_node_list_button));
        View scene = rowOf(comfort.getView(), "Relax");
        assertShownApart(scene.findViewById(R.id.scene_icon_image), scene.findViewById(R.id.scene_name_text));

        scrollToExact(comfort.getView(), "Air conditioner / Living room");
        await(() -> texts(rowOf(comfort.getView(), "Air conditioner / Living room")).stream().anyMatch(t -> t.endsWith("°C")));
        View device = rowOf(comfort.getView(), "Air conditioner / Living room");
        assertShownApart(device.findViewById(R.id.icon_image), device.findViewById(R.id.name_text), device.findViewById(R.id.detail_text));

        scrollTo(comfort.getView(), "Kitchen alarm");
        View alarm = rowOf(comfort.getView(), "Kitchen alarm");
        assertShownApart(alarm.findViewById(R.id.icon_image), alarm.findViewById(R.id.name_text), alarm.findViewById(R.id.detail_text));
    }

    /**
     * Devices chosen at once after the Comfort top opens, while the node list answer is held back
     * and a garbage collection runs: the answer, when it comes, fills the list.
     */
    @Test
    public void deviceListShowsTheNodeListAnsweredAfterACollection() {
        app.energy.cache.ControlNodeCache.clearMemoryCache();
        servers.app().holdNext("EltImmediateDoAction");
        MelvoZoScreenFragment comfort = openComfort();
        showComfortTab(comfort, 1);
        await(() -> servers.app().held("EltImmediateDoAction"));
        java.lang.ref.WeakReference<Object> collected = new java.lang.ref.WeakReference<>(new Object());
        await(() -> {
            System.gc();
            return collected.get() == null;
        });
        servers.app().release("EltImmediateDoAction");
        scrollTo(comfort.getView(), "Air conditioner / Living room");
    }

    /** The air cleaner's cleaning mode is sent and the sending message closes; its page words the send for it. */
    @Test
    public void airCleanerModeIsSentAndTheSendEnds() {
        String cleaner = null;
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "13401") != null) cleaner = id;
        }
        String unit = cleaner;
        servers.app().property(unit, "13401").set(0, "1");
        DeviceControlFragment control = openDevice("Air cleaner / Living room");
        awaitText(control.getView(), "Normal");
        awaitText(control.getView(), "The settings on this page are sent together.");

        tap(control.getView(), "Cleaning mode");
        tap(awaitPage(DeviceControlSettingFragment.class).getView(), "Strong");
        awaitPage(DeviceControlFragment.class);
        userPause();
        control.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
        await(() -> List.of("2").equals(servers.app().property(unit, "13401")));
        await(() -> !shownDialogTexts().contains("Sending…"), () -> shownDialogTexts().toString());
        awaitText(control.getView(), "Strong");
    }

    @Test
    public void evChargingModeGoesThroughItsOwnCall() {
        String ev = null;
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "26401") != null) ev = id;
        }
        String charger = ev;
        servers.app().property(charger, "26401").set(0, "1");
        DeviceControlFragment control = openDevice("EV charger / Garage");
        awaitText(control.getView(), "Charging state");

        // The mode row (below the state the charger reports) sets what is sent.
        userPause();
        android.widget.ListView properties = control.getView().findViewById(R.id.propertyListView);
        properties.performItemClick(properties.getChildAt(1), 1, properties.getItemIdAtPosition(1));
        idle();
        DeviceControlSettingFragment setting = awaitPage(DeviceControlSettingFragment.class);
        tap(setting.getView(), "Stop");
        awaitPage(DeviceControlFragment.class);
        userPause();
        control.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();

        await(() -> List.of("7").equals(servers.app().property(charger, "26401")));
        // The state fetch shows what the charger reports now.
        tap(control.getView(), "Reload");
        awaitText(control.getView(), "Stop");
    }

    @Test
    public void refusedSendShowsAnErrorAndLeavesTheDevice() {
        String aircon = aircon();
        List<String> before = List.copyOf(servers.app().property(aircon, "10401"));
        DeviceControlFragment control = openDevice("Air conditioner / Living room");
        awaitText(control.getView(), "Mode");
        tap(control.getView(), "Mode");
        tap(awaitPage(DeviceControlSettingFragment.class).getView(), "4".equals(before.get(0)) ? "Fan" : "Dry");
        awaitPage(DeviceControlFragment.class);

        servers.app().failNext("EltHookDoAction", -32000, "controller busy");
        userPause();
        control.getView().findViewById(R.id.sendButton).performClick();
        idle();
        // The error dialog replaces the sending progress.
        await(() -> !shownDialogTexts().isEmpty() && !shownDialogTexts().contains("Sending…"), () -> shownDialogTexts().toString());
        assertEquals(before, servers.app().property(aircon, "10401"));
    }

    private static List<String> shownDialogTexts() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : List.of();
    }
}
