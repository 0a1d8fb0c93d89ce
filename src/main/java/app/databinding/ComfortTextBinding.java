/*
 * Writes a ComfortTextItem's title and text into two text views, rewriting each only when its part
 * of the item changes. setItem registers the item as local field 0. onChangeItem maps field 0 to
 * bit 1, field 25 to bit 2 and field 26 to bit 4, and invalidateAll uses bit 8. executeBindings
 * reads and clears the bits, then uses mask 13 (bits 1, 4, 8) for the title in textView and mask
 * 11 (bits 1, 2, 8) for the text in textView2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import comfort.ComfortTextItem;

public class ComfortTextBinding extends ComfortTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 8. Every access is
     * guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout container;
    private final AppCompatTextView textView2;

    public ComfortTextBinding(DataBindingComponent component, View view) {
        // Three slots: 0 is the root layout, 1 is textView2 and 2 is the base class's textView.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private ComfortTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (AppCompatTextView) bindings[2]);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.textView2 = (AppCompatTextView) bindings[1];
        this.textView2.setTag(null);
        this.textView.setTag(null);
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
            // Bit 8 is in both masks, so both views are rewritten on the next pass.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ComfortTextItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(ComfortTextItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 26) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void setItem(ComfortTextItem item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            // Bit 1 is in both masks, so a new item, even null, rewrites both views.
            this.mDirtyFlags |= 1;
        }
        // 107 is the variable id that setVariable accepts for the item.
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (107 == variableId) {
            setItem((ComfortTextItem) variable);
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
        ComfortTextItem item = this.item;
        CharSequence titleText = null;
        CharSequence textText = null;
        if ((15 & dirtyFlags) != 0) {
            // Example: with only field 25 changed, the flags are 2, so 13 & 2 is 0 and 11 & 2 is
            // 2. Only getText is read, and only textView2 is set. With a null item, both views get
            // null text.
            if ((13 & dirtyFlags) != 0 && item != null) {
                titleText = item.getTitle();
            }
            if ((11 & dirtyFlags) != 0 && item != null) {
                textText = item.getText();
            }
        }
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textView2, textText);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.textView, titleText);
        }
    }
}
