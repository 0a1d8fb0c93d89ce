/*
 * Declares the eleven text views of a summary info layout and the single bindable view model whose
 * values fill them. A subclass supplies the views through the constructor and implements
 * setViewModel. The views stay fixed after construction, while the model may be replaced or set to
 * null.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;

public abstract class InfoTextBinding extends ViewDataBinding {
    /**
     * Null is allowed; the shown subclass then writes null texts and passes false for both
     * visibility flags.
     */
    @androidx.annotation.Nullable
    @Bindable
    protected EcoSummaryItem mViewModel;

    /**
     * All eleven views share one type, so a swapped argument compiles but sends text to the wrong
     * view.
     */
    protected InfoTextBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatTextView labelText,
        AppCompatTextView footerView,
        AppCompatTextView endView,
        AppCompatTextView primaryLabelView,
        AppCompatTextView detailView,
        AppCompatTextView unitView,
        AppCompatTextView hintView,
        AppCompatTextView secondaryLabelView,
        AppCompatTextView noteView,
        AppCompatTextView secondaryUnitView,
        AppCompatTextView trailingView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.footerView = footerView;
        this.endView = endView;
        this.primaryLabelView = primaryLabelView;
        this.detailView = detailView;
        this.unitView = unitView;
        this.hintView = hintView;
        this.secondaryLabelView = secondaryLabelView;
        this.noteView = noteView;
        this.secondaryUnitView = secondaryUnitView;
        this.trailingView = trailingView;
    }
    /**
     * The only route for the model in the shown subclass, whose setVariable matches no id.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable EcoSummaryItem viewModel);
    public final AppCompatTextView labelText;
    public final AppCompatTextView footerView;
    public final AppCompatTextView endView;
    public final AppCompatTextView primaryLabelView;
    public final AppCompatTextView detailView;
    public final AppCompatTextView unitView;
    public final AppCompatTextView hintView;
    public final AppCompatTextView secondaryLabelView;
    public final AppCompatTextView noteView;
    public final AppCompatTextView secondaryUnitView;
    public final AppCompatTextView trailingView;
}
