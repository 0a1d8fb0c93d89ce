/*
 * Binds an option row. Checked drives the radio button, count is handed to ViewUtils for the icon,
 * the click listener is placed on the root layout and index is shown as a string resource in the
 * label. Dirty bits are 0x1 count, 0x2 index, 0x4 clickListener, 0x8 checked and 0x10 full rebind,
 * and each mask in executeBindings is one of them plus 0x10. Setters store the value, mark a bit
 * under the lock, notify and request a rebind; executeBindings clears the bits and updates only
 * what changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.util.ViewUtils;
import app.util.ViewUtils;

public class RadioOptionBinding extends RadioOptionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout rootLayout;
    private final AppCompatTextView labelView;

    private long dirtyFlags = -1;
    public RadioOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots; slots 3 and 1 go to the base as radioButton and iconView, while 0 and 2 stay
        // private here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioOptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (RadioButton) bindings[3], (AppCompatImageView) bindings[1]
        );
        this.radioButton.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (AppCompatTextView) bindings[2];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches all four masks, so the first pass sets every view, using the
                // defaults 0 and false for values not yet set.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 63 and 166 need an Integer and 152 a Boolean; null or another type throws while
        // casting or unboxing. Unknown ids return false.
        if (63 == variableId) {
            setCount((Integer) variable);
        } else if (116 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (152 == variableId) {
            setChecked((Boolean) variable);
        } else if (166 == variableId) {
            setIndex((Integer) variable);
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
        int count = mCount;
        int index = mIndex;
        View.OnClickListener clickListener = mClickListener;
        boolean checked = mChecked;

        if ((dirtyFlags & 0x18L) != 0) {

            // The adapter changes the button only when its checked state differs, so a rebind with
            // the same value does not fire the button's change listener.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, checked);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Called on bit 0x1 or a full rebind; how count becomes an image is decided inside
            // ViewUtils.
            ViewUtils.setImageResourceOrDrawable(this.iconView, count);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The listener sits on the root layout, making the whole row the tap target; a null
            // listener removes it.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // setText(int) treats index as a string resource id, so index must name a real string
            // whenever this runs, including the first full pass.
            this.labelView.setText(index);
        }
    }
}
