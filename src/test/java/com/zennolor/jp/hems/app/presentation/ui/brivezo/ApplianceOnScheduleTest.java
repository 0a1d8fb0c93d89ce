package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.HomeWorkForgetInfoLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.brivezo.ApplianceType;
import app.ui.appliance.CircuitSelectFragment;

/**
 * Job 5: the appliance-on schedules. The week (opened from the top menu) opens an appliance's
 * timers; a timer edited on the setting screen and saved comes back from the stand-in when the
 * appliance opens again; the appliance pick lists the appliances and opens the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceOnScheduleTest extends LifeTabTestBase {

    private HomeWorkForgetInfoFragment openWeek() {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, "Switch-on reminders", R.id.menu_lower_area);
        HomeWorkForgetInfoFragment week = awaitPage(HomeWorkForgetInfoFragment.class);
        await(() -> week.infoData != null);
        return week;
    }

    /** Taps the washer in the week's grid, paging on until a day shows it (the stand-in's washer runs on three days). */
    private HomeWorkForgetDetailFragment openWasherFromWeek(HomeWorkForgetInfoFragment week) {
        for (int i = 0; i < 8 && !tapInGrid(week.getView()); i++) {
            week.getView().findViewById(R.id.guide_next).performClick();
            settle(week.getView());
        }
        HomeWorkForgetDetailFragment detail = awaitPage(HomeWorkForgetDetailFragment.class);
        assertEquals(ApplianceType.WashingMachine, detail.appliance);
        await(() -> rows(detail) != null && rows(detail).getChildCount() == 5);
        return detail;
    }

    /** A second on, the screen drawn frame by frame as the phone draws it: the pager's scroll to its page ends. */
    private static void settle(View screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            screen.draw(new Canvas(frame));
            idle();
        }
    }

    /** Clicks the first item of a grid page shown now; false when the shown page has none. */
    private static boolean tapInGrid(View view) {
        GridView grid = shownGrid(view);
        if (grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() == 0) return false;
        // The tile names its appliance (the washer) under its picture.
        assertEquals("Washer", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        idle();
        return true;
    }

    private static GridView shownGrid(View view) {
        if (view instanceof GridView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) return (GridView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView found = shownGrid(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView rows(HomeWorkForgetDetailFragment detail) {
        return detail.getView() == null ? null : detail.getView().findViewById(R.id.homework_forget_control_detail_listview);
    }

    private static String rowTime(HomeWorkForgetDetailFragment detail, int index) {
        return ((TextView) rows(detail).getChildAt(index).findViewById(R.id.scheduled_timer_time)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void editedTimerIsSavedAndComesBack() {
        HomeWorkForgetInfoFragment week = openWeek();
        HomeWorkForgetDetailFragment detail = openWasherFromWeek(week);

        // The second timer: a new time on Mondays, set on the setting screen.
        rows(detail).getChildAt(1).findViewById(R.id.scheduled_timer_row).performClick();
        idle();
        HomeWorkForgetSettingFragment setting = awaitPage(HomeWorkForgetSettingFragment.class);
        // The day toggles run in week order.
        assertEquals(List.of("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), findAll(setting.getView(), v -> v instanceof ToggleButton)
                .stream().map(v -> ((ToggleButton) v).getText().toString()).collect(Collectors.toList()));
        UITimePicker picker = setting.getView().findViewById(R.id.time_picker);
        int hour = rowTime(detail, 1).startsWith("6:") ? 7 : 6;
        picker.setBaseHour(hour);
        picker.setBaseMinute(30);
        View monday = setting.getView().findViewById(R.id.toggle_mon);
        if (!((android.widget.Checkable) monday).isChecked()) monday.performClick();
        setting.getView().findViewById(R.id.imageView23).performClick();
        idle();
        await(() -> currentPage() == detail);
        View save = detail.getView().findViewById(R.id.btn_save);
        assertTrue(save.isEnabled());

        // Saved: the detail closes and the week loads again; the washer opens with the stand-in's timers.
        // Save and Back take room over the list.
        assertTakesRoom(detail.getView().findViewById(R.id.left_arrow_button));
        tapShown(save);
        await(() -> currentPage() == week);
        HomeWorkForgetDetailFragment again = openWasherFromWeek(week);
        assertEquals(hour + ":30", rowTime(again, 1));
    }

    /** Every reminder cleared: the Life top says none is set; set again (the washer at 9:00 on Mon, Wed, Fri), it says so. */
    @Test
    public void lifeTopSaysWhetherAReminderIsSet() {
        HomeWorkForgetInfoFragment week = openWeek();
        HomeWorkForgetDetailFragment detail = openWasherFromWeek(week);
        for (int i = 0; i < 5; i++) {
            if (rowTime(detail, i).matches("[0-9]+:[0-9]{2}")) rows(detail).getChildAt(i).findViewById(R.id.scheduled_timer_detail).performClick();
        }
        idle();
        detail.getView().findViewById(R.id.btn_save).performClick();
        await(() -> currentPage() == week);
        awaitReminders(context.getString(R.string.top_text_home_work_unsetting));

        HomeWorkForgetInfoFragment again = openWeek();
        HomeWorkForgetDeviceFragment pick = openAppliancePick(again);
        ((ListView) pick.getView().findViewById(R.id.list_view1)).getChildAt(0).findViewById(R.id.row).performClick();
        idle();
        HomeWorkForgetDetailFragment washer = awaitPage(HomeWorkForgetDetailFragment.class);
        await(() -> rows(washer) != null && rows(washer).getChildCount() == 5);
        rows(washer).getChildAt(0).findViewById(R.id.scheduled_timer_row).performClick();
        idle();
        HomeWorkForgetSettingFragment setting = awaitPage(HomeWorkForgetSettingFragment.class);
        UITimePicker picker = setting.getView().findViewById(R.id.time_picker);
        picker.setBaseHour(9);
        picker.setBaseMinute(0);
        for (int day : new int[]{R.id.toggle_mon, R.id.toggle_wed, R.id.toggle_fri}) setting.getView().findViewById(day).performClick();
        setting.getView().findViewById(R.id.imageView23).performClick();
        await(() -> currentPage() == washer);
        washer.getView().findViewById(R.id.btn_save).performClick();
        await(() -> currentPage() == again);
        awaitReminders(context.getString(R.string.top_text_home_work_monitoring));
    }

    /** Opens the Life top and waits for the reminders item to show the text. */
    private void awaitReminders(String shown) {
        ViewGroup menu = openLife().getView().findViewById(R.id.assignMenuHost);
        await(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                List<String> texts = texts(menu.getChildAt(i));
                if (texts.contains("Switch-on reminders")) return texts.contains(shown);
            }
            return false;
        });
    }

    /** The next arrow goes round the week: seven taps show the other six days and today again. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void nextArrowGoesRoundTheWeek() {
        HomeWorkForgetInfoFragment week = openWeek();
        View days = find(week.getView(), v -> v instanceof HomeWorkForgetInfoLayout);
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The arrow shows with room and a picture.
            ImageView next = week.getView().findViewById(R.id.guide_next);
            assertNotNull(next.getDrawable());
            tapShown(next);
            settle(week.getView());
            shown.add(shownDay(days));
        }
        assertEquals(shown.toString(), 7, shown.stream().distinct().count());
    }

    /** The day name on the pager's page in view. */
    private static String shownDay(View days) {
        View day = find(days, v -> v.getId() == R.id.paging && v.getGlobalVisibleRect(new android.graphics.Rect()));
        return ((TextView) day).getText().toString();
    }

    @Test
    public void appliancePickOpensTheChosenAppliance() {
        HomeWorkForgetInfoFragment week = openWeek();
        HomeWorkForgetDeviceFragment pick = openAppliancePick(week);
        ListView list = pick.getView().findViewById(R.id.list_view1);

        // The washer is linked to a circuit at the stand-in: choosing it opens its timers.
        list.getChildAt(0).findViewById(R.id.row).performClick();
        idle();
        HomeWorkForgetDetailFragment detail = awaitPage(HomeWorkForgetDetailFragment.class);
        assertSame(week, detail.getParentScreen());
        assertEquals(ApplianceType.WashingMachine, detail.appliance);
        await(() -> rows(detail) != null && rows(detail).getChildCount() == 5);
        awaitText(detail.getView(), "Washer");
    }

    @Test
    public void unlinkedApplianceAsksForItsCircuit() {
        HomeWorkForgetInfoFragment week = openWeek();
        HomeWorkForgetDeviceFragment pick = openAppliancePick(week);
        ListView list = pick.getView().findViewById(R.id.list_view1);

        // The rice cooker is on no circuit at the stand-in: choosing it offers the circuit select.
        list.getChildAt(1).findViewById(R.id.row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.apptx_img_home_coo) + context.getString(R.string.msgNameWeatherTmp),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        CircuitSelectFragment circuits = awaitPage(CircuitSelectFragment.class);
        assertSame(pick, circuits.getParentScreen());
    }

    /** Opens the appliance pick from the week's settings button, once it lists every appliance. */
    private HomeWorkForgetDeviceFragment openAppliancePick(HomeWorkForgetInfoFragment week) {
        week.getView().findViewById(R.id.setting_button).performClick();
        idle();
        HomeWorkForgetDeviceFragment pick = awaitPage(HomeWorkForgetDeviceFragment.class);
        ListView list = pick.getView().findViewById(R.id.list_view1);
        await(() -> list.getAdapter() != null && list.getChildCount() == ApplianceType.values().length);
        return pick;
    }
}
