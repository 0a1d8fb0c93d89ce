package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LifeTabTestBase;

import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the settings drawer of the main screen against the stand-in servers.
 */
public abstract class DrawerTestBase extends LifeTabTestBase {

    /** Opens the main screen and its drawer: the settings menu shows. */
    protected SettingMenuFragment openDrawer() {
        TabFragment tab = openMain();
        tab.openDrawer();
        idle();
        SettingMenuFragment menu = (SettingMenuFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingMenuFragment.class.toString());
        assertNotNull(menu);
        // The menu's loads end first: a page opened over them joins their node list request, and
        // that request fails for all if its load is cut off while it logs in.
        await(() -> !menu.isProgressShowing());
        return menu;
    }

    /** Clicks the menu row whose tag is the button id, as the user does. */
    protected void clickEntry(SettingMenuFragment menu, int buttonId) {
        View row = findByTag(menu.getView(), buttonId);
        assertNotNull("no menu row " + Integer.toHexString(buttonId), row);
        row.performClick();
        idle();
    }

    /** Waits for the shown question with the message, and returns it. */
    protected AlertDialog awaitQuestion(int messageId) {
        String message = context.getString(messageId);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's button, which shows with its word. */
    protected static void tap(AlertDialog dialog, int which) {
        Button button = dialog.getButton(which);
        assertTrue("no button " + which, button.isShown() && button.getText().length() > 0);
        button.performClick();
        idle();
    }

    /** The user presses the back key while the dialog shows. */
    protected static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Whether a progress window shows. */
    protected static boolean progressShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    private static View findByTag(View view, int id) {
        if (Integer.valueOf(id).equals(view.getTag()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByTag(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
