package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableNewAdnetAdapterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Lighting control on the lighting controller's own link: on a controller without a lighting
 * adapter, its lights hang from one lighting group of the device list; a light's brightness sent
 * from its control screen goes through AlpDoAction and the screen then shows what GetAlpStatus
 * reports; a lighting scene of the controller sets its lights.
 */
@RunWith(RobolectricTestRunner.class)
public class AlpLightingTest extends ComfortTabTestBase {

    /** The light on the lighting controller's link: the last light of the node list. */
    private String light() {
        String light = null;
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "21301") != null) light = id;
        }
        return light;
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void sentBrightnessChangesTheLightAndTheScreenShowsIt() {
        // The controller has no lighting adapter: its lights are listed under the lighting group.
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "11405") != null) servers.app().removeNode(id);
        }
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        String light = light();
        MelvoZoItem lights = openLightingGroup(comfort);
        awaitText(lights.getView(), "On (80)");
        // On a phone's screen Back, the lighting app's link, the description and the lights lie one under another.
        android.view.View description = lights.getView().findViewById(R.id.description_view);
        android.view.View back = boundView(DataBindingUtil.getBinding(lights.getView()), "subtitleView");
        assertShownApart(back, findText(lights.getView(), "Open the lighting app"));
        assertShownApart(findText(lights.getView(), "Open the lighting app"), description);
        assertShownApart(description, findText(lights.getView(), "Hall light"));

        tap(lights.getView(), "Hall light");
        DeviceControlFragment control = awaitPage(DeviceControlFragment.class);
        awaitText(control.getView(), "80");
        tap(control.getView(), "Brightness");
        tap(awaitPage(DeviceControlSettingFragment.class).getView(), "20");
        awaitPage(DeviceControlFragment.class);
        userPause();
        control.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
        await(() -> List.of("20").equals(servers.app().property(light, "21301")));
        // The lighting group's reload shows the state the light reports now.
        pressBack();
        awaitPage(MelvoZoItem.class);
        // The load begun on return has ended: the rows show the lights' state, no progress over them.
        awaitLoaded();
        await(() -> texts(lights.getView()).stream().noneMatch(t -> t.contains("Getting the state")));
        android.view.View reload = boundView(DataBindingUtil.getBinding(lights.getView()), "closeButton");
        assertTrue(reload.isShown() && reload.getWidth() > 0 && reload.getHeight() > 0);
        assertEquals("Reload", String.valueOf(reload.getContentDescription()));
        // The button shows its word, whole, over it.
        assertWordOver(lights.getView().findViewById(R.id.reload_word), "Reload", reload);
        reload.performClick();
        idle();
        awaitText(lights.getView(), "On (20)");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void lightingSceneSetsTheLights() {
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "11405") != null) servers.app().removeNode(id);
        }
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        scrollTo(comfort.getView(), "All off");
        awaitLoaded();

        tap(comfort.getView(), "All off");
        DeviceSceneControlFragment scene = awaitPage(DeviceSceneControlFragment.class);
        scene.getView().findViewById(R.id.send_button).performClick();
        idle();
        confirmDialog();
        // The scene's page, read again once the scene has run, shows the light off, apart from its name.
        awaitText(scene.getView(), "Off");
        android.widget.TextView name = findText(scene.getView(), "Hall light");
        android.view.View state = ((android.view.View) name.getParent()).findViewById(R.id.valueTextView);
        assertShownApart(name, state);
        assertTrue("Hall light " + gapAfterText(name, state), gapAfterText(name, state) >= 8 * context.getResources().getDisplayMetrics().density);
    }

    /** A scene holding one of the lighting controller's scenes runs it: its lights take the state it leaves. */
    @Test
    public void outsideSceneWithALightingSceneSetsTheLights() {
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "11405") != null) servers.app().removeNode(id);
        }
        String light = light();
        // From a brightness the scene changes (another test of this class may have run the scene itself).
        servers.app().property(light, "21301").set(0, "80");
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openNewScene(comfort);
        setSceneName(edit, "Dusk");
        addSceneDevice(edit, "Scenes of");
        tap(edit.getView(), "Choose a scene");
        SceneChoiceFragment choice = awaitPage(SceneChoiceFragment.class);
        awaitText(choice.getView(), "Evening");
        tap(choice.getView(), "Evening");
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), "Evening");
        tapDone(edit);
        awaitPage(MelvoZoScreenFragment.class);
        awaitText(comfort.getView(), "Dusk");

        runScene(comfort, "Dusk");
        await(() -> List.of("50").equals(servers.app().property(light, "21301")) && List.of("1").equals(servers.app().property(light, "99401")),
                () -> servers.app().property(light, "21301") + " " + servers.app().property(light, "99401"));
        // The light as the other tests of this class find it.
        servers.app().property(light, "21301").set(0, "80");
    }

    /** Opens the lighting group's lights from the device list (its row is found by its model). */
    private MelvoZoItem openLightingGroup(MelvoZoScreenFragment comfort) {
        android.widget.AbsListView list = findView(comfort.getView(), android.widget.AbsListView.class);
        int[] at = {-1};
        await(() -> {
            for (int p = 0; p < list.getCount(); p++) {
                if (list.getAdapter().getItem(p) instanceof ControllableNewAdnetAdapterModel) at[0] = p;
            }
            return at[0] >= 0;
        });
        userPause();
        list.setSelection(at[0]);
        idle();
        list.performItemClick(list.getChildAt(at[0] - list.getFirstVisiblePosition()), at[0], list.getItemIdAtPosition(at[0]));
        idle();
        return awaitPage(MelvoZoItem.class);
    }
}
