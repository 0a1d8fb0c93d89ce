package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import melvozo.adapter.DeviceOverviewAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The air-quality list's room, temperature sensor and IAQ sensor rows (the stand-in household has
 * rooms with a temperature only: the list, reached from the launcher, is given a room with an IAQ
 * sensor and one sensor of each kind). Each is laid out as the air cleaner's row: the icon inside
 * its tap area, the control with its word, each figure with its unit beside it, and each rating
 * drawn beside its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualitySensorRowsTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void sensorRowsShowTheirFiguresWithWordsAndTheirControl() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        // A room reads "Living room", "25.5 °C", "Humidity 44 %": each unit on its figure's line, right of it.
        assertFiguresRead(rowOf(comfort.getView(), "Living room"), "Living room");
        TemperatureInfoModel hall = new TemperatureInfoModel("t1", "0123", "001101", DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY,
                ProtocolType.ECO_LINK, "Hall sensor", 0, null, "21.5", "45", "");
        hall.setControllable(true);
        IAQSensorModel study = new IAQSensorModel("q1", "0124", "001201", DeviceType.WIRED_LAN_IAQSensor, ProtocolType.WIRED_LAN,
                "Study sensor", 0, null, "2", "3", "1", "23.0", "50", "", "2", "650");
        study.setControllable(true);
        RoomModel denRoom = new RoomModel("Den", "9", 0, null, null, null, study, null);
        overviewAdapter(comfort).updateItems(List.of(denRoom, hall), List.of(study));
        idle();
        // A room with an IAQ sensor reads as the sensor's row: figures with units, each rating beside
        // its name, the CO2 figure followed by ppm.
        scrollTo(comfort.getView(), "Den");
        View den = rowOf(comfort.getView(), "Den");
        assertFiguresRead(den, "Den");
        assertRatingsBesideNames(den);
        assertBeside(den.findViewById(R.id.amount), den.findViewById(R.id.ppm));

        for (String name : List.of("Hall sensor", "Study sensor")) {
            scrollTo(comfort.getView(), name);
            View row = rowOf(comfort.getView(), name);
            // The icon is inside its tap area; the control shows its word and takes room.
            View icon = row.findViewById(R.id.device_icon);
            assertEquals(row.findViewById(R.id.click_area), icon.getParent());
            View control = row.findViewById(R.id.layout_control);
            assertTrue(name + " control " + control.getHeight(), control.isShown() && control.getHeight() > 0);
            assertTrue(texts(control).toString(), texts(control).contains("Device control"));
            // The temperature is followed by its °C on its line.
            assertEquals("°C", texts(row.findViewById(R.id.temperature_symbol)).get(0));
            assertFiguresRead(row, name);
        }
        // Each of the IAQ sensor's ratings has room to draw its circles, beside its name.
        assertRatingsBesideNames(rowOf(comfort.getView(), "Study sensor"));
    }

    /** The row's name stands apart from its temperature; °C, the humidity and its % each stand right of the text before them, on its line. */
    private static void assertFiguresRead(View row, String name) {
        View figure = row.findViewById(R.id.set_temperature);
        assertShownApart(findText(row, name), figure);
        assertBeside(figure, row.findViewById(R.id.temperature_symbol));
        assertBeside(row.findViewById(R.id.hu_or_ot_name), row.findViewById(R.id.hu_or_ot_amount));
        assertBeside(row.findViewById(R.id.hu_or_ot_amount), row.findViewById(R.id.hu_or_ot_unit));
    }

    /** The second view shows right of the first, their tops level. */
    private static void assertBeside(View first, View next) {
        int[] a = new int[2], b = new int[2];
        first.getLocationOnScreen(a);
        next.getLocationOnScreen(b);
        assertTrue(texts(first) + " " + a[0] + "," + a[1] + " then " + texts(next) + " " + b[0] + "," + b[1],
                first.isShown() && next.isShown() && next.getWidth() > 0 && a[1] == b[1] && b[0] >= a[0] + first.getWidth());
    }

    private static void assertRatingsBesideNames(View row) {
        for (int id : new int[]{R.id.hooth, R.id.pm_25, R.id.smell, R.id.co2}) {
            View rating = row.findViewById(id);
            assertTrue("rating " + rating.getWidth() + "x" + rating.getHeight(), rating.isShown() && rating.getHeight() > 0 && rating.getWidth() > 0);
            View name = ((ViewGroup) rating.getParent()).getChildAt(0);
            assertTrue(texts(name) + " beside its rating", name instanceof android.widget.TextView && name.getRight() <= rating.getLeft());
        }
    }

    /** The list's own adapter, under the sticky headers' wrappers. */
    private static DeviceOverviewAdapter overviewAdapter(MelvoZoScreenFragment comfort) {
        Object outer = findView(comfort.getView(), StickyListHeadersListView.class).getAdapter();
        for (java.lang.reflect.Field f : outer.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            try {
                if (f.get(outer) instanceof DeviceOverviewAdapter) return (DeviceOverviewAdapter) f.get(outer);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no overview adapter in " + outer);
    }
}
