package com.zennolor.jp.hems.app.presentation.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Home head card of the air quality: its text tells the dust/PM2.5 level and the smell level
 * the controller reports (the stand-in's air cleaner: levels 1 to 3 of 5 all day).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAirQualityCardTest {

    @Test
    public void airQualityCardTellsDustAndSmellLevels() {
        HomeTabDriver driver = HomeTabDriver.start();
        HomeScreenFragment home = driver.awaitPage(HomeScreenFragment.class);
        HomeTabDriver.await("home information", () -> home.homeInformation != null
                && home.mHeadContentsViewPager.getAdapter().getCount() == 6);

        // The user swipes to the last card.
        home.mHeadContentsViewPager.setCurrentItem(5, false);
        HeadContentCurrentAirQualityFragment[] card = new HeadContentCurrentAirQualityFragment[1];
        HomeTabDriver.await("air quality card", () -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HeadContentCurrentAirQualityFragment && f.getView() != null) {
                    card[0] = (HeadContentCurrentAirQualityFragment) f;
                }
            }
            return card[0] != null && card[0].mAirQualityTextView.getText().length() > 0;
        });
        assertEquals("Some dust and a slight smell", card[0].mAirQualityTextView.getText().toString());
    }
}
