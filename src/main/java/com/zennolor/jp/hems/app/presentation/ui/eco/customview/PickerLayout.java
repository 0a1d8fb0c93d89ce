/*
 * Parses a four-digit hour-and-minute payload string, loads it into a 24-hour time picker, and
 * reads the picker back into the public hour and minute fields when commitTime notifies the
 * listener. For pickers whose unit is 30, a time-change listener tracks the last reported state
 * and moves the picker's base hour by one when that state flips between 1 and 2.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.UITimePicker;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

public class PickerLayout extends BaseApiLayout {
    public int hour, minute;
    private int lastState;

    public PickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Moves the base hour back or forward when the state switches between 1 and 2.
    private void adjustHour(UITimePicker c, TimePicker tp, int h, int state) {
        // Only a change of state acts; a repeated state leaves both lastState and the hour alone.
        if (state != this.lastState) {
            if ((state == 1 && this.lastState == 2) ||
                    (state == 2 && this.lastState == 1)) {
                int i = state;
                this.lastState = state;
                if (i == 1) {
                    // Wraps at midnight: moving to state 1 from hour 0 gives 23, and moving to
                    // state 2 from hour 23 gives 0.
                    h = (h == 0) ? 23 : h - 1;
                } else {
                    h = (h == 23) ? 0 : h + 1;
                }
                c.setBaseHour(h);
            } else {
                // Any other change, such as 0 to 1, only records the new state and leaves the hour
                // alone.
                this.lastState = state;
            }
        }
    }

    @Override
    public void bindData() {
        String text = (String) payload;
        if (text != null) {
            try {
                // For "0930" this gives hour 9 and minute 30. A short or non-numeric string
                // throws, and the method returns before the picker or the base binding is touched;
                // a null payload keeps the previous fields.
                hour = Integer.parseInt(text.substring(0, 2));
                minute = Integer.parseInt(text.substring(2, 4));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        UITimePicker picker = (UITimePicker) findViewById(R.id.time);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setIs24HourView(true);
        picker.setBaseHour(hour);
        picker.setBaseMinute(minute);

        if (picker.getUnit() == 30) {
            // Seeds the state the first listener call is compared with: minute 30 gives 1, any
            // other minute gives 0.
            this.lastState = minute == 30 ? 1 : 0;
            picker.setOnTimeChangedListener((v, h, state) -> adjustHour(picker, v, h, state));
        }

        super.bindData();
    }

    public void commitTime() {
        if (this.listener != null) {
            // Runs only with a listener set, so without one the fields keep their last bound
            // values.
            UITimePicker picker = (UITimePicker) findViewById(R.id.time);

            this.hour = picker.getBaseHour();
            this.minute = picker.getBaseMinute();
            this.listener.onNoticeClicked(this);
        }
    }
}
