package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the leaving-on settings, opened from the monitor, are saved to the stand-in and come back
 * from it when the settings open again.
 */
@RunWith(RobolectricTestRunner.class)
public class LeavingOnSettingTest extends LifeTabTestBase {

    private LeavingOnDeviceEditFragment openSettings(LeavingOnAirconFragment monitor) {
        monitor.getView().findViewById(R.id.context_button).performClick();
        idle();
        LeavingOnDeviceEditFragment edit = awaitPage(LeavingOnDeviceEditFragment.class);
        await(() -> firstSwitch(edit.getView()) != null);
        return edit;
    }

    @Test
    public void savedSwitchComesBackFromServer() {
        LeavingOnAirconFragment monitor = openMenuItem("Left on while out", R.id.menu_upper_area, LeavingOnAirconFragment.class);

        LeavingOnDeviceEditFragment edit = openSettings(monitor);
        SwitchCompat sw = firstSwitch(edit.getView());
        boolean saved = !sw.isChecked();
        sw.setChecked(saved);
        edit.getView().findViewById(R.id.btn_save).performClick();
        idle();
        await(() -> currentPage() == monitor);

        edit = openSettings(monitor);
        assertEquals(saved, firstSwitch(edit.getView()).isChecked());
    }

    private static SwitchCompat firstSwitch(View view) {
        if (view instanceof SwitchCompat && view.getId() == R.id.switch_onoff) return (SwitchCompat) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                SwitchCompat found = firstSwitch(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
