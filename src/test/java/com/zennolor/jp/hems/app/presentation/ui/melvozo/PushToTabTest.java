package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushes into the Comfort tab, as the cloud sends them while the app is closed: the notification
 * tapped starts the app, and a device notice opens the device's control screen; a scene result
 * notice shows its detail on the home tab, whose link opens the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToTabTest extends ComfortTabTestBase {

    /** The push arrives while the app is closed and its notification is tapped. */
    private void startFromPush(String alert, String option) {
        StartDriver.startRegistered();
        StartDriver.closeApp();
        Map<String, String> data = new HashMap<>();
        data.put("noticeId", "n" + System.nanoTime());
        data.put("alert", alert);
        data.put("badge", "1");
        data.put("sound", "default");
        data.put("optionValue", option);
        Robolectric.buildService(FCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("push@stand-in").setData(data).build());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        Intent tap = shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
        activity = StartDriver.start(tap);
        StartDriver.awaitTabs(activity);
    }

    @Test
    public void devicePushOpensTheDeviceControl() {
        String aircon = servers.app().nodeIds().get(0);
        startFromPush("Eco mode", "type:app\tdist:DISP_3140\tprotocolType:4\tidentificationNumNode:" + aircon.substring(4, 38)
                + "\teoj:" + aircon.substring(72, 78));

        DeviceControlFragment control = awaitPage(DeviceControlFragment.class);
        awaitText(control.getView(), "Air conditioner");
    }

    @Test
    public void scenePushOpensTheScene() {
        startFromPush("Going out ran", "type:popup\tdist:DISP_3180\tsceneId:1");

        // The home tab shows the notice; its link goes on to the scene.
        noticeLink().performClick();
        idle();

        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Going out");
    }

    @Test
    public void temperatureWatchPushLinksTheAirQuality() {
        startFromPush("It is hot in the living room", "type:popup\tdist:DISP_0040");

        // The watch notice's link says where it goes, and goes there.
        TextView link = noticeLink();
        assertEquals("See air quality", link.getText().toString());
        link.performClick();
        idle();
        awaitText(awaitPage(MelvoZoScreenFragment.class).getView(), "Living room");
    }

    /** The link of the notice the home tab shows. */
    private static TextView noticeLink() {
        TextView[] link = {null};
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.neighborhood_popup_button_cancel) != null) {
                    link[0] = d.findViewById(R.id.neighborhood_popup_button_cancel);
                }
            }
            return link[0] != null && link[0].isShown();
        });
        userPause();
        return link[0];
    }
}
