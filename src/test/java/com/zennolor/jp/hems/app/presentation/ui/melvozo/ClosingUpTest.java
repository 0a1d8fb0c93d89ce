package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.MelvoZoFragmentBinding2;

/**
 * Closing-up: the third tab lists the sensors and the lock; its alarm set screen arms them all
 * with the On and send buttons, and the tab then shows the alarm on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosingUpTest extends ComfortTabTestBase {

    @Test
    public void alarmSetArmsEverySensorAndLock() {
        MelvoZoScreenFragment comfort = openComfort();
        // The first tab has loaded (as a user sees it) before the closing-up tab is chosen: the
        // first tab's loads, cut off by the tab change, share the node list request with the
        // closing-up tab and could hand it their failure.
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        showComfortTab(comfort, 2);
        awaitText(comfort.getView(), "Alarm set");
        awaitText(comfort.getView(), "Front door lock");
        awaitText(comfort.getView(), "Living window");

        tap(comfort.getView(), "Alarm set");
        HouchiControlFragment houchi = awaitPage(HouchiControlFragment.class);
        awaitText(houchi.getView(), "Bedroom window");
        MelvoZoFragmentBinding2 binding = DataBindingUtil.getBinding(houchi.getView());
        binding.descriptionText.performClick();
        idle();
        binding.actionText.performClick();
        idle();
        awaitText(houchi.getView(), "Alarm on");

        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        await(() -> texts(comfort.getView()).contains("On"), () -> texts(comfort.getView()).toString());
    }
}
