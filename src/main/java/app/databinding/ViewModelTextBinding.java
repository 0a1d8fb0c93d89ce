/*
 * Declares seven text views and an EcoSummaryItem view model, the binding's only bindable value.
 * The views are fixed at construction, while setViewModel, left to a subclass, supplies the model
 * or clears it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;

public abstract class ViewModelTextBinding extends ViewDataBinding {
    /**
     * Null is allowed, as the annotation on setViewModel also states.
     */
    @androidx.annotation.Nullable
    @Bindable
    protected EcoSummaryItem mViewModel;

    /**
     * All seven views share one type, so swapped arguments compile but bind the wrong view.
     */
    protected ViewModelTextBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatTextView firstText,
        AppCompatTextView secondText,
        AppCompatTextView thirdText,
        AppCompatTextView fourthText,
        AppCompatTextView fifthText,
        AppCompatTextView sixthText,
        AppCompatTextView seventhText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable EcoSummaryItem viewModel);
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView sixthText;
    public final AppCompatTextView seventhText;
}
