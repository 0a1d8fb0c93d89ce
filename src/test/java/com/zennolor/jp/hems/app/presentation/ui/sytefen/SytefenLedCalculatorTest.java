package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Advice tab, LED calculator (job 7): the yearly saving of the bulbs and small bulbs replaced by
 * LEDs, counted with the plus and minus buttons, and how it is calculated.
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenLedCalculatorTest {

    /** A tap; the buttons ignore a second tap until the main looper has run. */
    private static void tap(SytefenElectricLaboFragment labo, int id) {
        labo.getView().findViewById(id).performClick();
        HomeTabDriver.idle();
    }

    @Test
    public void countsOfBulbsGiveTheYearlySaving() {
        AdviceTab tab = AdviceTab.open();
        SytefenElectricLaboFragment labo = tab.openMessage("LED calculator", SytefenElectricLaboFragment.class);
        assertEquals(labo.getString(R.string.menu_electric_labo), labo.titleTextView.getText().toString());
        assertEquals(labo.getString(R.string.common_back), ((TextView) labo.getView().findViewById(R.id.left_arrow)).getText().toString());
        assertEquals("0", labo.dealValueTextView.getText().toString());

        tap(labo, R.id.normal_led_plus_button);
        tap(labo, R.id.normal_led_plus_button);
        tap(labo, R.id.sub_led_plus_button);
        assertEquals("2", labo.normalLedValueTextView.getText().toString());
        assertEquals("1", labo.smallLedValueTextView.getText().toString());
        // 2 x 2,500 + 1 x 1,630 yen a year.
        assertEquals("6,630", labo.dealValueTextView.getText().toString());

        tap(labo, R.id.normal_led_minus_button);
        assertEquals("4,130", labo.dealValueTextView.getText().toString());

        tap(labo, R.id.calc_howto_button);
        Dialog howto = ShadowDialog.getLatestDialog();
        assertNotNull(howto);
        assertEquals(labo.getString(R.string.sytefen_msgs_6124),
                ((TextView) howto.findViewById(R.id.description_text)).getText().toString());
        howto.findViewById(R.id.close_button).performClick();
        HomeTabDriver.idle();

        // The back arrow returns to the advice tab.
        tap(labo, R.id.left_arrow);
        tab.driver.awaitPage(SytefenScreenFragment.class);
    }
}
