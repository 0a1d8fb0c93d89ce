/*
 * Binds one click listener onto a list panel's text view. setClickListener stores the listener,
 * sets bit 0x2 and requests a rebind; executeBindings wraps a non-null listener in a reused
 * ListPanelClickListener and sets it on textView. Changes reported for the observed model at local
 * field 0 set bit 0x1, which no mask in executeBindings tests.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.eco.ecogarden.R;
import app.brivezo.BaseViewModel;

public class ListPanelBinding extends ListViewBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray views = new SparseIntArray();
    static {
        // header_view, list_view and empty are located by id into slots 2, 3 and 4; only slots 0
        // and 1 rely on tags, which is why only root2 and textView have their tags cleared.
        views.put(R.id.header_view, 2);
        views.put(R.id.list_view, 3);
        views.put(R.id.empty, 4);
    }
    
    /**
     * Bits: 0x1 model change, 0x2 click listener, 0x4 full rebind.
     */
    private long dirtyFlags = -1;
    private ListPanelClickListener clickHolder;
    /**
     * Named root2 because the inherited root field already holds the header RelativeLayout from
     * slot 2.
     */
    private final LinearLayout root2;

    public ListPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, views));
    }
    private ListPanelBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Slot order follows the base constructor: titleView from slot 4 (the view with id empty),
        // listView from 3, textView from 1, root from 2.
        super(bindingComponent, root_, 1
            , (AppCompatTextView) bindings[4]
            , (ListView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        this.root2 = (LinearLayout) bindings[0];
        this.root2.setTag(null);
        this.textView.setTag(null);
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
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (124 == variableId) {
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

        android.view.View.OnClickListener wrappedClickListener = null;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 0x6 is the listener bit plus full rebind; with a null listener wrappedClickListener
        // stays null and textView's click listener is cleared.
        if (((dirtyFlags & 0x6L) != 0) && (clickListener != null)) {
            wrappedClickListener = ((clickHolder == null) ? (clickHolder = new ListPanelClickListener()) : clickHolder).wrap(clickListener);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.textView.setOnClickListener(wrappedClickListener);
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
                // 0x4 alone matches the 0x6 mask, so the next pass reapplies the listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // Listener Stub Implementations
    public static class ListPanelClickListener implements android.view.View.OnClickListener{
        /**
         * Replaced on each wrap, so the one holder forwards to the latest listener.
         */
        private View.OnClickListener listener;

        public ListPanelClickListener wrap(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
}
