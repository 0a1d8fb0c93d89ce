/*
 * Drives a first-run sign-up from launch to the main screen under Robolectric with native
 * graphics, printing the visible texts of each screen and drawing the main window into a PNG.
 * start() follows the screens in a fixed order: after each next() click it calls show() on
 * whatever StartDriver.screenView returns, and two waits block until the club question and then
 * the tabs appear. show() and collect() only read the view tree. save() lays out and draws the
 * whole window into a bitmap of a fixed size.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.auth.customview.SpsRegistConfirmLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.StandInServers;

/**
 * The README's start command (not part of the test suite): starts the stand-in servers, starts
 * the app from its launcher activity as a new user does (splash, sign-up views, registration)
 * until the first main screen shows, prints what each screen shows and saves a picture of the
 * main screen as start-screen.png in the build directory (target/ unless -DbuildDir says
 * otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        StandInServers servers = StartDriver.servers();
        System.out.println("stand-in servers: certificate " + servers.certUrl() + ", app " + servers.appFrontUrl()
                + ", cloud " + servers.cloudUrl() + ", SSDP " + servers.ssdpAddress());

        MainActivity main = StartDriver.start(StartDriver.launcherIntent());
        show("sign-up", main);
        // The three clicks go skip, lower button container, policy agree, and each looks its id up
        // in the current screen view. The order must follow the screens: an id absent from the
        // current screen gives null, and performClick then throws.
        next(main, R.id.button_slideshow_skip);
        show("sign-up", main);
        next(main, R.id.lower_button_container);
        show("sign-up", main);
        next(main, R.id.policy_agree);
        // The fields are set directly on the EditText views. The user id takes the current time in
        // milliseconds, so it differs between runs.
        View form = StartDriver.screenView(main);
        ((EditText) form.findViewById(R.id.auth_user_name)).setText("my phone");
        ((EditText) form.findViewById(R.id.auth_user_id)).setText("user-" + System.currentTimeMillis());
        show("sign-up", main);
        next(main, R.id.main_auth_button);
        // The answer to the registration arrives after the click, so the test polls for the club
        // question layout instead of reading the screen at once.
        StartDriver.await("club question", () -> StartDriver.screenView(main) instanceof SpsRegistConfirmLayout);
        show("sign-up", main);
        // image_button_notentry answers the club question, and awaitTabs then waits for the main
        // screen.
        next(main, R.id.image_button_notentry);

        StartDriver.awaitTabs(main);
        show("main screen", main);
        // buildDir is a system property that defaults to the relative directory target, so the
        // path resolves against the working directory.
        File picture = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        save(main.getWindow().getDecorView(), picture);
        System.out.println("picture of the main screen: " + picture.getAbsolutePath());
    }

    /**
     * Clicks buttonId inside the current screen view and then lets pending work run, so the next
     * lookup sees the screen the click led to; a missing id throws a NullPointerException instead
     * of skipping the step.
     */
    private static void next(MainActivity main, int buttonId) {
        StartDriver.screenView(main).findViewById(buttonId).performClick();
        StartDriver.idle();
    }

    /**
     * Prints the label, the simple class name of the shown view and its texts, for example
     * "sign-up [X]: | first | second". When no screen view is set, it falls back to the window's
     * decor view.
     */
    private static void show(String what, MainActivity main) {
        View shown = StartDriver.screenView(main);
        if (shown == null) {
            shown = main.getWindow().getDecorView();
        }
        StringBuilder texts = new StringBuilder();
        collect(shown, texts);
        System.out.println(what + " [" + shown.getClass().getSimpleName() + "]:" + texts);
    }

    /**
     * Walks the tree depth first and appends the text of each visible TextView in tree order, each
     * prefixed with " | ". A view that is not shown is skipped with its whole subtree. An empty
     * EditText adds its hint instead, so an unfilled field still prints what it asks for, and
     * empty text or a null hint adds nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Renders root off-screen at 1080 by 1920 pixels. Measuring with EXACTLY specs and laying out
     * at (0,0) gives the tree that size whatever the emulated display is; draw then fills an
     * ARGB_8888 bitmap. PNG is lossless, so the quality of 100 has no effect.
     */
    private static void save(View root, File file) throws IOException {
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked, so a directory that can't be made surfaces as the
        // FileOutputStream exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
