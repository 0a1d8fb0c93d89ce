package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTimeSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.notify.ControlSettingMenuFragment;

/**
 * Job 7: the return-home watch opens its settings menu, and the menu its notice times, which come
 * from the stand-in's schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnHomeSettingTest extends LifeTabTestBase {

    @Test
    public void settingsMenuOpensTheNoticeTimes() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        watch.getView().findViewById(R.id.setting_button).performClick();
        idle();
        ControlSettingMenuFragment menu = awaitPage(ControlSettingMenuFragment.class);
        assertSame(watch, menu.getParentScreen());

        // The menu row's click handler (bound by the menu's layout binding).
        menu.onClickReturnNotifyTimeSetting(null);
        idle();
        ReturnNotifyTimeSettingFragment times = awaitPage(ReturnNotifyTimeSettingFragment.class);
        ListView table = times.getView().findViewById(R.id.time_table);
        await(() -> table.getAdapter() != null && table.getAdapter().getCount() > 0);
        assertTrue(table.getAdapter().getCount() > 0);
    }
}
