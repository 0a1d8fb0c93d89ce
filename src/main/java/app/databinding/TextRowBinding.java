/*
 * Binds a nullable title string and a nullable Boolean flag to a one-label row: the label shows
 * the title and the whole container is shown or removed by the flag. Setters OR a bit into
 * mDirtyFlags (1 for the title, 2 for the flag) and request a rebind. executeBindings snapshots
 * the bits and updates only what changed, and bit 4 from invalidateAll forces both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextRowBinding extends ValueItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    private final LinearLayout titleContainer;

    public TextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views: slot 0 is the root LinearLayout and slot 1 the label, both found by binding
        // tags since no ids are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
        );
        this.titleContainer = (LinearLayout) bindings[0];
        this.titleContainer.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 local fields), so there are no property callbacks
        // to handle.
        return false;
    }

    @Override
    public void setEnabled(Boolean enabledValue) {
        // Bit 2 selects only the visibility update in executeBindings.
        this.enabledValue = enabledValue;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        synchronized (this) {  mDirtyFlags |= 0x1L;   }
        notifyPropertyChanged(178); super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (76 == variableId) {
            setEnabled((Boolean) variable);
        } else if (178 == variableId) {
            setTitleValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.mDirtyFlags; this.mDirtyFlags = 0; }
        String titleValue = this.titleValue;
        Boolean enabledValue = this.enabledValue;
        int visible = 0;
        boolean enabled = false;
        int enabledRaw = 0;
        // 0x6 is the flag bit or the full-refresh bit. Example: setEnabled(false) gives flags 2,
        // enabledRaw 0 and enabled false, so titleContainer becomes GONE; setEnabled(null) gives
        // enabledRaw 1 and VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            enabledRaw = enabledValue == null ? 1 : 0;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= enabledRaw != 0 ? 0x10L : 0x8L;
            }
        }
        // a missing value counts as visible
        if ((dirtyFlags & 0x6L) != 0) {
            // enabledValue is unboxed only when non-null, because the conditional tests enabledRaw
            // first.
            enabled = enabledRaw != 0 ? true : enabledValue;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= enabled ? 0x40L : 0x20L;
            }
            visible = enabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleContainer.setVisibility(visible);
        }
        // 0x5 is the title bit or full refresh; a null title is handed to the adapter as null.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, titleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) { return true; }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces the bits with 4, which both masks in executeBindings include.
        synchronized (this) {    mDirtyFlags = 0x4L;  }
        requestRebind();
    }
}
