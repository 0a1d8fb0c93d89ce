package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.assertTakesRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.util2.HemsUtils;

/**
 * The appliance monitor lists the circuits the household's heat pump water heater and refrigerator
 * are linked to, each watched without a disorder.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceMonitorListsTest extends LifeTabTestBase {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void bothListsShowTheLinkedCircuits() {
        ApplianceMonitorFragment page = openMenuItem("Left on while out", R.id.menu_lower_area, ApplianceMonitorFragment.class);
        ViewGroup waterHeater = page.getView().findViewById(R.id.appliance_monitoring_ecocute_circuit_container);
        ViewGroup refrigerator = page.getView().findViewById(R.id.appliance_monitoring_refrigerator_circuit_container);
        await(() -> refrigerator.getChildCount() > 0);

        // Each row: the circuit's name (as the row writes it), its state, then its graph's days and hours.
        String watched = context.getString(R.string.appliance_monitoring_forgot_other_text);
        String separator = context.getString(R.string.common_nodata_value);
        List<String> shown = texts(waterHeater);
        assertEquals(List.of(HemsUtils.circuitDisplayName(context, "ct6", separator), watched), shown.subList(0, 2));
        shown = texts(refrigerator);
        assertEquals(List.of(HemsUtils.circuitDisplayName(context, "ct7", separator), watched), shown.subList(0, 2));
        // The rows take room, one under another, their graphs drawn with their hours.
        for (int i = 0; i < refrigerator.getChildCount(); i++) {
            assertTakesRoom(refrigerator.getChildAt(i));
            assertGraphLaidOut(refrigerator.getChildAt(i).findViewById(R.id.dataView));
        }
        assertTrue(windowTop(refrigerator) >= windowTop(waterHeater) + waterHeater.getHeight() && waterHeater.getHeight() > 0);
    }

    @Test
    public void graphsShowTheCircuitsUseOverTwoDays() {
        ApplianceMonitorFragment page = openMenuItem("Left on while out", R.id.menu_lower_area, ApplianceMonitorFragment.class);
        ViewGroup refrigerator = page.getView().findViewById(R.id.appliance_monitoring_refrigerator_circuit_container);
        await(() -> refrigerator.getChildCount() > 0);

        // Each linked circuit's graph starts 48 hours before its latest half hour with the use there.
        Map<?, ?> graphs = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "refrigeratorAdapter"), "circuitDataMap");
        assertEquals(2, graphs.size());
        for (Object curve : graphs.values()) assertTrue(((double[]) curve)[0] > 0);
    }
}
