/*
 * Drives a first-run sign-up from the launcher: skip the slideshow, press next, agree to the
 * policy, then fill in and send the auth form. Before starting, the servers are told the user
 * already has MAX_MOBILES other phones, and the SSDP address property is pointed at a bound
 * loopback UDP socket that never replies. The test counts the servers' hits on the delete and
 * insert endpoints before and after each step. This proves that exactly one delete happens before
 * the form returns, and that an insert follows the second send. servers.useAsDefault() runs in
 * finally, whether or not a step fails.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MobileRegistDeleteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

import stub.server.StandInServers;

/**
 * A sign-up with a controller the LAN search does not find: the form's user has as many phones
 * registered as a user may have, so one is deleted first, and the form shows again; then there
 * is room and the phone is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisteredPhonesTest {

    private static void click(MainActivity main, int id) {
        // Asserts that a click listener ran, then idles so the screen change takes effect before
        // the next step.
        assertTrue(StartDriver.screenView(main).findViewById(id).performClick());
        StartDriver.idle();
    }

    private static void sendForm(MainActivity main, String userId) {
        // The cast fails unless the auth form is the screen shown, so sendForm may only be called
        // while that form is up.
        MainAuthLayout form = (MainAuthLayout) StartDriver.screenView(main);
        ((EditText) form.findViewById(R.id.main_auth_code_edit)).setText("0904444");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText(userId);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("hall");
        click(main, R.id.main_auth_button);
    }

    @Test
    public void userWithTheMostPhonesDeletesOneAndTheFormShowsAgain() throws IOException {
        StandInServers servers = StartDriver.servers();
        // A nanoTime suffix gives each run its own user, so phones set for one run do not carry
        // into another.
        String userId = "phones-" + System.nanoTime();
        servers.setOtherPhones(userId, StandInServers.MAX_MOBILES);
        // No controller answers the search: the form stays the one with the user ID.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Port 0 makes the system choose a free port; the socket stays bound for the whole try
            // block, so the address has a listener that never answers.
            System.setProperty(StandInServers.SSDP_ADDRESS_PROPERTY, "127.0.0.1:" + silent.getLocalPort());
            MainActivity main = StartDriver.start(StartDriver.launcherIntent());
            click(main, R.id.button_slideshow_skip);
            click(main, R.id.upper_button_container);
            click(main, R.id.policy_agree);
            sendForm(main, userId);

            StartDriver.await("phones to delete", () -> StartDriver.screenView(main) instanceof MobileRegistDeleteLayout);
            ListView phones = StartDriver.screenView(main).findViewById(R.id.delete_listView);
            // The list must show exactly as many phones as the server limit.
            assertEquals(StandInServers.MAX_MOBILES, phones.getAdapter().getCount());
            // getChildAt(1) is the second row on screen, which is position 1 only while the list
            // is unscrolled.
            View row = phones.getChildAt(1);
            assertEquals("phone2", StartDriver.texts(row).get(1));
            phones.performItemClick(row, 1, phones.getItemIdAtPosition(1));
            // The delete count is taken before continuing, so the check after the form returns
            // demands exactly one more delete.
            int deletes = servers.hits("cert", "mobile_info/delete/Phems_life");
            click(main, R.id.delete_continue_button);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            StartDriver.await("form again", () -> StartDriver.screenView(main) instanceof MainAuthLayout);
            assertEquals(deletes + 1, servers.hits("cert", "mobile_info/delete/Phems_life"));
            // The insert count is taken before the form is sent again; the wait then ends once the
            // servers record a further insert.
            int inserts = servers.hits("cert", "mobile_info/insert/Phems_life");
            sendForm(main, userId);
            StartDriver.await("phone registered", () -> servers.hits("cert", "mobile_info/insert/Phems_life") > inserts);
        } finally {
            servers.useAsDefault();
        }
    }
}
