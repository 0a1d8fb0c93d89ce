/*
 * Abstract base for bindings driven by one float; subclasses implement setValue and may keep the
 * number in the protected value field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FloatBaseBinding extends ViewDataBinding {

    protected float value;

    protected FloatBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setValue(float value);
}
