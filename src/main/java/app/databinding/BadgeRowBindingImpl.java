/*
 * Binds a badge row to five variables: a nullable checked flag, a title, a subtitle, a badge count
 * and a click listener. Each setter stores its value in a field of RowBadgeBinding, sets one bit
 * in dirtyFlags under the object lock and calls requestRebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks contain them. Bit 0x20, set by
 * invalidateAll, is in every mask, so a full invalidation refreshes all views. Bits from several
 * setter calls accumulate until the pass runs, so they are applied together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;

public class BadgeRowBindingImpl extends RowBadgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the divider has an id mapped here, so mapBindings puts it at index 3 of the
        // four-entry view array. The root, title and summary views take indexes 0 to 2 through
        // their binding tags.
        sViewsWithIds.put(R.id.divider_view, 3);
    }

    // views
    @NonNull
    private final AppCompatTextView summaryText;

    @NonNull
    private final RelativeLayout rowLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;

    public BadgeRowBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4
            , sIncludes, sViewsWithIds));
    }

    private BadgeRowBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root, Object[] bindings) {
        // Index 3, the divider, and index 1, the title text, go to RowBadgeBinding. Index 0, the
        // root RelativeLayout, and index 2, the summary text, stay in this class.
        super(_bindingComponent, _root, 0
            , (View) bindings[3]
            , (AppCompatTextView) bindings[1]
        );
        // initialize components
        this.rowLayout = (RelativeLayout) bindings[0];
        // Clearing each tag drops the binding tag used to locate the view. The title's tag is
        // later reused for the badge count.
        this.rowLayout.setTag(null);
        this.summaryText = (AppCompatTextView) bindings[2];
        this.summaryText.setTag(null);
        this.titleText.setTag(null);

        setRootTag(_root);
        // Marks everything dirty and schedules the first pass, so the views show the initial null
        // variables; a null checked value leaves the row visible.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localField
        , int fieldId) {
        // The local field count is 0, so no observable is registered and no field change asks for
        // a rebind.
        return false;
    }

    /**
     * Variables setters
     */
    @Override
    public void setBadgeCount(@Nullable Integer badgeCount) {
        // update variable
        this.mBadgeCount = badgeCount;
        // This lock pairs with the one in executeBindings, so a bit set here is either taken by
        // the current pass or kept for the next one.
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x8L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(66);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setChecked(@Nullable Boolean mChecked) {
        // update variable
        this.mChecked = mChecked;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x1L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(76);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setClickListener(@Nullable View.OnClickListener mClickListener) {
        // update variable
        this.mClickListener = mClickListener;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x10L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(117);
        // rebinds all dependent variables
        super.requestRebind();
    }


    @Override
    public void setTitle(@Nullable String title) {
        // update variable
        this.mTitle = title;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x4L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(178);
        // rebinds all dependent variables
        super.requestRebind();
    }


    /**
     * Unlike the other setters, this one posts no property-change notification, and no id in
     * setVariable routes to it, so only a direct call sets the subtitle.
     */
    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // update variable
        this.mSubtitle = subtitle;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x2L;
        }
        // rebinds all dependent variables
        super.requestRebind();
    }


    /**
     * Binding
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException, and any other id returns false with nothing changed.
        if (66 == variableId) {
            setBadgeCount((Integer) variable);
        } else if (76 == variableId) {
            setChecked((Boolean) variable);
        } else if (117 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (178 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock keeps bits that setters mark during
            // this pass for the next pass instead of wiping them.
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // variables copies
        Boolean variableChecked = this.mChecked;
        String variableSubtitle = this.mSubtitle;
        String variableTitle = this.mTitle;
        Integer variableBadgeCount = this.mBadgeCount;
        View.OnClickListener variableClickListener = this.mClickListener;
        // 0x21 joins the checked bit 0x1 with the invalidate-all bit 0x20. In the same way, 0x22
        // is for the subtitle, 0x30 for the click listener, 0x28 for the badge count and 0x24 for
        // the title.
        long checkedFlags = currentDirtyFlags & 0x21L;
        boolean rowVisible = true;
        int rowLayoutVisibility = 0;
        boolean variableCheckedNull;

        if (checkedFlags != 0L) {
            variableCheckedNull = variableChecked == null;
            if (checkedFlags != 0L) {
                currentDirtyFlags |= variableCheckedNull
                    ? 0x200L
                    : 0x100L;
            }
        } else {
            variableCheckedNull = false;
        }
        long subtitleFlags = currentDirtyFlags & 0x22L;
        int summaryTextVisibility;
        if (subtitleFlags != 0L) {
            boolean hasSubtitle = variableSubtitle != null;
            if (subtitleFlags != 0L) {
                currentDirtyFlags |= hasSubtitle
                    ? 0x80L
                    : 0x40L;
            }
            // A null subtitle hides the summary view with GONE; any non-null string, even an empty
            // one, shows it.
            summaryTextVisibility = hasSubtitle ? View.VISIBLE : View.GONE;
        } else {
            summaryTextVisibility = 0;
        }
        long visibleFlags = currentDirtyFlags & 0x21L;
        if (visibleFlags != 0L) {
            // a missing value keeps the row visible
            if (!variableCheckedNull) {
                // Unboxing happens only for a non-null value. For example, false makes rowVisible
                // false and the row GONE, while true or null leaves visibility 0, which is
                // View.VISIBLE.
                rowVisible = variableChecked;
            }
            if (visibleFlags != 0L) {
                currentDirtyFlags |= rowVisible
                    ? 0x800L
                    : 0x400L;
            }
            if (!rowVisible) {
                rowLayoutVisibility = View.GONE;
            }
        }

        // Runs on the checked bit or invalidate-all, so setting checked back to null restores
        // VISIBLE.
        if ((currentDirtyFlags & 0x21L) != 0L) {
            // set value for UI
            this.rowLayout
                .setVisibility(rowLayoutVisibility);
        }
        if ((currentDirtyFlags & 0x22L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.summaryText, variableSubtitle);
            // set value for UI
            this.summaryText
                .setVisibility(summaryTextVisibility);
        }
        // A null listener clears any earlier listener on the title view.
        if ((currentDirtyFlags & 0x30L) != 0L) {
            // set value for UI
            this.titleText
                .setOnClickListener(variableClickListener);
        }
        // The badge count is not drawn by this binding; it is stored only as the title view's tag,
        // replacing the null set in the constructor.
        if ((currentDirtyFlags & 0x28L) != 0L) {
            // set value for UI
            this.titleText
                .setTag(variableBadgeCount);
        }
        if ((currentDirtyFlags & 0x24L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.titleText, variableTitle);
        }
    }

    /**
     * Determines if this binding still has dirty elements pending refresh
     *
     * @return Binding dirty state
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits marked by setters after the last pass.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates every UI element
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so pending bits are replaced by 0x20, which every mask in
            // executeBindings contains.
            this.dirtyFlags = 0x20L;
        }
        // rebind
        requestRebind();
    }

}
