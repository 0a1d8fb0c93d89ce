package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a switch row. mLabel and mChecked hold the bound values, and a subclass implements
 * their setters.
 */
public abstract class SwitchOptionBaseBinding extends ViewDataBinding {
    public final SwitchCompat switchView;
    protected String mLabel;
    protected boolean mChecked;

    protected SwitchOptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      SwitchCompat switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
    }

    public abstract void setLabel(String label);
    public abstract void setChecked(boolean checked);
}
