/*
 * Binds a row made of an icon and two text views to the visible, primaryText and secondaryText
 * fields of IconTextBinding. None of these is observed or reachable through setVariable.
 * invalidateAll sets 0x8, and executeBindings then writes each view whose mask shares a bit with
 * the snapshot, hiding the icon with INVISIBLE when visible is false. The flag mapping at the end
 * lists which bit stands for which value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class IconTextItemBinding extends IconTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are located by id; mapBindings finds all four through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public IconTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the text views at 1 and 2 and the icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconTextItemBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Zero observed fields, so onFieldChange never has a registration to report.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.primaryView.setTag(null);
        this.secondaryView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of all three masks (0x9, 0xa, 0xc), so the next pass rewrites every
                // view.
                mDirtyFlags = 0x8L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so every change notice is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so generic setVariable calls cannot set visible or either text.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock; bits set during the pass wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the pass works from one consistent set of values.
        boolean visible = this.visible;
        java.lang.String primaryText = this.primaryText;
        java.lang.String secondaryText = this.secondaryText;

        int visibleViewInvisible = 0;

            // Example: with only 0x2 set, 0x2 & 0x9 is zero, so visibility is skipped and only
            // primaryView is written.
            if ((dirtyFlags & 0x9L) != 0) {



                    // read visible ? View.VISIBLE : View.INVISIBLE
                    visibleViewInvisible = visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                if((dirtyFlags & 0x9L) != 0) {
                    if(visible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        if ((dirtyFlags & 0x9L) != 0) {

            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            this.iconView.setVisibility(visibleViewInvisible);
        }
        // 0xa pairs primaryText's bit 0x2 with the invalidate bit 0x8; 0xc below does the same for
        // secondaryText's 0x4.
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.primaryView, primaryText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.secondaryView, secondaryText);
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): visible
        flag 1 (0x2L): primaryText
        flag 2 (0x4L): secondaryText
        flag 3 (0x8L): null
        flag 4 (0x10L): visible ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): visible ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
