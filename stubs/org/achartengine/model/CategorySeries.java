/*
 * Stand-in for achartengine 1.2.0 (not served by the registry): a titled series of values with
 * category names; toXYSeries puts the values at x = 1, 2, 3, ...
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String mTitle;
    private final List<String> mCategories = new ArrayList<>();
    private final List<Double> mValues = new ArrayList<>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public synchronized void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public XYSeries toXYSeries() {
        XYSeries xySeries = new XYSeries(mTitle);
        int k = 0;
        for (double value : mValues) {
            xySeries.add(++k, value);
        }
        return xySeries;
    }
}
