/*
 * Binds a row layout with a title view, an icon, a badge view and an included sub-layout held as
 * progressView, filling them from the subtitle, icon and title variables of ActionBinding. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock and writes only the views whose bits are set.
 * The included binding is registered as local field 0, and its pending state and rebinding are
 * folded into this binding's invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;

public class DetailItemBinding extends ActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: slot 4 (contentFrame) includes the button_itemize layout whose
        // binding fills slot 5, and slot 6 is the view found by id instead of by binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(4, 
            new String[] {"button_itemize"},
            new int[] {5},
            new int[] {R.layout.button_itemize});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.R.id.background_frame, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public DetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a seven-element array indexed by slot,
        // which the private constructor then casts and hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailItemBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // The 1 reserves one observed field, used for progressView; slots 3, 6, 5, 1 and 2 become
        // the superclass's views in that order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (app.databinding.ImageButtonBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag
        // free for other code.
        this.titleView.setTag(null);
        // Links the included binding to this one so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.progressView);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[4];
        this.contentFrame.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all views.
        invalidateAll();
    }

    private boolean onChangeProgressView(app.databinding.ImageButtonBinding progressView, int fieldId) {
        // fieldId 0 means the included binding reported a change to any property; 0x1 is set,
        // though executeBindings rebinds progressView on every pass anyway.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included progressView, is observed; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProgressView((app.databinding.ImageButtonBinding) object, fieldId);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit; it is part of every mask in executeBindings
                // (0x22, 0x24, 0x28), so all three views are rewritten.
                mDirtyFlags = 0x20L;
        }
        // Also resets the included binding so its own views are rewritten on the same pass.
        progressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending inside the included binding counts as pending for this row.
        if (progressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 11 is the same id setVariable routes to setSubtitle, so observers of this binding learn
        // of the change.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    // stored only; not used by any binding of this layout
    @Override
    public void setLevel(int Mode) {
        this.level = Mode;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (62 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        } else if (81 == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock means a setter running during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = this.subtitle;
        android.graphics.drawable.Drawable icon = this.icon;
        java.lang.String title = this.title;


        // Example: after setSubtitle alone the snapshot is 0x2, so only this block runs, because
        // 0x2 & 0x24 and 0x2 & 0x28 are both zero.
        if ((dirtyFlags & 0x22L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.badgeView, title);
        }
        // Runs on every pass so pending changes inside the included layout are applied together
        // with this row.
        executeBindingsOn(progressView);
    }
}
