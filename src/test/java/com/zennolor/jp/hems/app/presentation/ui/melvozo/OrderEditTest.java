package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.GroupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import app.reorder.ListItem;
import app.reorder.ReorderableItemList;

/**
 * Order edit: the device list's edit menu opens the device, group and device-state orders; an
 * order moved there and completed is saved, read back by the device list and by the order screen
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEditTest extends ComfortTabTestBase {

    private static ReorderableItemList model(GeneralOrderEditFragment<?> screen) throws Exception {
        Method m = GeneralOrderEditFragment.class.getDeclaredMethod("getModel");
        m.setAccessible(true);
        return (ReorderableItemList) m.invoke(screen);
    }

    private DeviceOrderEditFragment openDeviceOrder(MelvoZoScreenFragment comfort) {
        return openOrder(comfort, R.id.changeDeviceOrderWithSwipeLabel, DeviceOrderEditFragment.class);
    }

    /** Opens the device list's edit menu and picks one of its order screens. */
    private <T> T openOrder(MelvoZoScreenFragment comfort, int label, Class<T> screen) {
        comfort.getView().findViewById(R.id.context_button).performClick();
        idle();
        DeviceControlEditChooserFragment chooser = awaitPage(DeviceControlEditChooserFragment.class);
        userPause();
        chooser.getView().findViewById(label).performClick();
        idle();
        T order = awaitPage(screen);
        // Its back button says so.
        assertEquals("Back", ((android.widget.TextView) ((androidx.fragment.app.Fragment) order).getView().findViewById(R.id.left_arrow_button)).getText().toString());
        return order;
    }

    /** Moves the row of the payload to the top, as a drag does, and completes the edit. */
    private void moveToTopAndComplete(GeneralOrderEditFragment<?> order, Object payload) throws Exception {
        ReorderableItemList items = model(order);
        int from = -1;
        for (int i = 0; i < items.getItems().size(); i++) {
            if (((ListItem) items.getItems().get(i)).getPayload() == payload) from = i;
        }
        assertTrue(payload + " in " + items.getItems(), from > 0);
        items.move(from, 0);
        userPause();
        order.getView().findViewById(R.id.complete_button).performClick();
        idle();
        awaitPage(MelvoZoScreenFragment.class);
    }

    private static int indexOf(List<?> items, DeviceType type) {
        for (int i = 0; i < items.size(); i++) {
            if (((ListItem) items.get(i)).getPayload() == type) return i;
        }
        return -1;
    }

    @Test
    public void movedDeviceOrderIsSavedAndReadBack() throws Exception {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");

        DeviceOrderEditFragment order = openDeviceOrder(comfort);
        // Its rows show their names: the highlight over a row is clear at rest.
        android.view.View row = findText(order.getView(), "Air conditioner");
        assertTakesRoom(row);
        assertEquals(android.graphics.PixelFormat.TRANSPARENT, ((android.view.View) row.getParent()).getForeground().getCurrent().getOpacity());
        ReorderableItemList items = model(order);
        int cleaner = indexOf(items.getItems(), DeviceType.AirCleaner);
        assertTrue(cleaner > indexOf(items.getItems(), DeviceType.AirCon));
        // What the drag does when the air cleaner is dropped at the top.
        items.move(cleaner, 0);
        userPause();
        order.getView().findViewById(R.id.complete_button).performClick();
        idle();
        // The edit menu closes with the completed edit.
        awaitPage(MelvoZoScreenFragment.class);

        // The device list puts the air cleaner before the air conditioners now.
        android.widget.AbsListView list = findView(comfort.getView(), android.widget.AbsListView.class);
        await(() -> positionOf(list, "Air cleaner") >= 0 && positionOf(list, "Air cleaner") < positionOf(list, "Air conditioner"),
                () -> "cleaner at " + positionOf(list, "Air cleaner") + ", air conditioner at " + positionOf(list, "Air conditioner"));

        DeviceOrderEditFragment again = openDeviceOrder(comfort);
        assertEquals(DeviceType.AirCleaner, ((ListItem) model(again).getItems().get(0)).getPayload());
    }

    /** Whether the list's first row is a device (not a scene of the controller or of an adapter). */
    private static boolean firstIsDevice(android.widget.AbsListView list) {
        Object first = list.getCount() > 0 ? list.getAdapter().getItem(0) : null;
        return first instanceof com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel
                && !(first instanceof com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel);
    }

    /** The adapter position of the first device row whose model's name starts with the text. */
    private int positionOf(android.widget.AbsListView list, String name) {
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel
                    && String.valueOf(((com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel) item).getName()).startsWith(name)) {
                return p;
            }
        }
        return -1;
    }

    @Test
    public void movedGroupOrderIsSavedAndReadBack() throws Exception {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        android.widget.AbsListView list = findView(comfort.getView(), android.widget.AbsListView.class);
        // The scenes come first at the start.
        await(() -> positionOf(list, "Air conditioner") > 0);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)), !firstIsDevice(list));

        moveToTopAndComplete(openOrder(comfort, R.id.changeGroupOrderWithSwipeLabel, AlarmOrderEditFragment.class), GroupType.Device);

        // The device list puts the devices' group first now.
        await(() -> firstIsDevice(list), () -> "first row " + list.getAdapter().getItem(0));
        AlarmOrderEditFragment again = openOrder(comfort, R.id.changeGroupOrderWithSwipeLabel, AlarmOrderEditFragment.class);
        assertEquals(GroupType.Device, ((ListItem) model(again).getItems().get(0)).getPayload());
    }

    @Test
    public void movedDeviceStateOrderIsSavedAndReadBack() throws Exception {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");

        moveToTopAndComplete(openOrder(comfort, R.id.changeStateDeviceOrderWithSwipeLabel, SceneOrderEditFragment.class),
                com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.HOUSING_ALARM);

        SceneOrderEditFragment again = openOrder(comfort, R.id.changeStateDeviceOrderWithSwipeLabel, SceneOrderEditFragment.class);
        assertEquals(com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.HOUSING_ALARM,
                ((ListItem) model(again).getItems().get(0)).getPayload());
    }
}
