package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Life-support top menu opens each screen over itself, with the data of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeScreensTest extends LifeTabTestBase {

    /** Job 2: the house-electricity item opens the balloons. */
    @Test
    public void houseElectricityOpensBalloons() {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, "House and appliances", R.id.secondary_area);
        ElectricityBalloonParentFragment page = awaitPage(ElectricityBalloonParentFragment.class);
        assertSame(life, page.getParentScreen());
    }

    /** Job 3: the leaving-on item opens the leaving-on monitor. */
    @Test
    public void leavingOnOpensMonitor() {
        LeavingOnAirconFragment page = openMenuItem("Left on while out", R.id.menu_upper_area, LeavingOnAirconFragment.class);
    }

    /** Job 4: the lower half of the leaving-on item opens the appliance monitor. */
    @Test
    public void applianceMonitorOpens() {
        ApplianceMonitorFragment page = openMenuItem("Left on while out", R.id.menu_lower_area, ApplianceMonitorFragment.class);
    }

    /** Job 5: the appliance-on item opens the week of schedules. */
    @Test
    public void applianceOnOpensWeekSchedule() {
        HomeWorkForgetInfoFragment page = openMenuItem("Switch-on reminders", R.id.menu_lower_area, HomeWorkForgetInfoFragment.class);
    }

    /** Job 7: the return-home item opens the return-home watch. */
    @Test
    public void returnHomeOpens() {
        ReturnHomeInfoFragment page = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
    }

    /** Job 8: the night-check item opens the night check. */
    @Test
    public void nightCheckOpens() {
        NightInfoFragment page = openMenuItem("Return home", R.id.menu_lower_area, NightInfoFragment.class);
    }

    /** Sleep started on the night check shows the time it began. */
    @Test
    public void startedSleepShowsItsTime() {
        NightInfoFragment page = openMenuItem("Return home", R.id.menu_lower_area, NightInfoFragment.class);
        awaitText(page.getView(), context.getString(R.string.sleep_start_txt));
        page.getView().findViewById(R.id.tv_night_setting_btn).performClick();
        idle();
        TextView time = page.getView().findViewById(R.id.nightinfo_sleeptime_text);
        await(() -> time.isShown() && time.getText().toString().matches("[0-9]{1,2}:[0-9]{2}"));
    }
}
