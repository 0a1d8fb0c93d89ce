/*
 * Builds FCM data messages by hand and delivers them straight to a newly created
 * FCMListenerService, then inspects what followed. When the app is closed, the test looks at the
 * posted notifications and the intents inside their content PendingIntents, starting those intents
 * as a tap would. When MainActivity is on screen, it looks at the next activity started. Each test
 * first starts StartDriver's servers and a registered app. assertEcoTabShown is the shared final
 * check that the notice reached the eco tab.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.circuithistory.EcoTopFragment;

/**
 * A push from the cloud: FCMListenerService shows a notification that starts the app, or, while
 * the app is on screen, PushActivity; either way the notice reaches the tab that handles it
 * through NoticeDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** An overuse notice: the eco tab handles it. */
    private static RemoteMessage overuseMessage() {
        // The option value is tab-separated key:value pairs; the second message in
        // olderOfTwoNotificationsStartsAppOnItsOwnNotice differs in both type and dist and, per
        // its comment, is a home-tab notice.
        return message("Power use is high right now", "type:app\tdist:DISP_1010");
    }

    private static RemoteMessage message(String alert, String option) {
        Map<String, String> data = new HashMap<>();
        // System.nanoTime gives each message its own noticeId, so two messages sent in one test
        // are distinct notices.
        data.put("noticeId", "n" + System.nanoTime());
        data.put("alert", alert);
        data.put("badge", "1");
        data.put("sound", "default");
        data.put("optionValue", option);
        return new RemoteMessage.Builder("push@stand-in").setData(data).build();
    }

    private static FCMListenerService service() {
        // Each call builds and creates a new service instance, so onCreate has run before
        // onMessageReceived is called.
        return Robolectric.buildService(FCMListenerService.class).create().get();
    }

    /** The eco tab shows (its root, or the page it opened for the notice). */
    private static void assertEcoTabShown(MainActivity main) {
        View ecoButton = main.getTabFragment().getView().findViewById(R.id.tab_button_eco);
        // On timeout, the error is rethrown with the fragment being shown and the pending push in
        // the app data, so a failure shows where the notice ended up.
        try {
            StartDriver.await("eco tab", ecoButton::isSelected);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", showing " + main.getTabFragment().getCurrentFragment()
                    + ", pending " + analytics.AppSettings.getInstance(main).getAppData().pendingPush);
        }
        // The tag looked up is EcoTopFragment.class.toString(), so this only finds the page if the
        // tab fragment registered it under that same string.
        assertTrue(main.getTabFragment().findFragmentByTag(EcoTopFragment.class.toString()) != null);
    }

    @Test
    public void notificationStartsAppOnTheNoticesTab() {
        StartDriver.servers();
        StartDriver.startRegistered();
        // The app is closed: the push becomes a notification.
        StartDriver.closeApp();

        // The message is handed to the service directly; no Firebase delivery is involved.
        service().onMessageReceived(overuseMessage());

        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // getSavedIntent returns the intent the PendingIntent wraps; the tap is reproduced by
        // starting that intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // A tap restarts the app through StartupActivity, not by going straight to MainActivity.
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());

        MainActivity main = StartDriver.start(tap);
        // The tab fragment must be up before assertEcoTabShown reads its eco button.
        StartDriver.awaitTabs(main);
        assertEcoTabShown(main);
    }

    @Test
    public void olderOfTwoNotificationsStartsAppOnItsOwnNotice() {
        StartDriver.servers();
        StartDriver.startRegistered();
        StartDriver.closeApp();

        service().onMessageReceived(overuseMessage());
        // A later notice of another kind, which the home tab handles.
        service().onMessageReceived(message("It is hot in the living room", "type:popup\tdist:DISP_0040"));

        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(2, notifications.size());
        // The older notification is picked by its text rather than by list position.
        // findFirst().get() throws if no notification carries that text.
        Notification older = notifications.stream().filter(n -> "Power use is high right now".equals(
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();

        MainActivity main = StartDriver.start(shadowOf(older.contentIntent).getSavedIntent());
        StartDriver.awaitTabs(main);
        // Although the later home-tab notice was posted last, the older notification's intent
        // still leads to its own eco notice.
        assertEcoTabShown(main);
    }

    @Test
    public void pushWhileOnScreenShowsPushActivityThenTheNoticesTab() {
        StartDriver.servers();
        MainActivity main = StartDriver.startRegistered();
        // Precondition: with the home screen in front, the push goes to PushActivity instead of
        // becoming a notification.
        assertTrue(main.isHomeScreenShown());

        service().onMessageReceived(overuseMessage());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), next.getComponent().getClassName());
        // PushActivity is built from the exact intent the service started; setup runs it through
        // create, start and resume, so its dialog is shown.
        PushActivity push = Robolectric.buildActivity(PushActivity.class, next).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Power use is high right now",
                ((android.widget.TextView) dialog.findViewById(R.id.notice_body_text)).getText().toString());

        dialog.findViewById(R.id.notice_more_button).performClick();
        // Advances the main looper's clock by 300 ms, so tasks the button posted with a delay of
        // up to that long run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(push.isFinishing());
        assertEcoTabShown(main);
    }
}
