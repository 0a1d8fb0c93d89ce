package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Comfort top opens on its air-quality tab, which shows the rooms the app server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTabTest extends ComfortTabTestBase {

    @Test
    public void comfortTopShowsRoomsOfTheAirQualityTab() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
    }

    /** The air cleaner's row shows its ratings and its control with its word; a tap opens the cleaner's control page. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void airCleanerRowControlOpensItsControlPage() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        scrollTo(comfort.getView(), "Air cleaner");
        // Its house dust, PM2.5 and smell ratings take room, each with its word.
        View row = rowOf(comfort.getView(), "Air cleaner");
        assertShownApart(row.findViewById(R.id.hooth), row.findViewById(R.id.pm_25), row.findViewById(R.id.smell));
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.List.of("House dust", "PM2.5", "Smell")));
        View control = row.findViewById(R.id.layout_control);
        assertTrue(control.isShown() + " " + control.getHeight(), control.isShown() && control.getHeight() > 0);
        assertTrue(texts(control).toString(), texts(control).contains("Device control"));
        userPause();
        control.performClick();
        idle();
        awaitText(awaitPage(DeviceControlFragment.class).getView(), "Cleaning mode");
    }
}
