package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.AlarmSetModeFragmentBinding;

/**
 * Closing-up: the third tab lists the sensors and the lock; its alarm set screen arms them all
 * with the On and send buttons, and the tab then shows the alarm on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosingUpTest extends ComfortTabTestBase {

    /** On a phone's screen: each label with its value apart from it, and the alarm set page read and set by tapping. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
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
        // A label and its value, at the end of the line, do not run together ("Alarm setOff").
        TextView alarmLabel = findText(comfort.getView(), "Alarm set");
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        assertTrue("Alarm set " + gapAfterText(alarmLabel, ((View) alarmLabel.getParent()).findViewById(R.id.alarm_set_value_text_view)),
                gapAfterText(alarmLabel, ((View) alarmLabel.getParent()).findViewById(R.id.alarm_set_value_text_view)) >= gap);
        TextView window = findText(comfort.getView(), "Living window");
        assertTrue("Living window " + gapAfterText(window, ((View) window.getParent()).findViewById(R.id.closed_status_text_view)),
                gapAfterText(window, ((View) window.getParent()).findViewById(R.id.closed_status_text_view)) >= gap);

        tap(comfort.getView(), "Alarm set");
        HouchiControlFragment houchi = awaitPage(HouchiControlFragment.class);
        awaitText(houchi.getView(), "Bedroom window");
        AlarmSetModeFragmentBinding binding = DataBindingUtil.getBinding(houchi.getView());
        // Back, the title, the alarm's state, On and Send each in a place of their own.
        View back = boundView(binding, "mboundView4"), state = boundView(binding, "mboundView3");
        View title = houchi.getView().findViewById(R.id.frame_title_text);
        assertShownApart(back, title);
        assertShownApart(title, binding.descriptionText);
        assertShownApart(state, binding.descriptionText);
        assertShownApart(binding.descriptionText, binding.actionText);
        assertShownApart(findText(houchi.getView(), "Living window"), binding.actionText);
        tapOnScreen(binding.descriptionText);
        tapOnScreen(binding.actionText);
        awaitText(houchi.getView(), "Alarm on");

        pressBack();
        awaitPage(MelvoZoScreenFragment.class);
        await(() -> texts(comfort.getView()).contains("On"), () -> texts(comfort.getView()).toString());
    }
}
