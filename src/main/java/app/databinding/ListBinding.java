/*
 * Binds a list layout with a header: an item click listener goes to the list view and a plain
 * click listener goes to the subtitle view. Setters store the value, set a dirty bit and request a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * whose masks match; 0x4 stands for a full rebind and every mask includes it. The click listener
 * is not attached directly but through one cached stub that forwards to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public class ListBinding extends ListHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the header and title views slots 3 and 4 in the five-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.title_view, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 becomes listView, 4 titleView, 1 subtitleView and 3 rootLayout; slot 0 is the root
     * kept in this class. Tags are cleared on the bound views, and invalidateAll runs last so the
     * first pass writes both listeners.
     */
    private ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.listView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which every mask below includes.
                mDirtyFlags = 0x4L;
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
    public void setItemClickListener(android.widget.AdapterView.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Id 123 sets the item click listener and 124 sets the click listener; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (123 == variableId) {
            setItemClickListener((android.widget.AdapterView.OnItemClickListener) variable);
        } else if (124 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Example: setClickListener(l) marks 0x2, which meets 0x6 but not 0x5, so only the subtitle
     * view's listener is replaced and the list view is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.AdapterView.OnItemClickListener itemClickListener = mItemClickListener;
        android.view.View.OnClickListener clickListener = mClickListener;
        ListBinding.ClickListenerAndroidViewViewOnClickListener viewModelClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null click listener leaves the wrapper local null, which clears the subtitle's
            // click handler below.
            if (clickListener != null) {
                viewModelClickedAndroidViewViewOnClickListener = (((mboundView2Androi) == (null)) ? (mboundView2Androi = new ListBinding.ClickListenerAndroidViewViewOnClickListener()) : (mboundView2Androi)).setValue(clickListener);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.listView.setOnItemClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.subtitleView.setOnClickListener(viewModelClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null listener, so the caller can clear the view's handler with the
         * result.
         */
        public ClickListenerAndroidViewViewOnClickListener setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards each click unchanged to the listener last given to setValue.
            value.onClick(arg0);
        }
    }
    /**
     * A single wrapper reused across passes; setValue repoints it at the current listener.
     */
    private ListBinding.ClickListenerAndroidViewViewOnClickListener mboundView2Androi;
    // dirty flags: 0x1 itemClickListener, 0x2 clickListener, 0x4 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
