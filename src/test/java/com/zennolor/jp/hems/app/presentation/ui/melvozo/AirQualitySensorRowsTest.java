package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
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
 * The air-quality list's temperature sensor and IAQ sensor rows (the stand-in household has
 * none: the list, reached from the launcher, is given one of each). Each is laid out as the air
 * cleaner's row: the icon inside its tap area, the control with its word, the temperature with
 * its °C, and each rating drawn beside its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualitySensorRowsTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void sensorRowsShowTheirFiguresWithWordsAndTheirControl() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        TemperatureInfoModel hall = new TemperatureInfoModel("t1", "0123", "001101", DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY,
                ProtocolType.ECO_LINK, "Hall sensor", 0, null, "21.5", "45", "");
        hall.setControllable(true);
        IAQSensorModel study = new IAQSensorModel("q1", "0124", "001201", DeviceType.WIRED_LAN_IAQSensor, ProtocolType.WIRED_LAN,
                "Study sensor", 0, null, "2", "3", "1", "23.0", "50", "", "2", "650");
        study.setControllable(true);
        overviewAdapter(comfort).updateItems(List.of(hall), List.of(study));
        idle();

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
            View figure = row.findViewById(R.id.set_temperature), unit = row.findViewById(R.id.temperature_symbol);
            assertEquals("°C", ((android.widget.TextView) unit).getText().toString());
            assertTrue(name + " °C", unit.isShown() && unit.getTop() == figure.getTop() && unit.getLeft() >= figure.getRight());
        }
        // Each of the IAQ sensor's ratings has room to draw its circles, beside its name.
        View row = rowOf(comfort.getView(), "Study sensor");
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
