/*
 * Holds the display text and flags for one two-period comparison row: a start and end date, a
 * first and second value each with optional detail text, a title, a unit label for the second
 * value, an icon resource and enable/divider flags. Static builders fill an instance and readers
 * then use the getters. No setter calls notifyPropertyChanged, so changes made after a view has
 * bound the item are not signaled to it.
 */
package app.eco.graph2;

import androidx.databinding.BaseObservable;

public class BarChartItem extends BaseObservable {
    private String title;
    /**
     * Defaults to true; among the builders, only buildSelfSufficiencyItem sets it to false.
     */
    private boolean enabled = true;
    /**
     * Position supplied by the caller and copied as-is, with no range check.
     */
    private int index;
    private String startDate;
    private String endDate;
    private String firstValue;
    private String firstDetail;
    private String secondValue;
    private String secondDetail;
    private String secondLabel;
    /**
     * Defaults to true; the energy-use and generation builders clear it, and the other builders
     * keep the default.
     */
    private boolean showDivider = true;
    /**
     * buildSelfSufficiencyItem sets 0 explicitly, which is also this field's default.
     */
    private int iconResId;

    public BarChartItem() {
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isShowDivider() {
        return this.showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSecondDetail() {
        return this.secondDetail;
    }

    public void setSecondDetail(String secondDetail) {
        this.secondDetail = secondDetail;
    }

    public String getSecondValue() {
        return this.secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFirstDetail() {
        return this.firstDetail;
    }

    public void setFirstDetail(String firstDetail) {
        this.firstDetail = firstDetail;
    }

    public String getSecondLabel() {
        return this.secondLabel;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getFirstValue() {
        return this.firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }
}
