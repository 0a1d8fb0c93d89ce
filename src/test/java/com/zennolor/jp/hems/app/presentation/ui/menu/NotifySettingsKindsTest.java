package com.zennolor.jp.hems.app.presentation.ui.menu;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertShownWhole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.databinding.ReportSummaryBinding;
import app.notify.NotifySettingFragment;

/**
 * Notification settings: every switch shows the stand-in's setting of its notice, and switches
 * turned off are saved and read back when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class NotifySettingsKindsTest extends DrawerTestBase {

    private ReportSummaryBinding open(SettingMenuFragment menu) {
        SettingMenuJobsTest.clickShown(menu, R.id.btn_notify_setting);
        NotifySettingFragment page = awaitPage(NotifySettingFragment.class);
        ReportSummaryBinding binding = DataBindingUtil.getBinding(page.getView());
        await(() -> binding.mItem22.notifySwitch.getTag() != null && !page.isProgressShowing());
        return binding;
    }

    /** The switches of notices the stand-in holds on: going to bed, appliance on, refrigerator disorder, fire alarm, return home. */
    private static List<SwitchCompat> switches(ReportSummaryBinding screen) {
        return List.of(screen.mItem23.notifySwitch, screen.mItem2.notifySwitch, screen.mSummaryB.notifySwitch,
                screen.mItem14.notifySwitch, screen.mItem21.notifySwitch);
    }

    @Test
    public void switchesTurnedOffAreSavedAndReadBack() {
        SettingMenuFragment menu = openDrawer();
        ReportSummaryBinding screen = open(menu);
        // The header (Cancel, title, Save) shows, and each switch, down to the Life-support ones, once scrolled to.
        assertShownWhole(screen.mFooterText, screen.mTitle, screen.mHeader);
        for (SwitchCompat sw : switches(screen)) {
            assertShownWhole(sw);
            assertTrue(String.valueOf(sw.getTag()), sw.isChecked());
            sw.performClick();
        }
        NotifySettingFragment page = (NotifySettingFragment) currentPage();
        screen.mHeader.performClick();
        await(() -> currentPage() != page);

        ReportSummaryBinding reopened = open(menu);
        for (SwitchCompat sw : switches(reopened)) {
            assertEquals(String.valueOf(sw.getTag()), false, sw.isChecked());
        }
    }
}
