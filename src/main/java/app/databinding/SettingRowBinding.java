/*
 * Binds one setting row. It sets a title text, a status text that reads on or off from string
 * resources according to the checked state, a click listener on the container and the row's
 * visibility. Setters store their value in fields of the base class, set one dirty bit and request
 * a rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * whose masks match; 0x10 is the full-rebind bit and every mask includes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class SettingRowBinding extends ToggleRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by id; all four slots are filled by mapBindings from the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    public SettingRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 becomes titleText, 1 container and 3 valueText; slot 0 is the root LinearLayout kept
     * in this class, and this binding controls its visibility.
     */
    private SettingRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10, so the next pass writes all four targets.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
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

    /**
     * setChecked writes mCheckedState under property id 74; the other setters use 79 for text, 117
     * for the click listener and 190 for visible.
     */
    @Override
    public void setChecked(boolean Checked) {
        this.mCheckedState = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    @Override
    public void setVisible(boolean Visible) {
        this.mVisibleState = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Routes ids 74, 79, 117 and 190 to their setters and returns false for any other id; null for
     * 74 or 190 throws a NullPointerException on unboxing, while a null text or listener is stored
     * as is.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (74 == variableId) {
            setChecked((Boolean) variable);
        } else if (79 == variableId) {
            setText((String) variable);
        } else if (117 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (190 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The flags are copied and cleared under the lock, so a setter that runs mid-pass keeps its
     * bit for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean checkedState = mCheckedState;
        boolean visibleState = mVisibleState;
        java.lang.String checkedStateText = null;

        // Example: setChecked(false) marks 0x4, which meets only 0x14, so valueText gets
        // setting_row_state_off and the title, listener and visibility are left alone.
        if ((dirtyFlags & 0x14L) != 0) {
                if ((dirtyFlags & 0x14L) != 0) {
                    if(checkedState) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // status text picked by the checked state
                checkedStateText = ((checkedState) ? (valueText.getResources().getString(R.string.setting_row_state_on)) : (valueText.getResources().getString(R.string.setting_row_state_off)));
        }
        // The whole row in slot 0 is passed visibleState through ViewUtils.setVisibleOrGone.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewUtils.setVisibleOrGone(this.mboundView0, visibleState);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, text);
        }
        // The click listener is set on the container, not on the root row.
        if ((dirtyFlags & 0x12L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Uses the same mask as the block that computes checkedStateText, so the value written
            // here is always the one resolved in this pass.
            TextViewBindingAdapter.setText(this.valueText, checkedStateText);
        }
    }
    // dirty flags: 0x1 text, 0x2 clickListener, 0x4 checked, 0x8 visible, 0x10 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
