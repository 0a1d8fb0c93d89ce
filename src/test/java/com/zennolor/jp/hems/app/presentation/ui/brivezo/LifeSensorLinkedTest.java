package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertSame;


import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.brivezo.balloon.DeliveryBoxNoticeFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;
import app.brivezo.balloon.SensorLinkageAirConditionerSettingFragment;
import app.brivezo.balloon.WindowLockNoticeFragment;

/**
 * The sensor-linked item of the Life-support top (controller of type 2, the stand-in's default):
 * each line shows the stand-in's setting state and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeSensorLinkedTest extends LifeTabTestBase {

    /** Clicks a line of the sensor-linked item and waits for the screen it opens over the top. */
    private <T extends BaseFragment> T openLine(BriveZoScreenFragment life, int lineId, Class<T> cls) {
        life.getView().findViewById(R.id.assignMenuHost).findViewById(lineId).performClick();
        idle();
        T page = awaitPage(cls);
        assertSame(life, page.getParentScreen());
        return page;
    }

    private String lineState(BriveZoScreenFragment life, int lineId) {
        return texts(life.getView().findViewById(R.id.assignMenuHost).findViewById(lineId)).toString();
    }

    /** Job 9: the sensor-linked air conditioner line shows "set" and its screen names the linked room. */
    @Test
    public void sensorLinkedAirConOpens() {
        BriveZoScreenFragment life = openLife();
        // The line states come with the top's data, after the menu items show.
        await(() -> lineState(life, R.id.hems_app_menu_line1).contains(context.getString(R.string.top_text_setting)));
        SensorLinkageAirConditionerSettingFragment page = openLine(life, R.id.hems_app_menu_line1, SensorLinkageAirConditionerSettingFragment.class);
        awaitText(page.getView(), "Living room");
    }

    /** Job 10: window-lock notices. */
    @Test
    public void windowLockNoticeOpens() {
        WindowLockNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line2, WindowLockNoticeFragment.class);
    }

    /** Job 10: outing-scene notices. */
    @Test
    public void outingSceneNoticeOpens() {
        OutingSceneNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line3, OutingSceneNoticeFragment.class);
    }

    /** Job 10: delivery-box notices: off at the stand-in, so the line shows "not set". */
    @Test
    public void deliveryBoxNoticeOpens() {
        BriveZoScreenFragment life = openLife();
        await(() -> lineState(life, R.id.hems_app_menu_line4).contains(context.getString(R.string.top_text_unsetting)));
        DeliveryBoxNoticeFragment page = openLine(life, R.id.hems_app_menu_line4, DeliveryBoxNoticeFragment.class);
    }

    /** Job 10: home-coming-scene notices. */
    @Test
    public void homeComingSceneNoticeOpens() {
        HomeComingSceneNoticeFragment page = openLine(openLife(), R.id.hems_app_menu_line5, HomeComingSceneNoticeFragment.class);
    }
}
