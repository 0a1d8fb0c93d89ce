/*
 * Abstract base holding public final references to a summary layout's root, its text views and two
 * container layouts, plus the EcoSummaryItem variable. The constructor only stores the views it
 * receives. EcoWaterGraphInfoLayoutBindingImpl looks them up in the layout and fills them from the
 * item in its executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;

public abstract class SummaryBindingBase extends ViewDataBinding {

    // fields
    public final LinearLayout rootLayout;
    /**
     * Names do not tell the content: in EcoWaterGraphInfoLayoutBindingImpl, titleText shows the
     * detail text, unitText the value text and amountText the start text.
     */
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView unitText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView lineText;
    public final AppCompatTextView amountText;
    /**
     * summaryLayout and detailLayout are found by id in EcoWaterGraphInfoLayoutBindingImpl and get no bound values
     * there.
     */
    public final LinearLayout summaryLayout;
    public final RelativeLayout detailLayout;
    public final AppCompatTextView dateText;
    public final AppCompatTextView rangeText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView percentText;
    public final AppCompatTextView stateText;
    // variables
    protected EcoSummaryItem mModel;

    /**
     * Most parameters share one type, so a subclass that passes two text views in swapped order
     * still compiles and binds values to the wrong views; the order must follow the field list.
     */
    protected SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , AppCompatTextView titleText
        , AppCompatTextView valueText
        , AppCompatTextView unitText
        , AppCompatTextView statusText
        , AppCompatTextView lineText
        , AppCompatTextView amountText
        , LinearLayout summaryLayout
        , RelativeLayout detailLayout
        , AppCompatTextView dateText
        , AppCompatTextView rangeText
        , AppCompatTextView timeText
        , AppCompatTextView percentText
        , AppCompatTextView stateText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.lineText = lineText;
        this.amountText = amountText;
        this.summaryLayout = summaryLayout;
        this.detailLayout = detailLayout;
        this.dateText = dateText;
        this.rangeText = rangeText;
        this.timeText = timeText;
        this.percentText = percentText;
        this.stateText = stateText;
    }

    /**
     * In EcoWaterGraphInfoLayoutBindingImpl the implementation also registers the item in observer
     * slot 0, so the item's property changes trigger rebinds.
     */
    public abstract void setModel(EcoSummaryItem Model);
}
