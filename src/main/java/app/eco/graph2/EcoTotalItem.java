/*
 * Observable row for a total: label, date, status, price and energy text plus an index. The date,
 * energy and index setters notify only when the value differs, while the label, status and price
 * setters notify on every call.
 */
package app.eco.graph2;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

public class EcoTotalItem extends BaseObservable {
    private String statusText;
    private String energyText;
    private String labelText;
    private String dateText;
    /**
     * Starts at -1 so that a first setIndex(0) counts as a change and notifies.
     */
    private int index = -1;
    private String priceText;

    public String getLabelText() {
        return this.labelText;
    }

    public void setLabelText(String value) {
        this.labelText = value;
        notifyPropertyChanged(18);
    }

    public String getDateText() {
        return this.dateText;
    }

    public void setDateText(String value) {
        if (!TextUtils.equals(this.dateText, value)) {
            this.dateText = value;
            notifyPropertyChanged(40);
        }
    }

    public String getStatusText() {
        return this.statusText;
    }

    public void setStatusText(String value) {
        this.statusText = value;
        notifyPropertyChanged(155);
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        if (this.index != value) {
            this.index = value;
            notifyPropertyChanged(162);
        }
    }

    public String getPriceText() {
        return this.priceText;
    }

    public void setPriceText(String value) {
        this.priceText = value;
        notifyPropertyChanged(176);
    }

    public String getEnergyText() {
        return this.energyText;
    }

    public void setEnergyText(String value) {
        if (!TextUtils.equals(this.energyText, value)) {
            this.energyText = value;
            notifyPropertyChanged(192);
        }
    }
}
