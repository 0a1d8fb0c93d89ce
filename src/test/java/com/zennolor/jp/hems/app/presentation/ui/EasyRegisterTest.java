/*
 * Drives the easy-register sign-up from end to end against the servers from StartDriver, whose hit
 * and call counters show which server paths the app reached. sendEasyForm takes the app from
 * launch to a sent form. registerOnPage acts out the account registration page by posting to it
 * over HTTP and handing the redirect back to the page's WebViewClient. endsRegisteredAtTheTabs
 * checks how the sign-up ends. Each test reads the counters before acting and compares differences
 * afterwards, so hits left by earlier tests don't count.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.setting.RemovalCodeResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.MainAuthLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.RegistPhoneLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.RegistRemovalLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.UserDeselectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import analytics.AppSettings;
import analytics.UserInfoStore;
import stub.server.StandInServers;

/**
 * The easy register: a sign-up with a controller finds it on the home network (SSDP), the form
 * asks its password, checks it on the controller's page (digest), checks the controller's
 * account at the certificate server (its registration page when not registered yet) and lists
 * the controller's users: the views behind that list go on with the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyRegisterTest {

    /**
     * Unlike StartDriver's click, this asserts that performClick returned true, so a view with no
     * click listener fails here and not at a later step.
     */
    private static void click(MainActivity main, int id) {
        assertTrue(StartDriver.screenView(main).findViewById(id).performClick());
        StartDriver.idle();
    }

    /** From the launcher to the easy register form, filled in and sent. */
    private static MainActivity sendEasyForm(StandInServers servers, String code) {
        // Takes upper_button_container where AppStart takes the lower one. It then waits for the
        // password row to become VISIBLE, the sign that the controller was found.
        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        click(main, R.id.button_slideshow_skip);
        click(main, R.id.upper_button_container);
        click(main, R.id.policy_agree);
        MainAuthLayout form = (MainAuthLayout) StartDriver.screenView(main);
        View password = form.findViewById(R.id.auth_user_aiseg_password_container);
        StartDriver.await("controller found", () -> password.getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.main_auth_code_edit)).setText(code);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("den");
        ((EditText) form.findViewById(R.id.auth_user_aiseg_id)).setText(servers.controller().password());
        assertHelpWords(form, R.id.main_auth_code_help_button, R.id.aiseg_user_name_help_button, R.id.aiseg_user_password_help_button);
        click(main, R.id.main_auth_button);
        return main;
    }

    /** The registration page the form opened, sent as its browser does; its end goes back to the app. */
    private static void registerOnPage(MainActivity main) throws IOException {
        // The fragment is found by its class name used as its tag. The array lets the polling
        // lambda keep the match, and the wait also needs the fragment's view, since the WebView is
        // read from it.
        WebViewFragment[] page = new WebViewFragment[1];
        StartDriver.await("registration page", () -> (page[0] = (WebViewFragment) main.getSupportFragmentManager()
                .findFragmentByTag(WebViewFragment.class.getName())) != null && page[0].getView() != null);
        WebView web = page[0].getView().findViewById(R.id.webview);
        // Posts an empty body to the URL the WebView last loaded, with redirects off so that the
        // 302 and its Location header can be read. shouldOverrideUrlLoading returning true means
        // the app handled that Location itself instead of loading it.
        HttpURLConnection post = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().close();
        assertEquals(302, post.getResponseCode());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, post.getHeaderField("Location")));
        StartDriver.idle();
    }

    /** A user of the controller registered from another phone; this phone is new. */
    private static String otherPhoneRegistered() {
        // registerNewUser creates a user on the servers. Setting IS_REGISTED_HEMS_AUTH to "0"
        // afterwards makes this phone's own settings read as unregistered.
        String userId = StartDriver.registerNewUser();
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance(app).putSetting(app, AppSettings.SettingKey.IS_REGISTED_HEMS_AUTH, "0", true);
        return userId;
    }

    /** Each help button of the form shows its word and opens its help. */
    private static void assertHelpWords(View form, int... buttons) {
        // The parent of each button must show exactly one text, Help, so the word sits beside the
        // button in the same container, and the click must reach a listener.
        for (int button : buttons) {
            assertEquals(List.of("Help"), StartDriver.texts((View) form.findViewById(button).getParent()));
            assertTrue(form.findViewById(button).performClick());
            StartDriver.idle();
        }
    }

    /** The sign-up ends registered, for the user given, at the main screen. */
    private static void endsRegisteredAtTheTabs(MainActivity main, String userId) {
        // Answers the club question with image_button_notentry, then checks that the stored member
        // user id equals the expected id, which shows which registration the phone took over.
        StartDriver.await("club question", () -> StartDriver.screenView(main) instanceof SpsRegistConfirmLayout);
        click(main, R.id.image_button_notentry);
        assertTrue(StartDriver.awaitTabs(main).getView().isShown());
        assertTrue(AppSettings.isHemsAuthRegistered());
        assertEquals(userId, new UserInfoStore(RuntimeEnvironment.getApplication()).getUserConfig().getMemberUserId());
    }

    @Test
    public void controllerAccountRegisteredOnItsPageLeadsToItsUsersAndOnToTheTabs() throws IOException {
        StandInServers servers = StartDriver.servers();
        otherPhoneRegistered();
        // The counters are read before sending: the LAN page index.cgi must then have at least one
        // more hit, and the account check exactly two more.
        int pages = servers.hits("lan", "index.cgi");
        int checks = servers.hits("cert", "account_reg/check/Phems_life");
        MainActivity main = sendEasyForm(servers, "0901111");
        registerOnPage(main);
        StartDriver.await("users of the controller", () -> StartDriver.screenView(main) instanceof UserDeselectLayout);
        assertTrue(servers.hits("lan", "index.cgi") > pages);
        // Checked once before the registration page and once after it.
        assertEquals(checks + 2, servers.hits("cert", "account_reg/check/Phems_life"));
        // Continuing from the user list must insert the phone's info exactly once before the club
        // question appears.
        int inserts = servers.hits("cert", "mobile_info/insert/Phems_life");
        click(main, R.id.continue_select_button);
        StartDriver.await("club question", () -> StartDriver.screenView(main) instanceof SpsRegistConfirmLayout);
        assertEquals(inserts + 1, servers.hits("cert", "mobile_info/insert/Phems_life"));
        click(main, R.id.image_button_notentry);
        assertTrue(StartDriver.awaitTabs(main).getView().isShown());
    }

    @Test
    public void usersWithoutPhonesAskTheNicknameAndRegisterThePhoneForTheFirst() throws IOException {
        StandInServers servers = StartDriver.servers();
        // With setOtherUsers(null, 1), the test expects the nickname screen and a registration
        // that ends as other-user1.
        servers.setOtherUsers(null, 1);
        MainActivity main = sendEasyForm(servers, "0902222");
        registerOnPage(main);
        StartDriver.await("nickname", () -> StartDriver.screenView(main) instanceof RegistPhoneLayout);
        View form = StartDriver.screenView(main);
        assertHelpWords(form, R.id.phone_registration_nickname_help_button);
        ((EditText) form.findViewById(R.id.phone_registration_nickname_edit)).setText("Grandpa");
        click(main, R.id.regist_button);
        endsRegisteredAtTheTabs(main, "other-user1");
    }

    @Test
    public void allUsersDeletedMovesTheEarlierRegistrationNamedByItsRemovalCode() throws IOException {
        StandInServers servers = StartDriver.servers();
        // With setOtherUsers(null, 0), the flow takes the user list's delete-all path. The removal
        // code is requested after otherPhoneRegistered, so it names that earlier registration, and
        // the phone must end as that user.
        servers.setOtherUsers(null, 0);
        // The old phone's removal code, as its drawer issues it.
        String earlier = otherPhoneRegistered();
        String code = ((RemovalCodeResult) StartDriver.request(ApiRequest.REQUEST_REMOVAL_CODE, null).payload).getRemovalCode();
        MainActivity main = sendEasyForm(servers, "0903333");
        registerOnPage(main);
        StartDriver.await("users of the controller", () -> StartDriver.screenView(main) instanceof UserDeselectLayout);
        // all_delete_button leads to the removal-code form, and rlEruguo sends the code typed into
        // it.
        click(main, R.id.all_delete_button);
        View form = StartDriver.screenView(main);
        assertTrue(form instanceof RegistRemovalLayout);
        assertHelpWords(form, R.id.img_button_help);
        ((EditText) form.findViewById(R.id.edit_regist_number)).setText(code);
        click(main, R.id.rlEruguo);
        endsRegisteredAtTheTabs(main, earlier);
    }
}
