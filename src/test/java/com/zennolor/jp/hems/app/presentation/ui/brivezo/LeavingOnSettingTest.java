/*
 * Checks the leaving-on monitor's settings page in a Robolectric run. One test flips the first
 * on/off switch, saves, returns to the monitor and reopens the settings, so the expected value can
 * only come from what was saved, not from the open view. The other test runs on a fixed screen
 * size. It checks that the monitor's first row takes room, and that the judge-time dialog shows
 * its title with the hours word to the right of the picker, in the same parent. openSettings is
 * the shared path from the monitor into the settings page.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 3: the leaving-on settings, opened from the monitor, are saved to the stand-in and come back
 * from it when the settings open again.
 */
@RunWith(RobolectricTestRunner.class)
public class LeavingOnSettingTest extends LifeTabTestBase {

    /**
     * Taps the monitor's context button and runs pending main-thread work. It then waits for the
     * settings page and also for its first switch, because the rows arrive after the page itself.
     * Callers may therefore use firstSwitch on the result without a null check.
     */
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
        // Saving the opposite of what is shown makes the test work from either starting state: a
        // switch that starts on is saved off, and one that starts off is saved on.
        boolean saved = !sw.isChecked();
        sw.setChecked(saved);
        edit.getView().findViewById(R.id.btn_save).performClick();
        idle();
        // The monitor being on top again means the save finished and the settings page closed;
        // reopening before that would read the page that is still open.
        await(() -> currentPage() == monitor);

        // A fresh settings page is opened here, so its switch state can only come from the saved
        // data.
        edit = openSettings(monitor);
        assertEquals(saved, firstSwitch(edit.getView()).isChecked());
    }

    /** The watch's rows take room; the hours picker of a row says what its figure is: its title, "hours" beside it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void hoursPickerSaysWhatItCounts() {
        LeavingOnAirconFragment monitor = openMenuItem("Left on while out", R.id.menu_upper_area, LeavingOnAirconFragment.class);
        ViewGroup rows = monitor.getView().findViewById(R.id.container);
        await(() -> rows.getChildCount() > 0);
        assertTakesRoom(rows.getChildAt(0));
        LeavingOnDeviceEditFragment edit = openSettings(monitor);
        tapShown(find(edit.getView(), v -> v.getId() == R.id.circuit_group));
        LeavingOnJudgeTimeDialogFragment dialog = awaitPage(LeavingOnJudgeTimeDialogFragment.class);
        View picker = dialog.getView().findViewById(R.id.judge_time_picker);
        assertTrue(texts(dialog.getView()).contains(context.getString(R.string.life_leaving_on_judge_title)));
        View unit = find(dialog.getView(), v -> v instanceof TextView && context.getString(R.string.life_unit_hours).contentEquals(((TextView) v).getText()));
        assertTakesRoom(unit);
        assertTrue(unit.getLeft() >= picker.getRight() && unit.getParent() == picker.getParent());
    }

    /**
     * Depth-first search in child order that returns the first SwitchCompat with the switch_onoff
     * id, or null if there is none; switches with other ids are passed over.
     */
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
