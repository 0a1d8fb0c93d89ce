/*
 * Declares a notification switch view and two values, a label and a checked flag, that a subclass
 * binds through setTitle and setEnabled; which field each setter fills is left to that subclass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchOptionBaseBinding extends ViewDataBinding {
    public final SwitchCompat notifySwitch;
    protected String mLabel;
    protected boolean mChecked;

    protected SwitchOptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      SwitchCompat notifySwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notifySwitch = notifySwitch;
    }

    public abstract void setTitle(String label);
    public abstract void setEnabled(boolean checked);
}
