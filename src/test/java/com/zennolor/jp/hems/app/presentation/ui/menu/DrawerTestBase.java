package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LifeTabTestBase;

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
