package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import com.zennolor.jp.hems.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Outside scenes of the device control tab: run, edit, create, delete, cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest extends ComfortTabTestBase {

    @Test
    public void runningASceneSetsItsDevicesOnTheServer() {
        String aircon = servers.app().nodeIds().get(0);
        servers.app().property(aircon, "99401").set(0, "1");
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        awaitLoaded();

        runScene(comfort, "Going out");
        await(() -> List.of("0").equals(servers.app().property(aircon, "99401")));
    }

    /** Opens the scene from the device list and sends it, confirming the question. */
    private void runScene(MelvoZoScreenFragment comfort, String name) {
        tap(comfort.getView(), name);
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        await(() -> !scene.isProgressShowing());
        userPause();
        scene.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
    }

    /** Opens the edit screen of a scene from the device list. */
    private BulkSceneEditFragment openEdit(MelvoZoScreenFragment comfort, String scene) {
        showDeviceControl(comfort);
        awaitText(comfort.getView(), scene);
        awaitLoaded();
        tap(comfort.getView(), scene);
        DeviceBulkSceneFragment page = awaitPage(DeviceBulkSceneFragment.class);
        // The scene's own load ends before the edit begins (leaving the page cuts it off).
        await(() -> !page.isProgressShowing());
        page.getView().findViewById(R.id.settingLinkLabel).performClick();
        idle();
        return awaitPage(BulkSceneEditFragment.class);
    }

    private static void setName(BulkSceneEditFragment edit, String name) {
        android.widget.EditText input = (android.widget.EditText) boundView(DataBindingUtil.getBinding(edit.getView()), "inputField");
        input.setText(name);
        idle();
    }

    @Test
    public void editedNameIsSavedAndListed() {
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Good night");
        assertTrue(servers.app().isEditingScene());
        setName(edit, "Bedtime");
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();

        await(() -> !servers.app().isEditingScene());
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Bedtime");
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        awaitText(comfort.getView(), "Bedtime");
    }

    @Test
    public void leavingTheEditCancelsIt() {
        MelvoZoScreenFragment comfort = openComfort();
        openEdit(comfort, "Going out");
        assertTrue(servers.app().isEditingScene());
        pressBack();
        confirmDialog();
        await(() -> !servers.app().isEditingScene(), () -> currentPage() + " " + shownDialogs());
    }

    /** Done on a new scene without a name or a device tells both, one a line, and saves nothing. */
    @Test
    public void newSceneWithoutNameOrDeviceTellsBothOnTwoLines() {
        BulkSceneEditFragment edit = openNewScene(openComfort());
        setName(edit, "");
        userPause();
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();
        await(() -> shownDialogs().contains("Enter a scene name.\nAdd at least one device."), () -> shownDialogs());
        assertTrue(servers.app().isEditingScene());
    }

    /** Done on a new scene whose lighting adapter has no scene chosen asks for one and saves nothing. */
    @Test
    public void newSceneWithTheAdapterAndNoLightingSceneAsksForOne() {
        BulkSceneEditFragment edit = openNewScene(openComfort());
        setName(edit, "Lights");
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText3").performClick();
        idle();
        tap(awaitPage(DeviceChoiceFragment.class).getView(), "Lighting adapter / Hall");
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), "Lighting adapter");
        userPause();
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();
        await(() -> shownDialogs().contains("Choose a scene"), () -> shownDialogs());
        assertTrue(servers.app().isEditingScene());
    }

    /** A new scene's air conditioner takes the defaults of each setting: running it switches the unit on. */
    @Test
    public void newSceneRunsItsAirConditionerWithTheDefaults() {
        String bedroom = servers.app().nodeIds().get(1);
        servers.app().property(bedroom, "99401").set(0, "0");
        MelvoZoScreenFragment comfort = openComfort();
        createScene(comfort, "Evening", "Bedroom AC");
        awaitLoaded();

        runScene(comfort, "Evening");
        await(() -> List.of("1").equals(servers.app().property(bedroom, "99401")), () -> "operation " + servers.app().property(bedroom, "99401"));
        assertEquals(List.of("1"), servers.app().property(bedroom, "10401"));
        // The message after the run tells of the run.
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().map(d -> d.findViewById(android.R.id.message))
                .anyMatch(m -> m instanceof android.widget.TextView && "The scene was run.".equals(((android.widget.TextView) m).getText().toString())));
    }

    @Test
    public void newSceneWithADeviceIsCreatedAndThenDeleted() {
        MelvoZoScreenFragment comfort = openComfort();
        createScene(comfort, "Holiday", "Air cleaner");

        BulkSceneEditFragment again = openEdit(comfort, "Holiday");
        boundView(DataBindingUtil.getBinding(again.getView()), "statusText2").performClick();
        idle();
        confirmDialog();
        awaitPage(MelvoZoScreenFragment.class);
        await(() -> findText(comfort.getView(), "Holiday") == null, () -> texts(comfort.getView()).toString());
    }

    /** Opens the edit screen of a new scene from the device list. */
    private BulkSceneEditFragment openNewScene(MelvoZoScreenFragment comfort) {
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Create a scene");
        awaitLoaded();
        tap(comfort.getView(), "Create a scene");
        return awaitPage(BulkSceneEditFragment.class);
    }

    /** Creates a scene of the name with the device, chosen on the device choice, and waits for it in the list. */
    private void createScene(MelvoZoScreenFragment comfort, String name, String device) {
        BulkSceneEditFragment edit = openNewScene(comfort);
        setName(edit, name);
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText3").performClick();
        idle();
        tap(awaitPage(DeviceChoiceFragment.class).getView(), device);
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), device);
        userPause();
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();
        awaitPage(MelvoZoScreenFragment.class);
        awaitText(comfort.getView(), name);
    }
}
