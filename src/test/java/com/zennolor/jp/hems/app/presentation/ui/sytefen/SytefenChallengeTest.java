package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.PricePicker;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenChallengeThisMonthLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Advice tab, savings challenge (job 6): this month's card and reference values from
 * GetChallengeInfo, the target price set in its dialog (SetChallengeInfo), and the day graph.
 */
@RunWith(RobolectricTestRunner.class)
public class SytefenChallengeTest {

    @Test
    public void targetPriceIsSetAndTheMonthIsShownAgainstIt() {
        AdviceTab tab = AdviceTab.open();
        SytefenChallengeFragment challenge = tab.openMessage("Challenge: lower the bill", SytefenChallengeFragment.class);
        // In the month's first week last month's result comes before this month.
        Calendar today = Calendar.getInstance();
        int first = today.get(Calendar.DAY_OF_MONTH) <= 7 ? 1 : 0;
        HomeTabDriver.await("this month", () -> challenge.mContentContainer.getChildCount() == first + 1);
        SytefenChallengeThisMonthLayout month = (SytefenChallengeThisMonthLayout) challenge.mContentContainer.getChildAt(first);
        // The month's card takes the page's room above the favourite footer.
        AdviceTab.assertShownAboveFooter(challenge.getView(), month);
        // Last month's and last year's bills.
        assertTrue(challenge.mReferenceInfoLastMonthValueTextView.getText().toString().matches("[1-9][0-9,]*"));
        assertTrue(challenge.mReferenceInfoLastYearValueTextView.getText().toString().matches("[1-9][0-9,]*"));
        // In its last five days the month has ended without a target.
        if (today.get(Calendar.DAY_OF_MONTH) > today.getActualMaximum(Calendar.DAY_OF_MONTH) - 5) {
            assertEquals(View.VISIBLE, month.findViewById(R.id.layout_header_could_not_challenge).getVisibility());
            return;
        }
        // No target yet: the set-target button.
        assertEquals(View.VISIBLE, month.findViewById(R.id.layout_header_not_targetting).getVisibility());

        month.findViewById(R.id.view_taget_change_button).performClick();
        HomeTabDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker starts at last month's target, here none (never set): its lowest row, in 1,000-yen rows; OK sets it.
        PricePicker picker = dialog.findViewById(R.id.target_price_number_picker);
        assertEquals("1,000 yen", picker.getDisplayedValues()[picker.getValue()]);
        assertEquals("50,000 yen", picker.getDisplayedValues()[picker.getMaxValue()]);
        assertEquals(49, picker.getMaxValue());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        HomeTabDriver.await("target set", () -> challenge.mContentContainer.getChildCount() == first + 1
                && challenge.mContentContainer.getChildAt(first) != month
                && challenge.mContentContainer.getChildAt(first).findViewById(R.id.layout_header_targetting).getVisibility() == View.VISIBLE);
        View target = challenge.mContentContainer.getChildAt(first);
        assertEquals(challenge.getString(R.string.format_yen_bracket, "1,000"),
                ((TextView) target.findViewById(R.id.text_header_targetting_electricity_charges)).getText().toString());
        // The day graph of this month.
        assertTrue(((android.view.ViewGroup) target.findViewById(R.id.challenge_this_month_body_container)).getChildCount() > 0);

        // The highest target: the month's forecast stays well under it.
        target.findViewById(R.id.view_taget_change_link).performClick();
        HomeTabDriver.idle();
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker highest = change.findViewById(R.id.target_price_number_picker);
        highest.setValue(highest.getMaxValue());
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTabDriver.await("well under the target", () -> challenge.mContentContainer.getChildAt(first) != target
                && challenge.getString(R.string.sytefen_challenge_this_month_message_3).equals(((TextView) challenge.mContentContainer.getChildAt(first)
                        .findViewById(R.id.text_header_targetting_message)).getText().toString()));
    }
}
