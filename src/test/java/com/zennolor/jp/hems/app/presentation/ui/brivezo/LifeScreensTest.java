package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.setting.NightCheckTargetCircuitGraphFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.brivezo.GaugePaints;
import app.ui.appliance.NightCheckFragment;
import app.brivezo.balloon.CircuitBalloonFragment;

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

        // A balloon's name reads in its two lines, place over name ("1F" / "Living").
        await(() -> !balloonNames(page).isEmpty());
        assertTrue(balloonNames(page).toString(), balloonNames(page).contains(List.of("1F", "Living")));
        // The circuits in use are the balloons, one a branch circuit, each with its Wh of the last two minutes,
        // within the balloons' scale (up to 200 Wh).
        GaugePaints scene = scene(page);
        assertEquals(page.getString(R.string.disp_4110_msg, scene.getCount(), 0),
                ((TextView) page.getView().findViewById(R.id.txt_Main)).getText().toString());
        for (int i = 0; i < scene.getCount(); i++) {
            assertTrue(scene.getSegment(i).labelTail + " " + scene.getSegment(i).value, scene.getSegment(i).value < 200);
        }
    }

    /** The balloons shown, the phone turned: the main screen is rebuilt, without ending the app. */
    @Test
    public void balloonsTurnedDoNotEndTheApp() {
        BriveZoScreenFragment life = openLife();
        clickMenuItem(life, "House and appliances", R.id.secondary_area);
        ElectricityBalloonParentFragment page = awaitPage(ElectricityBalloonParentFragment.class);
        await(() -> !balloonNames(page).isEmpty());

        activity.recreate();
        idle();
        // The page restored with the main screen, which the rebuilt tab host takes away, gets its
        // data while it goes: it adds no balloons to its leaving view.
        StartDriver.awaitAnswers();
    }

    /** The two drawn lines (trimmed) of each balloon's name. */
    private static List<List<String>> balloonNames(ElectricityBalloonParentFragment page) {
        GaugePaints scene = scene(page);
        List<List<String>> out = new java.util.ArrayList<>();
        for (int i = 0; scene != null && i < scene.getCount(); i++) {
            out.add(List.of(scene.getSegment(i).labelHead.trim(), scene.getSegment(i).labelTail.trim()));
        }
        return out;
    }

    /** The balloons drawn, or null before the page builds them. */
    private static GaugePaints scene(ElectricityBalloonParentFragment page) {
        try {
            Object balloon = page.getFragmentManager().findFragmentByTag(CircuitBalloonFragment.class.toString());
            java.lang.reflect.Field f = CircuitBalloonFragment.class.getDeclaredField("scene");
            f.setAccessible(true);
            return balloon == null ? null : (GaugePaints) f.get(balloon);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** A night check graph starting a few minutes before 22:00: its first hour label reads "22" whole (was "…"), under the graph. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void nightCheckFirstHourReadsWhole() {
        java.util.TimeZone zone = phoneAt(day -> java.time.LocalTime.of(21, 57, 30));
        try {
            View graph = openMenuItem("Return home", R.id.menu_lower_area, NightInfoFragment.class).getView().findViewById(R.id.mNightInfoGraphView);
            assertGraphLaidOut(graph);
            TextView first = (TextView) ((android.view.ViewGroup) graph.findViewById(R.id.r_label_group)).getChildAt(0);
            // Room for each figure an em wide (more than a figure takes), its middle inside the graph.
            float em = first.getTextSize();
            assertEquals("22", first.getText().toString());
            assertTrue("'22' of " + em + " px in " + first.getWidth() + " px at " + first.getLeft() + ", ellipsis " + first.getLayout().getEllipsisCount(0),
                    first.getLayout().getEllipsisCount(0) == 0 && 2 * em <= first.getWidth() && first.getLeft() + first.getWidth() / 2 > 0);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Job 8: the night-check item opens the night check; its bed/up button holds its words, a tap turns them over, and a sleep started shows its time. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void nightCheckOpens() {
        // The button shows at night (18:00 to 6:00 on the phone's clock): a phone where it is 21:00 now.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        int offset = Math.floorMod(21 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour() + 12, 24) - 12;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset)));
        try {
            NightInfoFragment page = openMenuItem("Return home", R.id.menu_lower_area, NightInfoFragment.class);
            // The graph's rows, their names and hours as drawn.
            assertGraphLaidOut(page.getView().findViewById(R.id.mNightInfoGraphView));
            View button = page.getView().findViewById(R.id.tv_night_setting_btn);
            String bed = context.getString(R.string.sleep_start_txt);
            String up = context.getString(R.string.sleep_end_txt);
            await(() -> texts(button).contains(bed) || texts(button).contains(up));
            for (String next : texts(button).contains(bed) ? List.of(up, bed) : List.of(bed, up)) {
                assertTrue(button.performClick());
                await(() -> texts(button).equals(List.of(next)));
                if (next.equals(up)) {
                    // A sleep started shows the time it began.
                    TextView time = page.getView().findViewById(R.id.nightinfo_sleeptime_text);
                    await(() -> time.isShown() && time.getText().toString().matches("[0-9]{1,2}:[0-9]{2}"));
                    // Its words stand right over it, in its block (they stood above the graph).
                    TextView words = page.getView().findViewById(R.id.nightinfo_condition_text);
                    assertEquals(context.getString(R.string.under_sleeping_state_txt), words.getText().toString());
                    assertTrue(words.isShown() && words.getParent() == time.getParent() && words.getBottom() == time.getTop());
                }
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Every night-check circuit turned off in its Settings, the night check says so once (it said "Choose the
     * circuits to watch at night." twice), and its bed/up button, which does nothing then, says where they are set.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void nightCheckWithNoCircuitSaysWhereToSetThem() {
        NightInfoFragment page = openMenuItem("Return home", R.id.menu_lower_area, NightInfoFragment.class);
        View settings = page.getView().findViewById(R.id.imagebutton_setting);
        tapShown(settings);
        ListView circuits = (ListView) find(awaitPage(NightCheckFragment.class).getView(), v -> v instanceof ListView);
        await(() -> circuits.getAdapter() != null);
        List<CircuitDataModel.CtNoStatusPair> on = new java.util.ArrayList<>();
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            View row = circuits.getAdapter().getView(i, null, circuits);
            if (!circuits.isItemChecked(i)) continue;
            on.add(new CircuitDataModel.CtNoStatusPair("", "", ((CircuitDataModel.CtNoStatusPair) circuits.getAdapter().getItem(i)).getCtNo(), true));
            circuits.performItemClick(row, i, i);
        }
        try {
            tapShown(currentPage().getView().findViewById(R.id.buttonSave));
            tapShown(awaitPage(NightCheckTargetCircuitGraphFragment.class).getView().findViewById(R.id.textDeleteTarget));
            TextView button = page.getView().findViewById(R.id.tv_night_setting_text);
            await(() -> currentPage() == page && context.getString(R.string.device_reg_txt).contentEquals(button.getText()));
            List<String> shown = texts(page.getView());
            assertEquals(shown.toString(), new java.util.HashSet<>(shown).size(), shown.size());
            assertTrue(button.isShown() && button.getText().toString().contains(context.getString(R.string.life_settings)));
            assertTrue(windowTop(settings) < windowTop(button));
        } finally {
            StartDriver.request(ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT, RequestBuilder.createTargetCircuitCommitParams(on, "sleep", true));
        }
    }
}
