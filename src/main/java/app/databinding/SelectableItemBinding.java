/*
 * Binds one selectable list row to a ManagedFragment item and its UpdatingState callback. Setters,
 * and change notifications from the observed callback, set dirtyFlags bits. executeBindings clears
 * those bits under the lock, derives an enabled flag from the callback's updating state, and wires
 * three click adapters to the item. While the callback reports an update in progress, the main row
 * is disabled, unfocusable and unclickable. The item itself is not observed, so only setItem
 * rebinds its listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import com.zennolor.jp.hems.app.R;
import ui.fragment.ManagedFragment;

public class SelectableItemBinding extends ItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Fills slots 5 to 7 of the 8-entry bindings array by id; slots 0 to 4 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.frame_title_text, 6);
        sViewsWithIds.put(R.id.icon_image_3, 7);
    }
    // views
    private final RelativeLayout rootLayout;
    private final AppCompatTextView titleText2;
    private final RelativeLayout itemLayout2;
    private final RelativeLayout toggleLayout;
    private ItemStateClickListener stateClickListener;
    private ActionClickListener actionClickListener;
    private DetailClickListener detailClickListener;
    // dirty flag
    private long dirtyFlags = -1;
    public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as localFieldCount because only the callback is observed.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[6]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[5]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText2 = (AppCompatTextView) bindings[1];
        this.titleText2.setTag(null);
        this.itemLayout2 = (RelativeLayout) bindings[2];
        this.itemLayout2.setTag(null);
        this.toggleLayout = (RelativeLayout) bindings[4];
        this.toggleLayout.setTag(null);
        this.descriptionText.setTag(null);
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
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((ManagedFragment.UpdatingState) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 10 maps to 0x4, which masks 0xd and 0xf include, so a change to that property
     * refreshes the enabled state and the row click. Id 0 sets 0x1 with the same effect, and other
     * ids return false.
     */
    private boolean setDirtyFlag(ManagedFragment.UpdatingState ItemCallback, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 10 :
            {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(ManagedFragment Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setItemCallback(ManagedFragment.UpdatingState ItemCallback) {
        // Moves slot 0's observer to the new callback; a null callback leaves nothing observed.
        updateRegistration(0, ItemCallback);
        this.mItemCallback = ItemCallback;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (100 == variableId) {
            setItem((ManagedFragment) variable);
        } else if (1 == variableId) {
            setItemCallback((ManagedFragment.UpdatingState) variable);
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
        boolean enabled = false;
        android.view.View.OnClickListener StateClickedImpl = null;
        android.view.View.OnClickListener ActionClickImpl = null;
        android.view.View.OnClickListener DetailClickImpl1 = null;
        ManagedFragment.UpdatingState itemCallback = this.mItemCallback;
        ManagedFragment item = this.mItem;
        if ((dirtyFlags & 0xfL) != 0) {
                if (itemCallback != null) {
                    enabled = itemCallback.isUpdating();
                }
                if (item != null) {
                    if (stateClickListener == null) {
                        stateClickListener = new ItemStateClickListener();
                    }
                    // The state-click adapter is rebound on any bit, unlike the other two
                    // adapters, which need 0x2 or 0x8.
                    StateClickedImpl = stateClickListener.bind(item);
                }
                // the item is enabled only while no update is running
                enabled = !enabled;
            // With a null item both adapters stay null, which clears the listeners set below.
            if ((dirtyFlags & 0xaL) != 0 && item != null) {
                if (actionClickListener == null) {
                    actionClickListener = new ActionClickListener();
                }
                ActionClickImpl = actionClickListener.bind(item);
                if (detailClickListener == null) {
                    detailClickListener = new DetailClickListener();
                }
                DetailClickImpl1 = detailClickListener.bind(item);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // titleText2 calls onShowDetailClicked and toggleLayout calls
            // onCheckUpdateStatusClicked.
            this.titleText2.setOnClickListener(ActionClickImpl);
            this.toggleLayout.setOnClickListener(DetailClickImpl1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // 0xd leaves out the item bit, since enabled does not depend on the item.
            this.itemLayout2.setEnabled(enabled);
            this.itemLayout2.setFocusable(enabled);
            this.descriptionText.setEnabled(enabled);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Sets the listener together with clickability, so a disabled row ignores taps; the
            // adapter forwards to onFirmUpdateClicked.
            ViewBindingAdapter.setOnClick(this.itemLayout2, StateClickedImpl, enabled);
        }
    }
    // Listener Stub Implementations
    public static class ItemStateClickListener implements android.view.View.OnClickListener{
        private ManagedFragment item;
        /**
         * Returns null for a null item so the view's listener is cleared; the two adapters below
         * follow the same pattern.
         */
        public ItemStateClickListener bind(ManagedFragment item) {
            this.item = item;
            return this.item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Runs only after bind received a non-null item, because the rebind never attaches the
            // adapter otherwise.
            this.item.onFirmUpdateClicked(arg0);
        }
    }
    public static class ActionClickListener implements android.view.View.OnClickListener{
        private ManagedFragment item;
        public ActionClickListener bind(ManagedFragment item) {
            this.item = item;
            return this.item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onShowDetailClicked(arg0);
        }
    }
    public static class DetailClickListener implements android.view.View.OnClickListener{
        private ManagedFragment item;
        public DetailClickListener bind(ManagedFragment item) {
            this.item = item;
            return this.item == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onCheckUpdateStatusClicked(arg0);
        }
    }
}
