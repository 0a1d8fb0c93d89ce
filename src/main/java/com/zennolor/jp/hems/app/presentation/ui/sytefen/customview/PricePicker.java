/*
 * NumberPicker that lets the user choose among prices. setPriceRange turns a min, max and step
 * into a list of prices with matching labels. The picker's own value is an index into that list.
 * getPrice and setPrice translate between that index and the price.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.AppLog;

public class PricePicker extends NumberPicker {

    private static final String TAG = PricePicker.class.getSimpleName();

    /**
     * These lists run in parallel: prices holds Integer values, and labels holds the text shown at
     * the same index.
     */
    private List prices = new ArrayList();
    private List labels = new ArrayList();

    private int minPrice = 0;
    private int maxPrice = 10;
    private int stepPrice = 1;

    /**
     * Constructor
     *
     * @param context  Context
     * @param attrSet  AttributeSet
     */
    public PricePicker(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        initPicker(context);
    }

    protected void initPicker(Context context) {
        // 子Viewにフォーカスさせない
        this.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * 値の範囲を指定する
     *
     * @param min       金額最少値
     * @param max       金額最大値
     * @param step      金額値のステップ
     * @param formatter Formatter
     */
    public void setPriceRange(int min, int max, int step, NumberPicker.Formatter formatter) {
        this.minPrice = min;
        this.maxPrice = max;
        this.stepPrice = step;
        // Example: min 100, max 500 and step 200 give prices 100, 300 and 500 at picker indexes 0
        // to 2. A max that is off the step grid is not included; max 550 still stops at 500.
        for (int i = min; i <= max; i += step) {
            prices.add(i);

            String label;
            if (formatter != null) {
                label = formatter.format(i);
            } else {
                label = String.valueOf(i);
            }
            labels.add(label);
        }

        String[] values = new String[prices.size()];
        labels.toArray(values);

        AppLog.info(TAG, Arrays.toString(values));

        this.setDisplayedValues(values);
        this.setMinValue(0);
        this.setMaxValue(prices.size() - 1);
    }

    public int getPrice() {
        int value = getValue();
        return (Integer) prices.get(value);
    }

    public void setPrice(int price) {
        // Some prices leave the selection unchanged. This covers prices outside the range, and
        // prices inside it but off the step grid, such as 200 in the example above.
        if (price < minPrice || price > maxPrice) {
            return;
        }
        for (int i = 0; i < prices.size(); i++) {
            if (((Integer) prices.get(i)) == price) {
                setValue(i);
                return;
            }
        }
    }
}
