/*
 * Binds a label, a selected flag and a checked flag onto a radio row. The label goes to a text
 * view and checked goes to the RadioButton. Selected disables the button, makes its layout
 * unclickable and switches the label color. Each setter ORs its own dirty bit and schedules a
 * rebind; executeBindings copies and clears the bits and updates only the views they cover. No
 * observable is registered, so changes come only through the setters or setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;

public class RadioItemBinding extends RadioItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout container;
    private final AppCompatTextView labelText;
    // bit set of bindings still to be executed
    private long mDirtyFlags = -1L;

    public RadioItemBinding(DataBindingComponent component, View view) {
        // Four slots filled from tags: 0 container, 1 buttonLayout, 2 labelText, 3 radioButton.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (RadioButton) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        this.radioButton.setTag(null);
        this.buttonLayout.setTag(null);
        // The container and label stay private here because the base class exposes only the button
        // and its layout.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.labelText = (AppCompatTextView) bindings[2];
        this.labelText.setTag(null);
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
    public void setLabel(String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (78 == variableId) {
            setLabel((String) variable);
        } else if (112 == variableId) {
            setSelected((Boolean) variable);
        } else if (152 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock so that changes during the pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.mLabel;
        boolean selected = this.mSelected;
        boolean checked = this.mChecked;
        boolean selectedN = false;
        int labelTextColor = 0;

        // 0xa is the selected bit 0x2 plus the invalidate bit 0x8. Selected true gives selectedN
        // false, so the button is disabled, the layout is not clickable and the label takes
        // choice_label_selected. Selected false reverses all three and uses choice_label_normal.
        if ((dirtyFlags & 0xaL) != 0) {
            if (((dirtyFlags & 0xaL) != 0)) {
                if (selected) {
                        dirtyFlags |= 0xa0L;
                } else {
                        dirtyFlags |= 0x50L;
                }
            }

            // read !(selected)
            selectedN = !(selected);
            // text color depends on the selection state
            labelTextColor = ViewDataBinding.getColorFromResource(this.labelText, selected ? R.color.choice_label_selected : R.color.choice_label_normal);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.radioButton.setEnabled(selectedN);
            this.buttonLayout.setClickable(selectedN);
            this.labelText.setTextColor(labelTextColor);
        }
        // 0xc is the checked bit plus 0x8. Checked is applied independently of selected, so a row
        // can be checked while its button is disabled.
        if ((dirtyFlags & 0xcL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, checked);
        }
        // 0x9 is the label bit plus 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @Override
    public void invalidateAll() {
        // 0x8 lies in all three masks, so the first pass writes the label, the checked state and
        // the selection state.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
