/*
 * Signs up through StartDriver up to the club question and closes it, then sends GetConsent
 * directly with StartDriver.request to check that the server no longer reports a version-up. After
 * that it closes the app and starts again from the launcher, checking that this start ends on the
 * tabs with no sign-up view.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static com.zennolor.jp.hems.app.presentation.ui.StartDriver.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.auth.GetConsent;
import com.zennolor.jp.hems.app.data.network.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The usage policy agreed during sign-up is sent (SetConsent) once the phone is registered, so
 * the next start goes to the tabs without asking again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpConsentTest {

    @Test
    public void policyAgreedAtSignUpIsSentAndNotAskedAgain() {
        StartDriver.servers();
        MainActivity main = StartDriver.signUpToClubQuestion("hall", "consent-" + System.nanoTime());
        // The same tap SignUpTest makes to close the club question and end the sign-up.
        click(main, R.id.image_button_notentry);
        StartDriver.awaitTabs(main);

        GetConsent consent = (GetConsent) StartDriver.request(ApiRequest.REQUEST_GET_CONSENT, null).payload;
        assertFalse(consent.isVersionUp());

        StartDriver.closeApp();
        MainActivity again = StartDriver.start(StartDriver.launcherIntent());
        // Waits until either a sign-up view or the tab host exists, so the next check cannot pass
        // only because nothing has shown yet.
        StartDriver.await("consent check", () -> StartDriver.screenView(again) != null || again.getTabFragment() != null);
        assertNull(StartDriver.screenView(again));
        assertTrue(StartDriver.awaitTabs(again).getView().isShown());
    }
}
