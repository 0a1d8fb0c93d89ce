/*
 * Holds the three views of an option row, a radio button and two text views, in final fields set
 * once by the constructor; the row declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OptionRowBinding extends ViewDataBinding {
    protected OptionRowBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatTextView labelText,
        RadioButton radioButton,
        AppCompatTextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter order must match the subclass, which passes slot 2 as labelText, slot 1 as
        // radioButton and slot 3 as valueText.
        this.labelText = labelText;
        this.radioButton = radioButton;
        this.valueText = valueText;
    }
    public final AppCompatTextView labelText;
    public final RadioButton radioButton;
    public final AppCompatTextView valueText;
}
