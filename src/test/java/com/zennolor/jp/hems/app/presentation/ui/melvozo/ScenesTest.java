package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import com.zennolor.jp.hems.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.comfort.resolver.BaseDeviceController;

import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceBulkPropertyAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIcon;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.InjectionUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import property.DeviceProperty;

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

    /** Opens the stand-in's "Going out" scene from the device list, once its rows show. */
    private DeviceBulkSceneFragment openGoingOut() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Going out");
        awaitLoaded();
        tap(comfort.getView(), "Going out");
        DeviceBulkSceneFragment page = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(page.getView(), "Mode");
        return page;
    }

    /** The stand-in's own scene opens showing the mode it sets (the unit's, as stored), not a default. */
    @Test
    public void standInSceneShowsTheModeItSets() {
        DeviceBulkSceneFragment page = openGoingOut();
        List<String> shown = texts(page.getView());
        // Mode, the unit's value now, ">", the scene's value.
        assertEquals(shown.toString(), "Cooling", shown.subList(shown.indexOf(">") + 1, shown.size()).stream().filter(t -> !t.isEmpty()).findFirst().get());
    }

    /**
     * Once a device has said it is updating, the scene's rows are bound anew from the results the
     * devices last gave (the page's rows get the same flag, set): each still shows the device's
     * value beside the scene's.
     */
    @Test
    public void rowsBoundFromTheLastResultsShowBothValues() {
        DeviceBulkSceneFragment page = openGoingOut();
        ListView list = findView(page.getView(), ListView.class);
        DeviceBulkPropertyAdapter shown = (DeviceBulkPropertyAdapter) list.getAdapter();
        await(() -> !shown.hasLoading());
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < shown.getCount(); i++) items.add(shown.getItem(i));
        DeviceBulkPropertyAdapter fromLast = new DeviceBulkPropertyAdapter(context, 0, items, new AtomicBoolean(true), null);
        for (int i = 0; i < items.size(); i++) {
            List<String> values = values(list.getChildAt(i));
            assertTrue(values.toString(), !values.get(0).isEmpty() && !values.get(1).isEmpty());
            assertEquals(values, values(fromLast.getView(i, null, list)));
        }
    }

    /**
     * A row the scene's list takes from its adapter once the list has been drawn (so the list is
     * not waiting to be drawn again) still shows the device's value beside the scene's.
     */
    @Test
    public void rowMadeAfterTheListIsDrawnShowsBothValues() {
        DeviceBulkSceneFragment page = openGoingOut();
        ListView list = findView(page.getView(), ListView.class);
        DeviceBulkPropertyAdapter shown = (DeviceBulkPropertyAdapter) list.getAdapter();
        await(() -> !shown.hasLoading());
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));

        View row = shown.getView(0, null, list);
        await(() -> !values(row).get(0).isEmpty(), () -> "row " + values(row));
        assertEquals(values(list.getChildAt(0)), values(row));
    }

    /** The device's value and the scene's value a property row shows. */
    private static List<String> values(View row) {
        return List.of(
                ((TextView) row.findViewById(R.id.current_property_layout).findViewById(R.id.value_text_view)).getText().toString(),
                ((TextView) row.findViewById(R.id.scene_property_layout).findViewById(R.id.value_text_view)).getText().toString());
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
        // Edit, below the scene's settings, is reached by scrolling the page.
        tapOnScreen(page.getView().findViewById(R.id.settingLinkLabel));
        return awaitPage(BulkSceneEditFragment.class);
    }

    /** Edited and then sent from its page, on a phone's screen: Edit and Send are tapped where they show. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void editedNameIsSavedAndListed() {
        String bedroom = servers.app().nodeIds().get(1);
        servers.app().property(bedroom, "99401").set(0, "1");
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Good night");
        assertTrue(servers.app().isEditingScene());
        setSceneName(edit, "Bedtime");
        boundView(DataBindingUtil.getBinding(edit.getView()), "titleText").performClick();
        idle();

        await(() -> !servers.app().isEditingScene());
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Bedtime");
        await(() -> !scene.isProgressShowing());
        tapOnScreen(scene.getView().findViewById(R.id.sendButton));
        confirmDialog();
        // The scene switches the bedroom unit off.
        await(() -> List.of("0").equals(servers.app().property(bedroom, "99401")), () -> "operation " + servers.app().property(bedroom, "99401"));
        await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().map(d -> d.findViewById(android.R.id.message))
                .anyMatch(m -> m instanceof android.widget.TextView && "The scene was run.".equals(((android.widget.TextView) m).getText().toString())));
        confirmDialog();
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
        setSceneName(edit, "");
        tapDone(edit);
        await(() -> shownDialogs().contains("Enter a scene name.\nAdd at least one device."), () -> shownDialogs());
        assertTrue(servers.app().isEditingScene());
    }

    /** Done on a new scene whose lighting adapter has no scene chosen asks for one and saves nothing. */
    @Test
    public void newSceneWithTheAdapterAndNoLightingSceneAsksForOne() {
        BulkSceneEditFragment edit = openNewScene(openComfort());
        setSceneName(edit, "Lights");
        addSceneDevice(edit, "Lighting adapter / Hall");
        tapDone(edit);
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

    /**
     * A scene, as the scene screens get it in their arguments, comes back from a parcel with each
     * device's type and use case.
     */
    @Test
    public void sceneSurvivesAParcel() {
        BaseDeviceController controller = new BaseDeviceController();
        controller.setDeviceType(DeviceType.AirCon);
        controller.setUseCaseNo("1101");
        BulkDetailModel detail = new BulkDetailModel();
        InjectionUtil.setField(BulkDetailModel.class, detail, "delegateDetailModel", controller);
        ControllableBulkModel scene = new ControllableBulkModel(1, "Going out", DeviceIcon.Icon1, "20240101000000", "0", List.of(detail), false);

        ControllableBulkModel copy = roundTrip(scene);

        assertEquals("Going out", copy.getName());
        assertEquals(DeviceType.AirCon, copy.getDetailModelList().get(0).getDeviceType());
        assertEquals("1101", copy.getDetailModelList().get(0).getUseCaseNo());
    }

    /**
     * A device's error content, property 99102 of the half-width string kind, is built into a
     * property like the device's other definitions.
     */
    @Test
    public void errorContentDefinitionIsBuilt() {
        BaseDeviceController controller = new BaseDeviceController();
        controller.setDeviceType(DeviceType.AirCon);
        controller.setUseCaseNo("1101");

        DeviceProperty content = DeviceProperty.create(controller, new ControlUseCase.Definition("99102", "1", List.of("E1"), List.of()), List.of("E1"), true, true);

        assertEquals(DeviceProperty.PropertyKind.ErrorContent, content.getKind());
        assertEquals("E1", content.getOriginalValue(0));
    }
}
