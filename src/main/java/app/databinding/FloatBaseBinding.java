package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings of a single float. value is 0 until it is set.
 */
public abstract class FloatBaseBinding extends ViewDataBinding {

    protected float value;

    protected FloatBaseBinding(Object obj, View view, int idx) {
        super(obj, view, idx);
    }

    public abstract void setValue(float value);
}
