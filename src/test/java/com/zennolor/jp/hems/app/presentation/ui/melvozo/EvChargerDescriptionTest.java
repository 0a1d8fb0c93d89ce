/*
 * Robolectric test that opens the comfort tab's device control, taps the EV charger row and checks
 * its control page. The settings list must show every row unclipped, and the description area must
 * hold exactly the three charger sentences.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The EV charger's control screen describes what the app can do with an EV charger.
 */
@RunWith(RobolectricTestRunner.class)
public class EvChargerDescriptionTest extends ComfortTabTestBase {

    @Test
    public void evChargerControlShowsChargerDescriptions() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        scrollTo(comfort.getView(), "EV charger / Garage");
        tap(comfort.getView(), "EV charger / Garage");
        DeviceControlFragment control = awaitPage(DeviceControlFragment.class);
        // The charger's settings list shows its rows.
        android.widget.ListView settings = control.getView().findViewById(R.id.propertyListView);
        // The list fills after the page opens, so wait for rows, then idle so layout gives real
        // child counts and heights.
        await(() -> settings.getCount() > 0);
        idle();
        // Assumes rows share the first row's height: e.g. 4 rows of 120 px need a list at least
        // 480 px tall.
        assertTrue(settings.getHeight() + " px, " + settings.getChildCount() + " rows shown of " + settings.getCount(),
                settings.getChildCount() == settings.getCount() && settings.getHeight() >= settings.getChildAt(0).getHeight() * settings.getCount());
        View descriptions = control.getView().findViewById(R.id.descriptionTextContainer);
        awaitText(descriptions, "Charging");
        assertEquals(List.of("Charging starts when the car is plugged in.",
                "Charging can be stopped and started again from the app.",
                "The charging time limit is set on the charger."), nonEmpty(texts(descriptions)));
    }

    /**
     * Blank text views in the container are dropped, keeping order, so only real sentences are
     * compared.
     */
    private static List<String> nonEmpty(List<String> texts) {
        return texts.stream().filter(t -> !t.isEmpty()).toList();
    }
}
