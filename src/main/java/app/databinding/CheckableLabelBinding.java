/*
 * Abstract binding base that exposes one switch view, fixed at construction, and holds a label and
 * a Checkable in protected fields that start null. Both setters are left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableLabelBinding extends ViewDataBinding {

    @NonNull
    public final SwitchCompat switchView;

    protected String label;

    protected Checkable checkedView;

    protected CheckableLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
    }

    public abstract void setCheckedView(@Nullable Checkable checkedView);

    public abstract void setLabel(@Nullable String label);
}
