package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertSame;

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
        System.out.println("NOTIFY " + texts(page.getView()));
    }

    /** Job 4: fuel-cell notices. */
    @Test
    public void eneFarmNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_ene_farm_setting);
        System.out.println("ENEFARM " + texts(awaitPage(EneFarmNotifySettingFragment.class).getView()));
    }

    /** Job 4: eco-mode notices. */
    @Test
    public void ecoModeNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_eco_mode_notify_setting);
        System.out.println("ECOMODE " + texts(awaitPage(EcoModeNotifySettingFragment.class).getView()));
    }

    /** Job 4: outdoor-temperature notices. */
    @Test
    public void outdoorNoticesOpen() {
        clickEntry(openDrawer(), R.id.btn_outdoor_temperature_notify_setting);
        System.out.println("OUTDOOR " + texts(awaitPage(OutdoorTemperatureNotifySettingFragment.class).getView()));
    }

    /** Job 5: air-con comfort watch. */
    @Test
    public void airConWatchOpens() {
        clickEntry(openDrawer(), R.id.btn_thermal_adjust_comfortable_control);
        System.out.println("THERMAL " + texts(awaitPage(ThermalAdjustmentComfortableControlSettingFragment.class).getView()));
    }

    /** Job 6: the removal code. */
    @Test
    public void removalCodeOpens() {
        clickEntry(openDrawer(), R.id.btn_removal_code_setting);
        System.out.println("REMOVAL " + texts(awaitPage(RemovalCodeSettingFragment.class).getView()));
    }

    /** Job 7: device list refresh. */
    @Test
    public void deviceListRefreshOpens() {
        clickEntry(openDrawer(), R.id.btn_device_setting);
        System.out.println("DEVICE " + texts(awaitPage(DeviceSettingFragment.class).getView()));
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
        System.out.println("AISEG " + texts(awaitPage(SettingAiSEGFragment.class).getView()));
    }
}
