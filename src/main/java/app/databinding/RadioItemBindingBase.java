/*
 * Abstract base that exposes a radio row's RadioButton and its RelativeLayout. It stores the
 * label, selected and checked values that a subclass binds through the three abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBindingBase extends ViewDataBinding {

    // fields
    public final RadioButton radioButton;
    public final RelativeLayout buttonLayout;
    // variables
    protected String mLabel;
    /**
     * Both flags are false until their setters run.
     */
    protected boolean mSelected;
    protected boolean mChecked;

    protected RadioItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioButton
        , RelativeLayout buttonLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.buttonLayout = buttonLayout;
    }

    public abstract void setLabel(String Label);

    public abstract void setSelected(boolean Selected);

    public abstract void setChecked(boolean Checked);
}
