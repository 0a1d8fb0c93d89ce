/*
 * Opens the Comfort tab's device list, taps the air cleaner's icon overlay and picks the default
 * icon in the chooser. It then waits for exactly one new SetUserNodeSceneIcon call, a return to
 * the Comfort page and both progress displays closed, and checks that no saved icon key ends in
 * /013501/.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertFalse;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The air cleaner's icon set back to the default is saved: "Saving…" closes on the Comfort tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AirCleanerIconTest extends ComfortTabTestBase {

    @Test
    public void defaultIconIsSavedAndTheSavingMessageCloses() {
        MelvoZoScreenFragment comfort = openComfort();
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        scrollTo(comfort.getView(), "Air cleaner");
        rowOf(comfort.getView(), "Air cleaner").findViewById(R.id.icon_image_overlay).performClick();
        idle();
        ImageSelectChooserFragment chooser = awaitPage(ImageSelectChooserFragment.class);
        // The save count is read before the tap, so the wait below demands exactly one new save.
        int saves = servers.app().calls("SetUserNodeSceneIcon");

        chooser.getView().findViewById(R.id.btn_edit_icon_select_from_default).performClick();
        idle();
        await(() -> servers.app().calls("SetUserNodeSceneIcon") == saves + 1 && currentPage() instanceof MelvoZoScreenFragment);
        await(() -> !chooser.isProgressShowing() && !comfort.isProgressShowing());
        assertFalse(servers.app().iconKeys().stream().anyMatch(k -> k.endsWith("/013501/")));
    }
}
