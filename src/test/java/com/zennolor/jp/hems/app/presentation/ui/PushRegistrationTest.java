package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The push token is asked for at every login (LoginCallback): FirebaseApp, started from the
 * manifest's FirebaseInitProvider with the option values of res/values/firebase.xml, hands out
 * FirebaseMessaging; the token request, which nothing here can answer, ends in the failure the
 * login's callback prints.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void tokenRequestAtLoginEndsInItsFailure() {
        StartDriver.servers();
        StartDriver.registerNewUser();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            StartDriver.start(StartDriver.launcherIntent());
            StartDriver.await("token failure", () -> printed.toString().contains("Failed in getting the token"));
        } finally {
            System.setErr(err);
            err.print(printed);
        }
        assertFalse(printed.toString().contains("FirebaseApp is not initialized"));
    }
}
