package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.MelvoZoRoomGraphData;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.AirQualityModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.IAQSensorModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.TemperatureInfoModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ProtocolType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.MelvoZoGraphLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The air-quality tab's rows open the room and device graphs; a room's control icon opens the
 * devices of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphsTest extends ComfortTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void roomRowOpensTheRoomGraphAndItsControlIconTheDevicesOfTheRoom() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        // The room's temperature carries its unit.
        assertTrue(texts(rowOf(comfort.getView(), "Living room")).toString(), texts(rowOf(comfort.getView(), "Living room")).contains("°C"));

        // The room's name is no part of the icon's tap area (which opens the icon chooser).
        assertNull(rowOf(comfort.getView(), "Living room").findViewById(R.id.common_room).findViewById(R.id.overview_name_text));
        tapRow(comfort.getView(), "Living room");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null && !graph.isProgressShowing());
        assertTimeLabels(findView(graph.getView(), MelvoZoGraphLayout.class));
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        View control = rowOf(comfort.getView(), "Living room").findViewById(R.id.layout_control);
        assertTrue(control.isShown() && control.getHeight() > 0);
        assertTrue(texts(control).toString(), texts(control).contains("Devices in this room"));
        userPause();
        control.performClick();
        idle();
        DevicesOfRoomFragment devices = awaitPage(DevicesOfRoomFragment.class);
        awaitText(devices.getView(), "Air conditioner / Living room");
        assertTakesRoom(findText(devices.getView(), "Air conditioner / Living room"));
        assertEquals("°C", ((android.widget.TextView) devices.getView().findViewById(R.id.temperature_unit_text)).getText().toString());
    }

    /**
     * Each room's graph is its own (the room asked for), runs from the day asked (eight days back)
     * and ends at the reading its row shows.
     */
    @Test
    public void roomGraphsAreTheRoomsOwnAndEndAtTheirRowsReading() {
        // Row and graph are read within the same ten minutes of the controller's readings.
        await(() -> System.currentTimeMillis() % 600_000 < 560_000);
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -8);
        String[] shown = new String[2];
        for (int i = 0; i < 2; i++) {
            String room = i == 0 ? "Living room" : "Bedroom";
            scrollTo(comfort.getView(), room);
            View row = rowOf(comfort.getView(), room);
            shown[i] = text(row, R.id.set_temperature) + " " + text(row, R.id.hu_or_ot_amount);

            tapRow(comfort.getView(), room);
            MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
            await(() -> graphReading(graph).matches("[0-9.]+ [0-9]+"), () -> graphReading(graph));
            assertEquals(room, graph.frameTitleTextView.getText().toString());
            assertEquals(shown[i], graphReading(graph));
            assertHumidityRow(graph);
            Calendar first = Calendar.getInstance();
            first.setTime(graph.roomGraphData.getHourData().get(0).mDate);
            assertEquals(start.get(Calendar.DAY_OF_YEAR) + " 0:0", first.get(Calendar.DAY_OF_YEAR) + " "
                    + first.get(Calendar.HOUR_OF_DAY) + ":" + first.get(Calendar.MINUTE));
            pressBack();
            awaitPage(MelvoZoScreenFragment.class);
        }
        assertNotEquals(shown[0], shown[1]);
    }

    /** The graph's second row, its line and axis name humidity in %, as the value it shows is. */
    private static void assertHumidityRow(MelvoZoGraphFragment graph) {
        MelvoZoGraphLayout shown = findView(graph.getView(), MelvoZoGraphLayout.class);
        View row = shown.findViewById(R.id.humidity_outdoor_temperature);
        assertEquals("Humidity %", text(row, R.id.label) + " " + text(row, R.id.value_unit));
        assertTrue(text(shown, R.id.right_unit_text_view), text(shown, R.id.right_unit_text_view).contains("%"));
        // The name the graph draws at its second line.
        assertEquals("Hum.", graphField(shown.findViewById(R.id.graph), "lineName2"));
    }

    /**
     * The readings stand as a list above the graph (the rating circles not over it); each axis
     * strip spans the graph, so its figures stand at their grid lines; the keys of house dust, PM2.5
     * and smell take the colours of their columns on the graph, and each band holds its key's reading.
     */
    private static void assertGraphLaidOut(MelvoZoGraphLayout shown) {
        View graph = shown.findViewById(R.id.graph);
        android.graphics.Rect g = new android.graphics.Rect(), r = new android.graphics.Rect();
        graph.getGlobalVisibleRect(g);
        for (int id : new int[]{R.id.house_dust, R.id.temperature, R.id.humidity_outdoor_temperature}) {
            shown.findViewById(id).getGlobalVisibleRect(r);
            assertTrue(r + " over the graph " + g, r.height() > 0 && r.bottom <= g.top);
        }
        assertShownApart(shown.findViewById(R.id.house_dust).findViewById(R.id.rating), graph);
        for (int id : new int[]{R.id.data_row, R.id.data_right}) {
            shown.findViewById(id).getGlobalVisibleRect(r);
            assertEquals(g.top + "-" + g.bottom, r.top + "-" + r.bottom);
        }
        String[] colours = {"line1Color", "line2Color", "line3Color"};
        int[] keys = {R.id.house_dust, R.id.pm2_5, R.id.smell};
        List<Integer> keyColours = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            android.widget.ImageView key = shown.findViewById(keys[i]).findViewById(R.id.r_icon);
            keyColours.add(((android.graphics.drawable.GradientDrawable) key.getDrawable()).getColor().getDefaultColor());
            assertEquals(colours[i], graphField(graph, colours[i]), keyColours.get(i));
        }
        assertBandsInKeyColours(shown, keyColours);
        assertTimeLabels(shown);
    }

    /**
     * In the newest column the band in each key's colour is as high as that key's reading (house
     * dust, PM2.5, smell in keyColours' order): the graph draws a column's bars over one another
     * from the foot, each shorter than the one before, so a bar shows from its top to the next one's.
     */
    private static void assertBandsInKeyColours(MelvoZoGraphLayout shown, List<Integer> keyColours) {
        View graph = shown.findViewById(R.id.graph);
        ShadowCanvas bars = shadowOf((android.graphics.Canvas) graphField(graph, "bufferCanvas"));
        bars.resetCanvasHistory();
        graph.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        List<ShadowCanvas.RectPaintHistoryEvent> column = new ArrayList<>();
        for (int i = 0; i < bars.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent bar = bars.getDrawnRect(i);
            if (!keyColours.contains(bar.paint.getColor())) continue;
            if (!column.isEmpty() && bar.left > column.get(0).left) column.clear();
            if (column.isEmpty() || bar.left == column.get(0).left) column.add(bar);
        }
        List<MelvoZoRoomGraphData.PointInfo> readings = ((MelvoZoRoomGraphData) graphField(shown, "roomGraphData")).getHourData();
        MelvoZoRoomGraphData.PointInfo newest = readings.get(readings.size() - 1);
        int[] levels = {newest.getHouseDust(), newest.getPm25(), newest.getSmell()};
        assertEquals(3, column.size());
        double perLevel = (column.get(0).bottom - column.get(0).top) / (double) (levels[0] + levels[1] + levels[2]);
        for (int i = 0; i < column.size(); i++) {
            float foot = i + 1 < column.size() ? column.get(i + 1).top : column.get(i).bottom;
            int key = keyColours.indexOf(column.get(i).paint.getColor());
            assertEquals("band " + i + " in key " + key + "'s colour, levels " + java.util.Arrays.toString(levels),
                    levels[key] * perLevel, foot - column.get(i).top, 1.5);
        }
    }

    /**
     * The time labels past the last reading ("No data") are drawn a word a line, each line inside
     * the label strip, so neighbouring labels do not run into one another; the last stands half a
     * column or more from the strip's end, so it reads whole.
     */
    private static void assertTimeLabels(MelvoZoGraphLayout shown) {
        View graph = shown.findViewById(R.id.graph);
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        graph.draw(canvas);
        View col = shown.findViewById(R.id.data_col);
        com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph columns = (com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph) graph;
        int column = columns.getDataDepth() + columns.getDataMargin() * 2;
        canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(col.getWidth(), col.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        col.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent line = drawn.getDrawnTextEvent(i);
            lines.add(line.text + "@" + line.x + "," + line.y);
            assertTrue(lines + " in " + col.getWidth(), !line.text.contains(" ") && line.y <= col.getHeight() && line.x + column / 2 <= col.getWidth());
        }
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("data@")));
    }

    /** A field of the graph as it draws (its series' colours, its lines' names, its class's or a superclass's). */
    private static Object graphField(View graph, String name) {
        try {
            Class<?> type = graph.getClass();
            while (java.util.Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) type = type.getSuperclass();
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(graph);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The temperature and humidity the graph shows for its chosen (at first its latest) point. */
    private static String graphReading(MelvoZoGraphFragment graph) {
        View shown = findView(graph.getView(), MelvoZoGraphLayout.class);
        return shown == null ? "" : text(shown.findViewById(R.id.temperature), R.id.value) + " "
                + text(shown.findViewById(R.id.humidity_outdoor_temperature), R.id.value);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void deviceRowOpensTheDeviceGraphAndItsIconTheIconChooser() {
        MelvoZoScreenFragment comfort = openComfort();
        scrollTo(comfort.getView(), "Air cleaner");

        tapRow(comfort.getView(), "Air cleaner");
        MelvoZoGraphFragment graph = awaitPage(MelvoZoGraphFragment.class);
        await(() -> findView(graph.getView(), MelvoZoGraphLayout.class) != null && !graph.isProgressShowing());
        assertHumidityRow(graph);
        assertGraphLaidOut(findView(graph.getView(), MelvoZoGraphLayout.class));
        pressBack();
        awaitPage(MelvoZoScreenFragment.class);

        // The icon's tap area holds the icon.
        scrollTo(comfort.getView(), "Air cleaner");
        View iconArea = rowOf(comfort.getView(), "Air cleaner").findViewById(R.id.click_area);
        assertNotNull(iconArea.findViewById(R.id.device_icon));
        assertTrue(iconArea.isShown() && iconArea.getHeight() > 1);
        userPause();
        iconArea.performClick();
        idle();
        awaitPage(ImageSelectChooserFragment.class);
    }

    /** The copy names the same device as the model, with the same name and icon. */
    private static void assertSameDevice(BaseDeviceModel model, BaseDeviceModel copy) {
        assertEquals(model.getName(), copy.getName());
        assertEquals(model.getId(), copy.getId());
        assertEquals(model.getIdentificationNumNode(), copy.getIdentificationNumNode());
        assertEquals(model.getEoj(), copy.getEoj());
        assertEquals(model.getCmapDeviceType(), copy.getCmapDeviceType());
        assertEquals(model.getProtocolType(), copy.getProtocolType());
        assertEquals(model.getIconType(), copy.getIconType());
    }

    /**
     * A temperature device's model, as the graph takes it from its arguments, comes back from a
     * parcel with its readings, its humidity or outdoor slot, and the device the graph asks for.
     */
    @Test
    public void temperatureModelSurvivesAParcel() {
        TemperatureInfoModel sensor = new TemperatureInfoModel("d1", "n1", "013001", DeviceType.ECO_LINK_TEMPERATURE_HUMIDITY,
                ProtocolType.ECO_LINK, "Bedroom sensor", 2, "20240101", "23.5", "40", null);
        TemperatureInfoModel unit = new TemperatureInfoModel("d2", "n2", "013002", DeviceType.ECO_LINK_HEAT_EXCHANGE_UNIT,
                ProtocolType.WIRED_LAN, "Ventilation", 0, null, "21.0", null, "8.5");
        for (TemperatureInfoModel model : List.of(sensor, unit)) {
            TemperatureInfoModel copy = roundTrip(model);

            assertEquals(model.getDisplayTemperature(), copy.getDisplayTemperature());
            assertEquals(model.getDisplayHumidityOrOutdoorTemperature(), copy.getDisplayHumidityOrOutdoorTemperature());
            assertEquals(model.hasHumidity(), copy.hasHumidity());
            assertSameDevice(model, copy);
        }
        assertEquals("40", sensor.getDisplayHumidityOrOutdoorTemperature());
        assertEquals("8.5", unit.getDisplayHumidityOrOutdoorTemperature());
    }
    /**
     * The air quality and air sensor models the graph takes from its arguments come back from a
     * parcel with their readings and the device the graph asks for.
     */
    @Test
    public void airModelsSurviveAParcel() {
        AirQualityModel cleaner = new AirQualityModel("d3", "n3", "013501", DeviceType.ECO_LINK_AIRQUALITY,
                ProtocolType.ECO_LINK, "Air cleaner", 2, "20240101", "3", "12", "1");
        IAQSensorModel sensor = new IAQSensorModel("d4", "n4", "001201", DeviceType.WIRED_LAN_IAQSensor,
                ProtocolType.WIRED_LAN, "Air sensor", 0, null, "4", "15", "2", "22.5", "45", null, "900", "850");
        for (BaseDeviceModel model : List.<BaseDeviceModel>of(cleaner, sensor)) {
            BaseDeviceModel copy = roundTrip(model);
            assertSameDevice(model, copy);
        }
        AirQualityModel cleanerCopy = roundTrip(cleaner);
        assertEquals(List.of(3, 12, 1), List.of(cleanerCopy.getHouseDustValue(), cleanerCopy.getPm25Value(), cleanerCopy.getSmellValue()));
        IAQSensorModel sensorCopy = roundTrip(sensor);
        assertEquals(List.of(4, 15, 2, 900), List.of(sensorCopy.getHouseDustValue(), sensorCopy.getPm25Value(), sensorCopy.getSmellValue(), sensorCopy.getCo2()));
        assertEquals(850.0, sensorCopy.getPpm(), 0);
        assertEquals("22.5", sensorCopy.getDisplayTemperature());
        assertEquals("45", sensorCopy.getDisplayHumidityOrOutdoorTemperature());
        assertTrue(sensorCopy.hasHumidity());
    }
}
