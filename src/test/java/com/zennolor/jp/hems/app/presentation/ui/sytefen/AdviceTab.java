package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenCategoryContentsLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

/**
 * The advice tab reached from the tab bar of a started app, and its all-messages page.
 */
final class AdviceTab {
    final HomeTabDriver driver;
    final SytefenScreenFragment screen;

    private AdviceTab(HomeTabDriver driver, SytefenScreenFragment screen) {
        this.driver = driver;
        this.screen = screen;
    }

    /** A started app with its advice tab shown, the all-messages page loaded. */
    static AdviceTab open() {
        HomeTabDriver driver = HomeTabDriver.start();
        driver.showTab(R.id.tab_button_advice);
        AdviceTab tab = new AdviceTab(driver, driver.awaitPage(SytefenScreenFragment.class));
        HomeTabDriver.await("categories", () -> tab.all() != null && tab.all().mSyteFenTopLayout != null
                && tab.all().mSyteFenTopLayout.getChildCount() == 2 + 4);
        return tab;
    }

    SytefenTabAllFragment all() {
        return (SytefenTabAllFragment) screen.getChildFragmentManager().findFragmentByTag(SytefenScreenFragment.TAB_ALL);
    }

    SytefenTabFavoritesFragment favorites() {
        return (SytefenTabFavoritesFragment) screen.getChildFragmentManager().findFragmentByTag(SytefenScreenFragment.TAB_FAVORITES);
    }

    /** The list of the n-th category section of the all-messages page. */
    ListView categoryList(int n) {
        return ((SytefenCategoryContentsLayout) all().mSyteFenTopLayout.getChildAt(2 + n)).getListView();
    }

    /** Taps the message of the all-messages page with the title and waits for the page it opens. */
    <T extends androidx.fragment.app.Fragment> T openMessage(String title, Class<T> page) {
        for (int n = 0; n < all().mSyteFenTopLayout.getChildCount() - 2; n++) {
            ListView list = categoryList(n);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                SytefenMessageModel message = (SytefenMessageModel) list.getAdapter().getItem(i);
                if (title.equals(message.getTitle())) {
                    View row = list.getAdapter().getView(i, null, list);
                    assertTrue(list.performItemClick(row, i, i));
                    return driver.awaitPage(page);
                }
            }
        }
        throw new AssertionError("no message " + title);
    }

    /**
     * A content page as drawn: the scroll view holding the shown view takes room (not 0 px high)
     * and shows it, and under it the favourite footer's star area spans the page, 48 dp high.
     */
    static void assertShownAboveFooter(View page, View shown) {
        View scroll = shown;
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        assertTrue("scroll view " + scroll.getWidth() + "x" + scroll.getHeight(), scroll.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue("not seen: " + shown, shown.getGlobalVisibleRect(seen) && seen.height() > 0);
        View area = page.findViewById(R.id.favorite_area);
        int[] scrollAt = new int[2], areaAt = new int[2];
        scroll.getLocationInWindow(scrollAt);
        area.getLocationInWindow(areaAt);
        assertEquals("star area's width", scroll.getWidth(), area.getWidth());
        assertEquals("star area's height", Math.round(48 * page.getResources().getDisplayMetrics().density), area.getHeight());
        assertTrue("star area under the content", areaAt[1] >= scrollAt[1] + scroll.getHeight());
    }
}
