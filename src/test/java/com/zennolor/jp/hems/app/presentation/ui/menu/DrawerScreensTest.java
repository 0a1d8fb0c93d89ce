package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennolor.jp.hems.app.data.entity.bean.setting.AirWatchingInfo;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notify.EneFarmNotifySettingFragment;
import app.notify.NotifySettingFragment;

/**
 * Each entry of the settings drawer opens its screen over the current tab, with the data of the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest extends DrawerTestBase {

    /** Job 3: notification settings show the stand-in's notices. */
    @Test
    public void notifySettingOpens() {
        SettingMenuFragment menu = openDrawer();
        clickEntry(menu, R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        assertSame(menu, page.getParentScreen());
    }

    /** Job 4: fuel-cell notices. */
    @Test
    public void eneFarmNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_ene_farm_setting);
        awaitPage(EneFarmNotifySettingFragment.class);
    }

    /** Job 4: eco-mode notices. */
    @Test
    public void ecoModeNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_eco_mode_notify_setting);
        awaitPage(EcoModeNotifySettingFragment.class);
    }

    /** Job 4: outdoor-temperature notices. */
    @Test
    public void outdoorNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_outdoor_temperature_notify_setting);
        awaitPage(OutdoorTemperatureNotifySettingFragment.class);
    }

    /** Job 5: air-con comfort watch. */
    @Test
    public void airConWatchOpens() {
        clickEntry(openDrawer(), R.id.btn_thermal_adjust_comfortable_control);
        awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class);
    }

    /** Job 6: the removal code. */
    @Test
    public void removalCodeOpens() {
        clickEntry(openDrawer(), R.id.btn_removal_code_setting);
        awaitPage(RemovalCodeSettingFragment.class);
    }

    /** Job 7: device list refresh. */
    @Test
    public void deviceListRefreshOpens() {
        clickEntry(openDrawer(), R.id.btn_device_setting);
        awaitPage(DeviceSettingFragment.class);
    }

    /** Job 8: the licences page. */
    @Test
    public void licencesOpen() {
        clickEntry(openDrawer(), R.id.btn_open_source_setting);
        awaitPage(OpenSourceWebViewFragment.class);
    }

    /** Job 2: controller user registration. */
    @Test
    public void controllerRegistrationOpens() {
        clickEntry(openDrawer(), R.id.btn_setting_ai_seg2);
        awaitPage(SettingAiSEGFragment.class);
    }

    /** Job 5: a comfort-watch switch saved to the stand-in shows the same when the screen opens again. */
    @Test
    public void airConWatchSavedAndReadBack() {
        SettingMenuFragment menu = openDrawer();
        clickEntry(menu, R.id.btn_thermal_adjust_comfortable_control);
        ThermalAdjustmentComfortableControlSettingFragment page = awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class);
        CompoundButton bedroom = switchOfRoom(page, "Bedroom");
        boolean watched = !bedroom.isChecked();
        bedroom.setChecked(watched);
        page.getView().findViewById(R.id.save_button).performClick();
        await(() -> currentPage() != page);

        clickEntry(menu, R.id.btn_thermal_adjust_comfortable_control);
        ThermalAdjustmentComfortableControlSettingFragment again = awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class);
        assertNotSame(page, again);
        assertEquals(watched, switchOfRoom(again, "Bedroom").isChecked());
    }

    /** Job 5: Back asks before leaving; Cancel keeps the page and OK leaves it, with no progress window left over. */
    @Test
    public void airConWatchBackLeavesNoProgress() {
        clickEntry(openDrawer(), R.id.btn_thermal_adjust_comfortable_control);
        ThermalAdjustmentComfortableControlSettingFragment page = awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class);
        switchOfRoom(page, "Bedroom");
        View back = page.getView().findViewById(R.id.left_arrow_button);
        back.performClick();
        tap(awaitQuestion(R.string.msg_1149), DialogInterface.BUTTON_NEGATIVE);
        assertSame(page, currentPage());
        assertFalse(progressShown());

        back.performClick();
        tap(awaitQuestion(R.string.msg_1149), DialogInterface.BUTTON_POSITIVE);
        await(() -> currentPage() != page);
        assertFalse(progressShown());
    }

    /** Job 5: with no room watched, the page's Back closes it (no question to ask). */
    @Test
    public void airConWatchBackClosesWithNoRoomWatched() {
        clickEntry(openDrawer(), R.id.btn_thermal_adjust_comfortable_control);
        ThermalAdjustmentComfortableControlSettingFragment page = awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class);
        for (String room : new String[] {"Living room", "Bedroom"}) {
            CompoundButton watch = switchOfRoom(page, room);
            if (watch.isChecked()) watch.performClick();
        }
        page.getView().findViewById(R.id.left_arrow_button).performClick();
        idle();
        await(() -> currentPage() != page);
        assertFalse(progressShown());
    }

    /**
     * The switch of the room's row, as the list's adapter makes it (the list is not laid out under
     * Robolectric, so the rows are asked of the adapter the way the list asks them).
     */
    private static CompoundButton switchOfRoom(ThermalAdjustmentComfortableControlSettingFragment page, String room) {
        ListView list = page.getView().findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ThermalAdjustmentComfortableControlSettingFragment.NoticeInfoItem
                    && room.equals(((AirWatchingInfo.NoticeInfo) ((ThermalAdjustmentComfortableControlSettingFragment.NoticeInfoItem) item).getInfo()).getRoomName())) {
                return adapter.getView(i, null, list).findViewById(R.id.notify_switch);
            }
        }
        throw new AssertionError("no room " + room);
    }
}
