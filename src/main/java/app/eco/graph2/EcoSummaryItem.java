/*
 * Observable summary row with a title and unit fixed at construction. Its start, end, value,
 * detail, hint, note and footer texts can change, and it also has two visibility flags and an
 * index. The string setters notify on every call, while the flags and the index notify only when
 * the value changes.
 */
package app.eco.graph2;

import android.content.Context;

import androidx.databinding.BaseObservable;
import com.zennolor.jp.hems.app.R;

public class EcoSummaryItem extends BaseObservable {
    private String detailText;
    /**
     * Both visibility flags start true; only a change away from the stored value notifies.
     */
    private boolean visibleA = true;
    private String valueText;
    /**
     * Final and set only by the constructor; neither it nor unitLabel has a setter.
     */
    private final String labelTitle;
    private String endText;
    private final String unitLabel;
    private String footerText;
    private boolean visibleB = true;
    private String hintText;
    private String noteText;
    private String startText;
    /**
     * Starts at 0, so isFirstIndex is true before setIndex is called, and setIndex(0) then
     * notifies nothing.
     */
    private int index;

    public EcoSummaryItem(String title, String unit) {
        this.labelTitle = title;
        this.unitLabel = unit;
    }

    /**
     * Passes the yen string as the title and the kWh string as the unit, following the
     * constructor's argument order.
     */
    public static EcoSummaryItem createDefault(Context context) {
        EcoSummaryItem item = new EcoSummaryItem(
                context.getString(R.string.eco_unit_yen),
                context.getString(R.string.eco_unit_kwh));
        return item;
    }

    public String getValueText() {
        return this.valueText;
    }

    public void setValueText(String value) {
        this.valueText = value;
        notifyPropertyChanged(40);
    }

    public String getLabelTitle() {
        return this.labelTitle;
    }

    public String getEndText() {
        return this.endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
        notifyPropertyChanged(128);
    }

    public String getFooterText() {
        return this.footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
        notifyPropertyChanged(144);
    }

    public String getHintText() {
        return this.hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        notifyPropertyChanged(148);
    }

    public String getNoteText() {
        return this.noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
        notifyPropertyChanged(150);
    }

    public String getStartText() {
        return this.startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
        notifyPropertyChanged(167);
    }

    public String getUnitLabel() {
        return this.unitLabel;
    }

    public String getDetailText() {
        return this.detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
        notifyPropertyChanged(181);
    }

    public boolean isVisibleA() {
        return this.visibleA;
    }

    public void setVisibleA(boolean visibleA) {
        if (this.visibleA != visibleA) {
            this.visibleA = visibleA;
            notifyPropertyChanged(160);
        }
    }

    public boolean isVisibleB() {
        return this.visibleB;
    }

    public void setVisibleB(boolean enabled) {
        if (this.visibleB != enabled) {
            this.visibleB = enabled;
            notifyPropertyChanged(161);
        }
    }

    public boolean isFirstIndex() {
        return index == 0;
    }

    public void setIndex(int index) {
        // Fires two ids on each change. isFirstIndex has no setter and depends only on index, so
        // index changes are its only source of updates.
        if (this.index != index) {
            this.index = index;
            notifyPropertyChanged(162);
            notifyPropertyChanged(163);
        }
    }
}
