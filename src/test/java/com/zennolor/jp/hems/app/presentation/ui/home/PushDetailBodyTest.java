/*
 * Delivers a push carrying a scene id to FCMListenerService, opens the PushActivity that it
 * starts, and taps the popup's more button. It then searches the shown dialogs for the one holding
 * neighborhood_popup_text and checks that its body is the alert text followed by a newline.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.PushActivity;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A scene-result push arriving while the home tab shows: its notice popup's details open the
 * home tab's notice dialog, whose body is the text the push brought.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDetailBodyTest {

    @Test
    public void detailsShowThePushedText() {
        HomeTabDriver home = HomeTabDriver.start();
        Map<String, String> data = new HashMap<>();
        // A noticeId built from System.nanoTime, so it differs on each run.
        data.put("noticeId", "n" + System.nanoTime());
        data.put("alert", "Going out scene ran");
        data.put("badge", "1");
        data.put("sound", "default");
        // Same tab-separated key:value form as other pushes, with a sceneId pair added.
        data.put("optionValue", "type:popup\tdist:DISP_3180\tsceneId:1");
        Robolectric.buildService(FCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("push@stand-in").setData(data).build());

        Intent next = shadowOf(home.main).getNextStartedActivity();
        Robolectric.buildActivity(PushActivity.class, next).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_more_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // A one-element array lets the lambda store the found view, because a local variable it
        // captures must be effectively final.
        TextView[] body = {null};
        HomeTabDriver.await("notice dialog", () -> {
            // getShownDialogs also returns dialogs shown earlier, so isShowing filters them out;
            // the last match wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.neighborhood_popup_text) != null) {
                    body[0] = d.findViewById(R.id.neighborhood_popup_text);
                }
            }
            return body[0] != null;
        });
        // The body is the alert text plus a trailing newline.
        assertEquals("Going out scene ran\n", body[0].getText().toString());
    }
}
