package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertNotNull;

import com.zennolor.es.skym.mobile.model.SkymNotification;
import com.zennolor.jp.hems.app.data.entity.home.TimelineData;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AppSettings;
import app.navigation.GuidePage;
import app.navigation.MelvoZoNavigation;

/**
 * Pushes into the Comfort tab: a device notice opens the device's control screen, a scene notice
 * (sent on from another tab) opens the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToTabTest extends ComfortTabTestBase {

    @Test
    public void devicePushOpensTheDeviceControl() {
        String aircon = servers.app().nodeIds().get(0);
        SkymNotification push = new SkymNotification();
        push.setAlert("Eco mode");
        push.setNoticeId("push-1");
        push.setOption("type:app\tdist:DISP_3140\tprotocolType:4\tidentificationNumNode:" + aircon.substring(4, 38)
                + "\teoj:" + aircon.substring(72, 78));
        TimelineData data = TimelineData.buildFromSkymNotification(push);
        assertNotNull(data);
        // A push tapped while the app starts: the main screen hands it to the tab that takes it.
        AppSettings.getInstance(context).getAppData().pendingPush = data;

        openComfortThroughPush();
        DeviceControlFragment control = awaitPage(DeviceControlFragment.class);
        awaitText(control.getView(), "Air conditioner");
    }

    @Test
    public void scenePushFromAnotherTabOpensTheScene() {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        new MelvoZoNavigation().setGoalPageWithPayload(GuidePage.MelvoZoOutsideScene, new NoticeRecord(1))
                .startNavigation(activity.getTabFragment());
        DeviceBulkSceneFragment scene = awaitPage(DeviceBulkSceneFragment.class);
        awaitText(scene.getView(), "Going out");
    }
}
