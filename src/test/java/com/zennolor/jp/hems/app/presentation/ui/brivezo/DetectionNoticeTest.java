package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.utility.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.brivezo.balloon.BulkSceneSelectFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;

/**
 * Job 10: the detection notices of the Life-support top. The outing-scene notice picks its scene
 * on the bulk scene select; the location permission it asks for, when denied, and the location
 * settings, when left off, each show their message.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionNoticeTest extends LifeTabTestBase {

    /** The outing-scene notice, opened from its line of the sensor-linked item, with the stand-in's scene shown. */
    private OutingSceneNoticeFragment openOutingScene() {
        return openOutingScene(openLife());
    }

    private OutingSceneNoticeFragment openOutingScene(BriveZoScreenFragment life) {
        life.getView().findViewById(R.id.assignMenuHost).findViewById(R.id.hems_app_menu_line3).performClick();
        idle();
        OutingSceneNoticeFragment page = awaitPage(OutingSceneNoticeFragment.class);
        assertSame(life, page.getParentScreen());
        // The stand-in's outing notice controls scene 1.
        awaitText(page.getView(), "Going out");
        return page;
    }

    /** The texts the activity's window shows now (a snackbar included). */
    private String shown() {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) return i;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void bulkSceneSelectSetsTheScene() {
        OutingSceneNoticeFragment page = openOutingScene();
        View sceneRow = page.getView().findViewById(R.id.btn_select_scene);
        View save = page.getView().findViewById(R.id.location_authority);
        assertEquals(false, save.isEnabled());

        sceneRow.performClick();
        idle();
        BulkSceneSelectFragment shown = awaitPage(BulkSceneSelectFragment.class);
        ListView checked = shown.getView().findViewById(R.id.list_view);
        await(() -> checked.getChildCount() > 1);
        // The scenes (and kinds of appliance to switch off) to choose from, the notice's scene checked.
        assertEquals(row(checked, "Going out"), checked.getCheckedItemPosition());
        // Left with it still checked: nothing changed, Save stays off.
        shown.getView().findViewById(R.id.btn_back).performClick();
        idle();
        await(() -> currentPage() == page);
        assertEquals(false, save.isEnabled());

        sceneRow.performClick();
        idle();
        BulkSceneSelectFragment select = awaitPage(BulkSceneSelectFragment.class);
        ListView list = select.getView().findViewById(R.id.list_view);
        await(() -> list.getChildCount() > 1);
        int goodNight = row(list, "Good night");

        list.performItemClick(list.getChildAt(goodNight), goodNight, goodNight);
        select.getView().findViewById(R.id.btn_back).performClick();
        idle();
        await(() -> currentPage() == page);
        awaitText(page.getView(), "Good night");
        // An unsaved change enables Save.
        assertTrue(save.isEnabled());
    }

    /** Turns the notice's first switch (on at the stand-in) off and on, and taps the button of the location question that shows the text. */
    private void answerLocationQuestion(OutingSceneNoticeFragment page, int text) {
        CompoundButton on = page.getView().findViewById(R.id.primaryCheckbox);
        await(on::isShown);
        assertTrue(on.isChecked());
        on.performClick();
        on.performClick();
        idle();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        assertEquals(context.getString(R.string.location_privacy_label), shadowOf(question).getMessage().toString());
        find(question.getWindow().getDecorView(), v -> v instanceof Button
                && context.getString(text).contentEquals(((Button) v).getText())).performClick();
        idle();
    }

    /** Turning a notice on asks to use the location: Disagree leaves the page; Agree is kept and the page stays. */
    @Test
    public void locationQuestionAgreeKeepsThePage() {
        BriveZoScreenFragment life = openLife();
        answerLocationQuestion(openOutingScene(life), R.string.disagree);
        await(() -> currentPage() == life);
        assertFalse(AppPreferences.isConfirmAgreed(context, OutingSceneNoticeFragment.class.getSimpleName()));

        OutingSceneNoticeFragment page = openOutingScene(life);
        answerLocationQuestion(page, R.string.agree);
        assertTrue(AppPreferences.isConfirmAgreed(context, OutingSceneNoticeFragment.class.getSimpleName()));
        assertSame(page, currentPage());
    }

    @Test
    public void deniedLocationPermissionShowsItsMessage() {
        OutingSceneNoticeFragment page = openOutingScene();
        page.getView().findViewById(R.id.location_authority).performClick();
        idle();

        // The system asks for the location permission; the user denies it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        await(() -> shown().contains(context.getString(R.string.error_l504)));
    }

    @Test
    public void locationSettingsLeftOffShowsItsMessage() {
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        OutingSceneNoticeFragment page = openOutingScene();
        page.getView().findViewById(R.id.location_authority).performClick();
        idle();
        // The system's location settings dialog comes back with location still off.
        page.onActivityResult(10002, Activity.RESULT_CANCELED, null);
        idle();
        await(() -> shown().contains(context.getString(R.string.error_l509)));
    }
}
