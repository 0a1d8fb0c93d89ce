package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.brivezo.balloon.BulkSceneSelectFragment;
import app.brivezo.balloon.DeliveryBoxNoticeFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;
import app.brivezo.balloon.SensorLinkageAirConditionerSettingFragment;
import app.brivezo.balloon.WindowLockNoticeFragment;

/**
 * The sensor-linked item of the Life-support top (controller of type 2, the stand-in's default):
 * each line shows the stand-in's setting state and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeSensorLinkedTest extends LifeTabTestBase {

    /** Clicks a line of the sensor-linked item and waits for the screen it opens over the top. */
    private <T extends BaseFragment> T openLine(BriveZoScreenFragment life, int lineId, Class<T> cls) {
        life.getView().findViewById(R.id.assignMenuHost).findViewById(lineId).performClick();
        idle();
        T page = awaitPage(cls);
        assertSame(life, page.getParentScreen());
        return page;
    }

    private String lineState(BriveZoScreenFragment life, int lineId) {
        return texts(life.getView().findViewById(R.id.assignMenuHost).findViewById(lineId)).toString();
    }

    /** Job 9: the sensor-linked air conditioner line shows "set" and its screen names the linked room. */
    @Test
    public void sensorLinkedAirConOpens() {
        BriveZoScreenFragment life = openLife();
        // The line states come with the top's data, after the menu items show.
        await(() -> lineState(life, R.id.hems_app_menu_line1).contains(context.getString(R.string.top_text_setting)));
        SensorLinkageAirConditionerSettingFragment page = openLine(life, R.id.hems_app_menu_line1, SensorLinkageAirConditionerSettingFragment.class);
        awaitText(page.getView(), "Living room");
    }

    /**
     * Job 10: window-lock notices. Each switch reads as the notice it drives (the stand-in's going-out
     * notice 408 off, windows left open 415 on); the home location row, shown while one is on, holds its words.
     */
    @Test
    public void windowLockNoticeOpens() {
        WindowLockNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line2, WindowLockNoticeFragment.class);
        awaitText(page.getView(), context.getString(R.string.caption_select_not_noscene));
        CompoundButton goingOut = page.getView().findViewById(R.id.primaryCheckbox);
        assertEquals(context.getString(R.string.life_window_switch_going_out), goingOut.getText().toString());
        assertTrue(goingOut.isShown() && !goingOut.isChecked());
        CompoundButton open = (CompoundButton) find(page.getView(), v -> v instanceof CompoundButton && v != goingOut);
        assertEquals(context.getString(R.string.life_window_switch_open), open.getText().toString());
        assertTrue(open.isShown() && open.isChecked());
        View label = find(page.getView(), v -> v.getId() == R.id.actionText);
        assertTrue(((View) label.getParent()).isShown() && texts((View) label.getParent()).size() == 2);
        assertSaveWaitsForAnEdit(page);
    }

    /** Before any edit Save is off and "Set home location" is on. */
    private static void assertSaveWaitsForAnEdit(BaseFragment page) {
        assertFalse(page.getView().findViewById(R.id.location_authority).isEnabled());
        assertTrue(page.getView().findViewById(R.id.background_authority).isEnabled());
    }

    /** Job 10: outing-scene notices; the scene row holds its label and the chosen scene, and opens the scene pick. */
    @Test
    public void outingSceneNoticeOpens() {
        OutingSceneNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line3, OutingSceneNoticeFragment.class);
        assertLocationCaptioned(page);
        tapSceneRow(page, "Going out");
    }

    /**
     * Taps the scene row (enabled as the page opens), once it shows its label and the scene, and waits for the scene
     * pick, whose rows each show a mark, the notice's scene checked.
     */
    private void tapSceneRow(BaseFragment page, String scene) {
        View row = page.getView().findViewById(R.id.btn_select_scene);
        await(() -> texts(row).contains(scene));
        assertEquals(List.of(context.getString(R.string.life_scene_label), scene), texts(row));
        assertTrue(row.isShown() && row.isEnabled() && row.performClick());
        idle();
        BulkSceneSelectFragment pick = awaitPage(BulkSceneSelectFragment.class);
        ListView list = pick.getView().findViewById(R.id.list_view);
        await(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) assertNotNull(((CheckedTextView) list.getChildAt(i)).getCheckMarkDrawable());
    }

    /** The home-location state ("Not set" at the stand-in) stands on one row with its caption. */
    private void assertLocationCaptioned(BaseFragment page) {
        String state = context.getString(R.string.caption_select_not_noscene);
        awaitText(page.getView(), state);
        View shown = find(page.getView(), v -> v instanceof TextView && state.contentEquals(((TextView) v).getText()));
        View row = (View) shown.getParent();
        assertEquals(List.of(context.getString(R.string.life_notice_location_label), state), texts(row));
        assertEquals(windowTop(((ViewGroup) row).getChildAt(0)), windowTop(shown));
    }

    /** Job 10: delivery-box notices: off at the stand-in, so the line shows "not set"; Save waits for an edit. */
    @Test
    public void deliveryBoxNoticeOpens() {
        BriveZoScreenFragment life = openLife();
        await(() -> lineState(life, R.id.hems_app_menu_line4).contains(context.getString(R.string.top_text_unsetting)));
        DeliveryBoxNoticeFragment page = openLine(life, R.id.hems_app_menu_line4, DeliveryBoxNoticeFragment.class);
        await(() -> page.getView().findViewById(R.id.primaryCheckbox).isShown());
        assertSaveWaitsForAnEdit(page);
        assertLocationCaptioned(page);
    }

    /** Job 10: home-coming-scene notices; "Set home location" is on before any edit, Save is not; the scene row as above. */
    @Test
    public void homeComingSceneNoticeOpens() {
        HomeComingSceneNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line5, HomeComingSceneNoticeFragment.class);
        assertLocationCaptioned(page);
        assertSaveWaitsForAnEdit(page);
        tapSceneRow(page, "Going out");
    }
}
