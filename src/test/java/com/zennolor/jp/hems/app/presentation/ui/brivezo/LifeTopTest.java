/*
 * Robolectric tests of the Life-support top menu, each reached through the base class's openLife
 * and kept in step with answers from other threads by waiting on the main looper with await. One
 * test shifts the phone's default time zone around today's return-home window and reads the
 * return-home line. Another saves a washer watch level and reads the washer item on the next top.
 * The rest check the menu items' vertical layout and that the order edit's move reaches the top.
 * The time-zone test restores the zone from phoneAt in a finally block, so a failed assertion does
 * not leak the shifted zone into later tests.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.brivezo.balloon.HomeOrderEditFragment;
import app.ui.appliance.WasherOffJudgeFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeInfo;

/**
 * Job 1: the Life-support top menu, reached through the tab button, and its order edit; its return-home line.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeTopTest extends LifeTabTestBase {

    /** The first text of each top menu item, in the order shown (the spacer after them has none). */
    private static List<String> menuOrder(BriveZoScreenFragment life) {
        ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            List<String> texts = texts(menu.getChildAt(i));
            // Children with no visible text, such as the trailing spacer, are skipped, so
            // positions in the result count text-bearing items only.
            if (!texts.isEmpty()) out.add(texts.get(0));
        }
        return out;
    }

    /**
     * getModel is looked up on GeneralOrderEditFragment, because getDeclaredMethod finds only
     * methods declared on the class it is called on; any reflective failure becomes an
     * AssertionError so the test fails plainly.
     */
    private static ItemList model(HomeOrderEditFragment edit) {
        try {
            java.lang.reflect.Method m = GeneralOrderEditFragment.class.getDeclaredMethod("getModel");
            m.setAccessible(true);
            return (ItemList) m.invoke(edit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Job 7: the return-home line of the top, judged at the controller's time: nothing five minutes before
     * today's window, "Watching" five minutes into it (nobody is back yet).
     */
    @Test
    public void returnHomeLineWatchesWhileTodaysWindowRuns() {
        ReturnHomeInfoFragment watch = openMenuItem("Return home", R.id.menu_upper_area, ReturnHomeInfoFragment.class);
        await(() -> ReflectionHelpers.getField(watch, "consumptionList") != null);
        // The schedule is read from the watch page once and reused for both shifted times.
        ReturnHomeInfo served = ReflectionHelpers.getField(watch, "returnHomeInfo");
        for (int minutes : new int[]{-5, 5}) {
            TimeZone zone = phoneAt(day -> {
                // day.getValue() runs Monday 1 to Sunday 7, so value % 7 + 1 gives Sunday "1",
                // Monday "2" up to Saturday "7"; a start of "0930" parses as 09:30 and then moves
                // by -5 or +5 minutes.
                String start = served.getDayOfWeekScheduleInfo(String.valueOf(day.getValue() % 7 + 1)).getStartTimeHhmm();
                return LocalTime.of(Integer.parseInt(start.substring(0, 2)), Integer.parseInt(start.substring(2))).plusMinutes(minutes);
            });
            try {
                BriveZoScreenFragment life = openLife();
                // Waits for the top's data, then idles once more so the menu lines are redrawn
                // with it before the state is read.
                await(() -> ReflectionHelpers.getField(life, "briveZoTopData") != null);
                idle();
                ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
                TextView line = null;
                for (int i = 0; i < menu.getChildCount(); i++) {
                    // The loop keeps the last item whose texts include "Return home"; if none
                    // matches, line stays null.
                    if (texts(menu.getChildAt(i)).contains("Return home")) line = menu.getChildAt(i).findViewById(R.id.primary_state);
                }
                // At -5 minutes the state text is empty; at +5 it is the monitoring text.
                assertEquals(minutes < 0 ? "" : context.getString(R.string.top_text_home_monitoring), line.getText().toString());
            } finally {
                TimeZone.setDefault(zone);
            }
        }
    }

    /**
     * The washer-finished watch: its level buttons say what each level is; saved, the first, no watch, drops
     * "Watching" from the top's washer item when the app shows it next, the high threshold (the stand-in's) brings it back.
     */
    @Test
    public void washerLevelWordsMatchTheTopsWatch() {
        String washer = context.getString(R.string.working_forgot);
        // Levels are button indexes: 0 is "Don't watch", which should drop the watching text, and
        // 2 is "High threshold", which should bring it back.
        for (int level : new int[]{0, 2}) {
            BriveZoScreenFragment life = openLife();
            clickMenuItem(life, washer, R.id.menu_upper_area);
            WasherOffJudgeFragment page = awaitPage(WasherOffJudgeFragment.class);
            List<View> buttons = findAll(page.getView(), v -> v instanceof RadioButton);
            // A checked button marks that the page has loaded the saved level, so the labels and
            // the click below act on a settled page.
            await(() -> buttons.stream().anyMatch(b -> ((RadioButton) b).isChecked()));
            List<String> words = new ArrayList<>();
            buttons.forEach(b -> words.add(((RadioButton) b).getText().toString()));
            assertEquals(List.of("Don't watch", "Low threshold", "High threshold"), words);
            buttons.get(level).performClick();
            // Save is found by its label text rather than by an id.
            find(page.getView(), v -> v instanceof TextView && context.getString(R.string.life_save).contentEquals(((TextView) v).getText())).performClick();
            await(() -> currentPage() == life);
            BriveZoScreenFragment next = openLife();
            // Comparing contains with level > 0 makes the wait hold for the text's absence at
            // level 0 and its presence at level 2.
            await(() -> menuItem(next, washer) != null
                    && texts(menuItem(next, washer)).contains(context.getString(R.string.top_text_working_forgot)) == (level > 0));
        }
    }

    /** The five menu items stand one under another, each the menu's width, then Change order and Menu. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void menuItemsStandOneUnderAnother() {
        BriveZoScreenFragment life = openLife();
        ViewGroup menu = life.getView().findViewById(R.id.assignMenuHost);
        int bottom = 0;
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (texts(item).isEmpty()) continue;
            items.add(texts(item).get(0));
            // Each item must span the menu's full width, have height, and start no higher than the
            // previous item's bottom, so items cannot overlap.
            assertTrue(items.toString(), item.getWidth() == menu.getWidth() && item.getHeight() > 0 && item.getTop() >= bottom);
            bottom = item.getBottom();
        }
        assertEquals(5, items.size());
        View order = life.getView().findViewById(R.id.menuOrderEditButton);
        assertTakesRoom(order);
        assertTakesRoom(life.getView().findViewById(R.id.tv_setting));
        // The order edit button must sit below the menu's bottom edge.
        assertTrue(windowTop(order) >= windowTop(menu) + menu.getHeight());
    }

    /**
     * Reorders through the edit page's list model, then checks that the top shows the first two
     * items swapped.
     */
    @Test
    public void orderEditMovesTheTopMenuItems() {
        BriveZoScreenFragment life = openLife();
        List<String> before = menuOrder(life);
        assertTrue(before.toString(), before.size() >= 2);

        life.getView().findViewById(R.id.menuOrderEditButton).performClick();
        idle();
        HomeOrderEditFragment edit = awaitPage(HomeOrderEditFragment.class);
        // What a drag of the first row one place down does to the list.
        model(edit).move(0, 1);
        edit.getView().findViewById(R.id.complete_button).performClick();
        await(() -> currentPage() == life && life.getView().isShown());
        // Waits until the rebuilt menu again shows as many items as before, so the comparison does
        // not read a half-refreshed list.
        await(() -> menuOrder(life).size() == before.size());

        List<String> after = menuOrder(life);
        // Moving row 0 to position 1 swaps the first two items: with A, B, C before, the top
        // should show B, A, C.
        assertEquals(before.get(0), after.get(1));
        assertEquals(before.get(1), after.get(0));
    }
}
