/*
 * Binds two listeners onto a list screen: an item-click listener for the ListView and a click
 * listener for the empty-state text. Each setter stores its listener, sets a dirty bit and
 * requests a rebind; executeBindings later applies only the listeners whose bits are set. The
 * click listener passes through a reused ListItemClickListener holder, and a change of the
 * observed model at local field 0 only sets bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.eco.ecogarden.R;
import app.brivezo.BaseViewModel;

public class ListItemBinding extends ListScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray views = new SparseIntArray();
    static {
        // header_view is located by id into slot 3; slots 0, 1 and 2 come from tagged views.
        views.put(R.id.header_view, 3);
    }
    
    /**
     * Bits: 0x1 model change, 0x2 item-click listener, 0x4 click listener, 0x8 full rebind; -1
     * lasts only until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    /**
     * Created on the first non-null click listener and reused for every later one.
     */
    private ListItemClickListener clickHolder;
    private final LinearLayout root;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, views));
    }
    private ListItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 1
            , (ListView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (RelativeLayout) bindings[3]
            );
        this.listView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListChanged((BaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(BaseViewModel List, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItemClickListener(AdapterView.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (123 == variableId) {
            setItemClickListener((AdapterView.OnItemClickListener) variable);
        } else if (124 == variableId) {
            setClickListener((View.OnClickListener) variable);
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

        android.widget.AdapterView.OnItemClickListener itemClickListener = this.mItemClickListener;
        android.view.View.OnClickListener wrappedClickListener = null;
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Mask 0xc is the click-listener bit plus full rebind. A null listener leaves
        // wrappedClickListener null, so the emptyText click listener is cleared rather than kept.
        if (((dirtyFlags & 0xcL) != 0) && (clickListener != null)) {
            wrappedClickListener = ((clickHolder == null) ? (clickHolder = new ListItemClickListener()) : clickHolder).wrap(clickListener);
        }

        // Mask 0xa covers the item-click bit and full rebind; the listener is set directly, null
        // included.
        if ((dirtyFlags & 0xaL) != 0) {

            this.listView.setOnItemClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.emptyText.setOnClickListener(wrappedClickListener);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches both masks, so the next pass reapplies both listeners.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    // Listener Stub Implementations
    public static class ListItemClickListener implements android.view.View.OnClickListener{
        /**
         * Replaced on each wrap call, so the single holder always forwards clicks to the listener
         * most recently wrapped.
         */
        private View.OnClickListener listener;

        public ListItemClickListener wrap(View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener, so the view gets no listener rather than a holder
            // with nothing to forward to.
            return listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
