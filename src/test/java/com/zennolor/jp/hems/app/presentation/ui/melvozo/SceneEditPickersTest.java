package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Scene edit pickers: the value of a device in an outside scene, set on the value screen; the
 * scene of a lighting adapter in a scene, chosen on the scene choice screen, and the scene's icon.
 * What is saved is what the scene page shows and what running the scene does.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditPickersTest extends ComfortTabTestBase {

    private BulkSceneEditFragment openEdit(MelvoZoScreenFragment comfort, String scene) {
        showDeviceControl(comfort);
        awaitText(comfort.getView(), scene);
        tap(comfort.getView(), scene);
        DeviceBulkSceneFragment page = awaitPage(DeviceBulkSceneFragment.class);
        page.getView().findViewById(R.id.settingLinkLabel).performClick();
        idle();
        return awaitPage(BulkSceneEditFragment.class);
    }

    private static ControllableBulkModel savedModel(DeviceBulkSceneFragment page) {
        try {
            java.lang.reflect.Field f = DeviceBulkSceneFragment.class.getDeclaredField("bulkModel");
            f.setAccessible(true);
            return (ControllableBulkModel) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static android.view.View bound(BulkSceneEditFragment edit, String field) {
        return boundView(DataBindingUtil.getBinding(edit.getView()), field);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void valueSetForASceneDeviceIsSavedAndRun() {
        String aircon = servers.app().nodeIds().get(0);
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Going out");
        awaitText(edit.getView(), "Mode");
        // On a phone's screen the header's Back, title and Done, and the name below them, each have a place of their own.
        assertShownApart(bound(edit, "unitText"), bound(edit, "summaryText"));
        assertShownApart(bound(edit, "summaryText"), bound(edit, "titleText"));
        assertShownApart(bound(edit, "unitText"), bound(edit, "inputField"));
        assertShownApart(bound(edit, "titleText3"), bound(edit, "statusText"));
        // A setting's name and its value do not run together ("ModeCooling").
        android.widget.TextView mode = findText(edit.getView(), "Mode");
        int gap = gapAfterText(mode, ((android.view.View) mode.getParent()).findViewById(R.id.statusValueTextView));
        assertTrue("Mode " + gap, gap >= 8 * context.getResources().getDisplayMetrics().density);
        // The device's block words its settings count and draws its edit button with its word over it.
        awaitText(edit.getView(), "Settings: ");
        android.view.View image = ((app.databinding.BulkDetailBindingBase) DataBindingUtil.getBinding(
                ((android.view.ViewGroup) findView(edit.getView(), com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.DevicePropertyView.class)).getChildAt(0))).imageView;
        assertWordOver(((android.view.View) image.getParent()).findViewById(R.id.device_edit_word), "Change or remove this device", image);
        tap(edit.getView(), "Mode");
        DeviceControlSettingFragment setting = awaitPage(DeviceControlSettingFragment.class);
        tap(setting.getView(), "Heating");
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), "Heating");
        userPause();
        bound(edit, "titleText").performClick();
        idle();

        // The scene page shows the saved value; running the scene sets it on the device.
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Heating");
        userPause();
        scene.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
        await(() -> List.of("3").equals(servers.app().property(aircon, "10401")), () -> "mode " + servers.app().property(aircon, "10401"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void adapterSceneAndIconPickedForASceneAreSavedAndRun() {
        String adapter = null;
        for (String id : servers.app().nodeIds()) {
            if (servers.app().property(id, "11405") != null) adapter = id;
        }
        String hall = adapter;
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Good night");
        awaitText(edit.getView(), "Bedroom AC");
        userPause();
        bound(edit, "titleText3").performClick();
        idle();
        DeviceChoiceFragment devices = awaitPage(DeviceChoiceFragment.class);
        awaitText(devices.getView(), "Lighting adapter");
        // The devices lie between the header and "Remove from scene"; each radio ring beside its name.
        android.view.View first = rowOf(devices.getView(), "Front door lock");
        assertShownApart(findText(devices.getView(), "Back"), first);
        assertShownApart(findText(devices.getView(), "Remove from scene"), first);
        assertShownApart(findView(first, android.widget.RadioButton.class), findText(first, "Front door lock"));
        tap(devices.getView(), "Lighting adapter");
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), "Lighting adapter");
        // The device blocks stand one under another.
        android.view.ViewGroup body = (android.view.ViewGroup) bound(edit, "rootLayout");
        assertTrue(body.getChildAt(1).getTop() + " " + body.getChildAt(0).getBottom(), body.getChildAt(1).getTop() >= body.getChildAt(0).getBottom());
        // The adapter's row: its scene is chosen on the scene choice screen.
        tap(edit.getView(), "Choose a scene");
        SceneChoiceFragment choice = awaitPage(SceneChoiceFragment.class);
        awaitText(choice.getView(), "Dinner");
        tap(choice.getView(), "Dinner");
        awaitPage(BulkSceneEditFragment.class);
        awaitText(edit.getView(), "Dinner");

        userPause();
        // The scene icon is inside its tap area.
        android.view.ViewGroup iconArea = (android.view.ViewGroup) bound(edit, "actionLayout");
        assertTrue(iconArea.getChildCount() > 0 && iconArea.getHeight() > 0);
        iconArea.performClick();
        idle();
        IconSelectFragment icons = awaitPage(IconSelectFragment.class);
        scrollToExact(icons.getView(), "Bedroom");
        // Back clear of the title and of the icons; each radio ring beside its icon's name.
        android.view.View bedroom = rowOf(icons.getView(), "Bedroom");
        assertShownApart(findText(icons.getView(), "Back"), findText(icons.getView(), "Choose an icon"));
        assertShownApart(findText(icons.getView(), "Back"), ((android.view.ViewGroup) bedroom.getParent()).getChildAt(0));
        assertShownApart(findView(bedroom, android.widget.RadioButton.class), findText(bedroom, "Bedroom"));
        scrollToExact(icons.getView(), "Night");
        tap(icons.getView(), "Night");
        awaitPage(BulkSceneEditFragment.class);
        userPause();
        bound(edit, "titleText").performClick();
        idle();

        // The scene page reads the saved scene back: the adapter with its scene, and the icon.
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Dinner");
        assertEquals("Night", scene.getString(savedModel(scene).getSelectIcon().getStringId()));
        userPause();
        scene.getView().findViewById(R.id.sendButton).performClick();
        idle();
        confirmDialog();
        // The adapter runs its second scene.
        await(() -> List.of("2").equals(servers.app().property(hall, "11401")), () -> "scene " + servers.app().property(hall, "11401"));
        // Its lights take the state the scene leaves, as when the adapter's scene runs on its own.
        await(() -> List.of("50").equals(servers.app().property(hall, "11405")), () -> "lights " + servers.app().property(hall, "11405"));
    }

    /** Changing a scene's device, a tap on a device the scene already has, then Back, changes nothing. */
    @Test
    public void deviceTheSceneHasIsNotTakenByAnotherOfItsDevices() {
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Good night");
        awaitText(edit.getView(), "Bedroom AC");
        addSceneDevice(edit, "Lighting adapter");
        userPause();
        ((app.databinding.BulkDetailBindingBase) DataBindingUtil.getBinding(((android.view.ViewGroup) findView(edit.getView(),
                com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.DevicePropertyView.class)).getChildAt(0))).imageView.performClick();
        idle();
        tap(awaitPage(DeviceChoiceFragment.class).getView(), "Lighting adapter");
        pressBack();
        awaitPage(BulkSceneEditFragment.class);
        assertNotNull(texts(edit.getView()).toString(), findText(edit.getView(), "Bedroom AC"));
    }
}
