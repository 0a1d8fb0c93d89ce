package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenCategoryContentsLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenRecommendItemView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Advice tab, all messages (job 1): the banner pager of the top messages, one list per category
 * from GetSyteFenTopInfo/GetSyteFenAllInfo, and a message opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenAllMessagesTest {

    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void allMessagesShowBannersAndCategoriesAndOpenAContent() {
        AdviceTab tab = AdviceTab.open();
        SytefenTabAllFragment all = tab.all();

        // Three top messages make the three banners; the first message is on page 1.
        assertEquals(3, all.mRecommendViewPager.getAdapter().getCount());
        assertEquals(1, all.mRecommendViewPager.getCurrentItem());
        // The reports category holds the weekly and the monthly report, under a name saying so.
        SytefenCategoryContentsLayout reports = (SytefenCategoryContentsLayout) all.mSyteFenTopLayout.getChildAt(2);
        assertEquals("Use reports", ((TextView) reports.getHeaderView().findViewById(R.id.footer_text)).getText().toString());
        ListView list = reports.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Weekly report", ((SytefenMessageModel) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Monthly report", ((SytefenMessageModel) list.getAdapter().getItem(1)).getTitle());
        // The favourites' edit button belongs to the other page.
        assertEquals(View.GONE, tab.screen.contextButton.getVisibility());

        // None of them is a blank; the banner of the first top message opens the weekly report.
        HomeTabDriver.await("banners", () -> all.mRecommendViewPager.getChildCount() == 3);
        SytefenRecommendItemView banner = null;
        for (int i = 0; i < all.mRecommendViewPager.getChildCount(); i++) {
            SytefenRecommendItemView view = (SytefenRecommendItemView) all.mRecommendViewPager.getChildAt(i);
            assertTrue(view.getMessageInfo().getTitle() != null);
            if (view.getMessageInfo() != null && "Weekly report".equals(view.getMessageInfo().getTitle())) {
                banner = view;
            }
        }
        assertEquals("Use reports", ((TextView) banner.findViewById(R.id.tv_category)).getText().toString());
        // The banner shown lies whole in the window (the splash stored the window's width).
        int[] at = new int[2];
        banner.findViewById(R.id.tv_category).getLocationInWindow(at);
        int window = banner.getRootView().getWidth();
        assertTrue(at[0] + " in " + window, at[0] >= 0 && at[0] + banner.getResources().getDimension(R.dimen.sytefen_recommend_item_width) <= window);
        assertEquals(tab.screen.getString(R.string.home_setting_button),
                ((TextView) tab.screen.getView().findViewById(R.id.header_rightBtn)).getText().toString());
        assertTrue(banner.findViewById(R.id.v_clickable_overlay).performClick());
        tab.driver.awaitPage(SytefenAnalysisReportWeeklyFragment.class);
    }

    @Test
    public void categoryMessageOpensItsScreen() {
        AdviceTab tab = AdviceTab.open();
        tab.openMessage("LED calculator", SytefenElectricLaboFragment.class);
    }

    @Test
    public void messagesServerErrorShowsTheErrorDialog() {
        HomeTabDriver driver = HomeTabDriver.start();
        driver.servers.app().failNext("GetSyteFenAllInfo", 500, "advice failed");
        driver.showTab(R.id.tab_button_advice);
        SytefenScreenFragment screen = driver.awaitPage(SytefenScreenFragment.class);
        // The error names the screen (DISP_0030) with its code.
        HomeTabDriver.await("error dialog", () -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                View text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
                if (text instanceof TextView && ((TextView) text).getText().toString().contains("DISP_0030")) {
                    return true;
                }
            }
            return false;
        });
        // No category is shown: only the banner pager and its indicator.
        SytefenTabAllFragment all = (SytefenTabAllFragment) screen.getChildFragmentManager().findFragmentByTag(SytefenScreenFragment.TAB_ALL);
        assertEquals(2, all.mSyteFenTopLayout.getChildCount());
    }
}
