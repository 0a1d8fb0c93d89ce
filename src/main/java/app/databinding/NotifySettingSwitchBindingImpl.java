/*
 * Binds a label and a boolean onto a layout whose root LinearLayout holds a SwitchCompat. The
 * label becomes the switch text, and the boolean goes through ViewUtils.setVisibleOrGone to the
 * root container. setTitle and setEnabled each OR one dirty bit and request a rebind;
 * executeBindings applies only what those bits cover. No observable is registered, so
 * onFieldChange never triggers work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;

public class NotifySettingSwitchBindingImpl extends SwitchOptionBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout container;
    // bit set of bindings still to be executed
    private long mDirtyFlags = -1L;

    public NotifySettingSwitchBindingImpl(DataBindingComponent component, View view) {
        // Two slots filled from tags: 0 is the root container, 1 is the switch; no views are found
        // by id.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private NotifySettingSwitchBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (SwitchCompat) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.notifySwitch.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setTitle(String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public void setEnabled(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (172 == variableId) {
            setTitle((String) variable);
        } else if (190 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.mLabel;
        boolean checked = this.mChecked;

        // 0x6 is the checked bit 0x2 or the invalidate bit 0x4; 0x5 below is the label bit 0x1 or
        // 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewUtils.setVisibleOrGone(this.container, checked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.notifySwitch, label);
        }
    }

    @Override
    public void invalidateAll() {
        // 0x4 lies in both masks, so the first pass sets both visibility and text.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
