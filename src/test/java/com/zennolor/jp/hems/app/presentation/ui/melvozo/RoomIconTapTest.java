package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Comfort → room list: a tap on a room's icon opens the icon chooser for that room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomIconTapTest extends ComfortTabTestBase {

    @Test
    public void roomIconTapOpensTheIconChooser() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();

        // The touch on the icon goes to the nearest enclosing view that takes a click.
        View icon = rowOf(comfort.getView(), "Living room").findViewById(R.id.room_icon);
        while (!icon.hasOnClickListeners()) {
            assertTrue("nothing takes a tap on the room icon", icon.getParent() instanceof View);
            icon = (View) icon.getParent();
        }
        userPause();
        icon.performClick();
        idle();
        awaitPage(ImageSelectChooserFragment.class);
    }
}
