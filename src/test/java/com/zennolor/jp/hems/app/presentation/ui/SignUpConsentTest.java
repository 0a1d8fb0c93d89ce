package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.auth.GetConsent;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The usage policy agreed during sign-up is sent (SetConsent) once the phone is registered, so
 * the next start goes to the tabs without asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpConsentTest {

    private static void click(MainActivity main, int id) {
        assertTrue(StartDriver.screenView(main).findViewById(id).performClick());
        StartDriver.idle();
    }

    @Test
    public void policyAgreedAtSignUpIsSentAndNotAskedAgain() {
        StartDriver.servers();
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        click(main, R.id.button_slideshow_skip);
        click(main, R.id.lower_button_container);
        click(main, R.id.policy_agree);
        View form = StartDriver.screenView(main);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("hall");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText("consent-" + System.nanoTime());
        click(main, R.id.main_auth_button);
        StartDriver.await("club question", () -> StartDriver.screenView(main) instanceof SpsRegistConfirmLayout);
        click(main, R.id.image_button_notentry);
        StartDriver.awaitTabs(main);

        GetConsent consent = (GetConsent) StartDriver.request(ApiRequest.REQUEST_GET_CONSENT, null).payload;
        assertFalse(consent.isVersionUp());

        StartDriver.closeApp();
        MainActivity again = StartDriver.start(StartDriver.launcherIntent());
        StartDriver.await("consent check", () -> StartDriver.screenView(again) != null || again.getTabFragment() != null);
        assertNull(StartDriver.screenView(again));
        assertTrue(StartDriver.awaitTabs(again).getView().isShown());
    }
}
