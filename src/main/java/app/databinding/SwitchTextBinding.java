/*
 * Binds a title, a subtitle and a checked flag onto a row with two text views and a switch. The
 * subtitle fills titleText, the title fills countText, and the checked flag sets the root
 * container's visibility through ViewUtils.setVisibleOrGone. The switch itself is found by id and
 * receives no value. Setters OR one dirty bit each and request a rebind, and executeBindings
 * applies only the views those bits cover.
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
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class SwitchTextBinding extends SwitchTextBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The switch is the only id-only view and takes slot 3; slots 0 to 2 come from tags.
        sViewsWithIds.put(R.id.notify_switch, 3);
    }
    // views
    private final LinearLayout container;
    private final AppCompatTextView countText;
    private final AppCompatTextView titleText;
    // bit set of bindings still to be executed
    private long mDirtyFlags = -1L;

    public SwitchTextBinding(DataBindingComponent component, View view) {
        // Four slots: container 0, titleText 1, countText 2, switch 3.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private SwitchTextBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (SwitchCompat) bindings[3]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.countText = (AppCompatTextView) bindings[2];
        this.countText.setTag(null);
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
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }

    @Override
    public void setDescription(String subtitle) {
        this.mSubtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (171 == variableId) {
            setTitle((String) variable);
        } else if (172 == variableId) {
            setDescription((String) variable);
        } else if (190 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a setter running mid-pass sets bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        String subtitle = this.mSubtitle;
        boolean checked = this.mChecked;

        // 0xc is the checked bit 0x4 plus the invalidate bit 0x8, 0xa the subtitle bit plus 0x8,
        // and 0x9 the title bit plus 0x8. Example: a setDescription call sets only 0x2, so only
        // titleText is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewUtils.setVisibleOrGone(this.container, checked);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.countText, title);
        }
    }

    @Override
    public void invalidateAll() {
        // 0x8 lies in all three masks, so the first pass writes every bound view.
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
