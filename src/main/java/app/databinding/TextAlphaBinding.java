/*
 * Binds a float held by the parent FloatBaseBinding to the text size of a layout whose root is a
 * single text view. setValue or setVariable stores the value in the parent's field, sets bit 0x1
 * and requests a rebind. executeBindings applies the value when that bit or the 0x2 invalidation
 * bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextAlphaBinding extends FloatBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * With no id table, mapBindings fills only slot 0, the root.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final AppCompatTextView mboundView0;

    /**
     * Every bit is set until invalidateAll in the constructor reduces the flags to 0x2.
     */
    private long mDirtyFlags = -1;

    public TextAlphaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private TextAlphaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit, separate from 0x1 for the value.
            mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setValue(float value) {
        // The value lives in the parent's field, which executeBindings reads back on each pass.
        super.value = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (175 == variableId) {
            // A null variable fails with NullPointerException on unboxing, and a non-Float object
            // fails the cast.
            setValue((Float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        float value = super.value;

        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter sets the size in pixels, so 24f gives 24 px text whatever the screen
            // density.
            TextViewBindingAdapter.setTextSize(this.mboundView0, value);
        }
    }

}
