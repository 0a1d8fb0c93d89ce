/*
 * Binds a simple row with a switch, a layout and a text view to a click listener, a title and a
 * value held in its base class. No object is observed, so only the setters and invalidateAll
 * schedule work. executeBindings clears the dirty bits under the lock and rewrites the views whose
 * bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SwitchRowBinding extends RowViewBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is found by id; all four slots of the bindings array come from layout
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1;
    public SwitchRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 matches onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[1]
            , (LinearLayout) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchView.setTag(null);
        this.rowLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setTitle(String text) {
        // The title is stored in text and shown on switchView, not on a separate label.
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (125 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (172 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // value is read from the base class; here only a full rebind or bit 0x2 refreshes
        // timeText.
        android.view.View.OnClickListener clickListener = this.clickListener;
        String value = this.value;
        String text = this.text;
        if ((dirtyFlags & 0x9L) != 0) {
            // A null listener clears the row's click handling.
            this.rowLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.timeText, value);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.switchView, text);
        }
    }
}
