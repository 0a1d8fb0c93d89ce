/*
 * Observable state for one row of a balance list. Each setter except setFooter compares the new
 * value with the stored one, using TextUtils.equals for strings and != for primitives. It calls
 * notifyPropertyChanged only when the value differs, so refreshing a row with unchanged data
 * triggers no rebind. The named setters at the end map each balance-list field onto one generic
 * property. A field keeps its default until a differing value arrives, so a first call that passes
 * the default fires nothing.
 */
package app.eco.graph2;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

public class EcoItemState extends BaseObservable {
    /**
     * Starts at -1 so that a first setSelectedIndex or setDisplayMode with 0 still counts as a
     * change and notifies.
     */
    private int selectedIndex = -1;
    private String secondLine;
    private String primaryTitle;
    private String timeText;
    private String priceText;
    /**
     * Both flags start false, so a first call with false does not notify.
     */
    private boolean expanded = false;
    private boolean highlighted = false;
    private String detailC;
    private String detailA;
    private String detailB;
    private String footer;
    private String unit;
    private String caption;
    private String stateLabel;
    private String valueB;
    private String valueA;

    public String getSecondLine() {
        return this.secondLine;
    }

    public void setSecondLine(String secondLine) {
        // TextUtils.equals treats two nulls as equal and null as different from "", so clearing a
        // field that is already null is silent, but setting "" notifies.
        if (!TextUtils.equals(this.secondLine, secondLine)) {
            this.secondLine = secondLine;
            notifyPropertyChanged(31);
        }
    }

    public String getPrimaryTitle() {
        return this.primaryTitle;
    }

    public void setPrimaryTitle(String primaryTitle) {
        if (!TextUtils.equals(this.primaryTitle, primaryTitle)) {
            this.primaryTitle = primaryTitle;
            notifyPropertyChanged(40);
        }
    }

    public String getValueB() {
        return this.valueB;
    }

    public void setValueB(String valueB) {
        if (!TextUtils.equals(this.valueB, valueB)) {
            this.valueB = valueB;
            notifyPropertyChanged(17);
        }
    }

    public String getValueA() {
        return this.valueA;
    }

    public void setValueA(String valueA) {
        if (!TextUtils.equals(this.valueA, valueA)) {
            this.valueA = valueA;
            notifyPropertyChanged(18);
        }
    }

    public String getTimeText() {
        return this.timeText;
    }

    public void setTimeText(String timeText) {
        if (!TextUtils.equals(this.timeText, timeText)) {
            this.timeText = timeText;
            notifyPropertyChanged(84);
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyPropertyChanged(67);
        }
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            notifyPropertyChanged(86);
        }
    }

    public String getPriceText() {
        return this.priceText;
    }

    public void setPriceText(String priceText) {
        if (!TextUtils.equals(this.priceText, priceText)) {
            this.priceText = priceText;
            notifyPropertyChanged(92);
        }
    }

    public String getDetailC() {
        return this.detailC;
    }

    public void setDetailC(String detailC) {
        if (!TextUtils.equals(this.detailC, detailC)) {
            this.detailC = detailC;
            notifyPropertyChanged(153);
        }
    }

    public String getDetailA() {
        return this.detailA;
    }

    public void setDetailA(String detailA) {
        if (!TextUtils.equals(this.detailA, detailA)) {
            this.detailA = detailA;
            notifyPropertyChanged(154);
        }
    }

    public String getDetailB() {
        return this.detailB;
    }

    public void setDetailB(String detailB) {
        if (!TextUtils.equals(this.detailB, detailB)) {
            this.detailB = detailB;
            notifyPropertyChanged(155);
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyPropertyChanged(162);
        }
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {

        // Unlike the other setters here, this one has no equality check: it stores and notifies on
        // every call, even with the same text.
        this.footer = footer;
        notifyPropertyChanged(176);

    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        if (!TextUtils.equals(this.unit, unit)) {
            this.unit = unit;
            notifyPropertyChanged(179);
        }
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        if (!TextUtils.equals(this.caption, caption)) {
            this.caption = caption;
            notifyPropertyChanged(183);
        }
    }

    public String getStateLabel() {
        return this.stateLabel;
    }

    public void setStateLabel(String stateLabel) {
        if (!TextUtils.equals(this.stateLabel, stateLabel)) {
            this.stateLabel = stateLabel;
            notifyPropertyChanged(192);
        }
    }

    // Named setters of the balance list (AmountCreateElectLayout). Each one writes the bound
    // property its row layouts show, so the detail (hour/day) and month bindings read them.

    public void setDisplayMode(int displayMode) {
        // Reuses selectedIndex, so the display mode shares its -1 default and its property id.
        setSelectedIndex(displayMode);
    }

    public void setDateText(String dateText) {
        setValueB(dateText);
    }

    public void setDayOfWeekText(String dayOfWeekText) {
        setStateLabel(dayOfWeekText);
    }

    public void setBalancePriceText(String balancePriceText) {
        setPrimaryTitle(balancePriceText);
    }

    public void setBalancePositive(boolean balancePositive) {
        // The sign flag is kept in expanded; there is no isBalancePositive, so readers use
        // isExpanded.
        setExpanded(balancePositive);
    }

    public void setConsumptionText(String consumptionText) {
        setDetailA(consumptionText);
    }

    public void setConsumptionPriceText(String consumptionPriceText) {
        setValueA(consumptionPriceText);
    }

    public void setProductionText(String productionText) {
        setDetailB(productionText);
    }

    public void setProductionPriceText(String productionPriceText) {
        setDetailC(productionPriceText);
    }

    public void setUseElecText(String useElecText) {
        setUnit(useElecText);
    }

    public void setCreateElecText(String createElecText) {
        setCaption(createElecText);
    }

    public void setSelfSufficiencyText(String selfSufficiencyText) {
        // Goes through setFooter, so this field notifies on every call, unlike the other named
        // setters.
        setFooter(selfSufficiencyText);
    }

    public void setLastYearDateText(String lastYearDateText) {
        setSecondLine(lastYearDateText);
    }

    public void setLastYearBalancePriceText(String lastYearBalancePriceText) {
        setPriceText(lastYearBalancePriceText);
    }

    public void setLastYearBalancePositive(boolean lastYearBalancePositive) {
        // Stored in highlighted, the flag kept apart from expanded, which holds the current
        // balance sign.
        setHighlighted(lastYearBalancePositive);
    }
}
