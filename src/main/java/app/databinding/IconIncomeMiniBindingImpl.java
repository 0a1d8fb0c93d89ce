/*
 * Applies a single float as the text size of the one text view this layout holds, which is also
 * its root. No observable is registered, so setValue, or setVariable with id 175, is the only way
 * to change it. executeBindings sets the size when bit 1 (new value) or bit 2 (full refresh) is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class IconIncomeMiniBindingImpl extends ValueBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final AppCompatTextView valueText;

    public IconIncomeMiniBindingImpl(DataBindingComponent component, View view) {
        // One slot: the root view, cast to the text view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private IconIncomeMiniBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.valueText = (AppCompatTextView) bindings[0];
        this.valueText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setValue(float value) {
        this.mValue = value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (175 == variableId) {
            // Unboxing the Float makes a null variable throw NullPointerException, and a value of
            // another type throws ClassCastException.
            setValue((Float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        float valueValue = this.mValue;
        if ((dirtyFlags & 3) != 0) {
            // Example: setValue(24f) leaves the flags at 1, 3 & 1 is nonzero, and the text size
            // becomes 24 pixels.
            TextViewBindingAdapter.setTextSize(this.valueText, valueValue);
        }
    }
}
