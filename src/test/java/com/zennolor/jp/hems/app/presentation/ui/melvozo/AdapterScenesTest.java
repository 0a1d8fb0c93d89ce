package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertFalse;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.location.Geofence;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.GeofenceTest;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The lighting adapter of the device list: its scenes run on the adapter, and its row opens the
 * lights hanging from it, which show the state the scene left; after Reload, the state an outside
 * scene left; going out after "All off" is not told the light is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterScenesTest extends ComfortTabTestBase {

    /** Opens the lighting adapter's lights from the device list. */
    private MelvoZoItem openAdapterLights(MelvoZoScreenFragment comfort) {
        scrollToExact(comfort.getView(), "Lighting adapter / Hall");
        tapRow(comfort.getView(), "Lighting adapter / Hall");
        return awaitPage(MelvoZoItem.class);
    }

    private String adapter() {
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "11405") != null) return id;
        }
        throw new AssertionError("no lighting adapter");
    }

    @Test
    public void adapterSceneRunsAndTheAdapterListsItsLights() {
        String adapter = adapter();
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        scrollTo(comfort.getView(), "All off");
        // The tab's loads have ended: a scene tapped while the node list reloads is dropped.
        awaitLoaded();

        tap(comfort.getView(), "All off");
        DeviceSceneControlFragment scene = awaitPage(DeviceSceneControlFragment.class);
        scene.getView().findViewById(R.id.send_button).performClick();
        idle();
        confirmDialog();
        await(() -> List.of("0").equals(servers.app().property(adapter, "11405")), () -> "lights " + servers.app().property(adapter, "11405"));
        // Going out now, the air conditioner left on: the leaving-on notice is made (read at the end).
        servers.app().property(servers.app().nodeIds().get(0), "99401").set(0, "1");
        int houchi = servers.app().calls("NoticeHouchiStatusDoAction");
        GeofenceTest.transition(Geofence.GEOFENCE_TRANSITION_EXIT);
        await(() -> servers.app().calls("NoticeHouchiStatusDoAction") > houchi);
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        MelvoZoItem lights = openAdapterLights(comfort);
        awaitText(lights.getView(), "Ceiling light");
        // "All off" left the light off.
        awaitText(lights.getView(), "Off");

        // An outside scene runs the adapter's "Dinner": the list opens with the state the app kept,
        // and Reload shows the one the scene left.
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        scrollTo(comfort.getView(), "Create a scene");
        BulkSceneEditFragment edit = openNewScene(comfort);
        setSceneName(edit, "Dusk");
        addSceneDevice(edit, "Lighting adapter / Hall");
        tap(edit.getView(), "Choose a scene");
        tap(awaitPage(SceneChoiceFragment.class).getView(), "Dinner");
        awaitPage(BulkSceneEditFragment.class);
        tapDone(edit);
        awaitPage(MelvoZoScreenFragment.class);
        awaitText(comfort.getView(), "Dusk");
        runScene(comfort, "Dusk");
        await(() -> List.of("50").equals(servers.app().property(adapter, "11405")), () -> "lights " + servers.app().property(adapter, "11405"));
        DeviceBulkSceneFragment run = awaitPage(DeviceBulkSceneFragment.class);
        await(() -> !run.isProgressShowing());
        confirmDialog();
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        MelvoZoItem again = openAdapterLights(comfort);
        awaitText(again.getView(), "Off");
        userPause();
        boundView(DataBindingUtil.getBinding(again.getView()), "closeButton").performClick();
        idle();
        awaitText(again.getView(), "50%");

        // From the launcher (the usage policy agreed to first), the timeline's newest leaving-on notice does
        // not name the light "All off" switched off.
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        await(() -> StartDriver.screenView(main) != null);
        StartDriver.click(main, R.id.policy_agree);
        android.view.View top = main.getWindow().getDecorView();
        await(() -> texts(top).stream().anyMatch(t -> t.startsWith("Still on: ")), () -> "timeline " + texts(top));
        String stillOn = texts(top).stream().filter(t -> t.startsWith("Still on: ")).findFirst().get();
        assertFalse(stillOn, stillOn.contains("Ceiling light"));
    }
}
