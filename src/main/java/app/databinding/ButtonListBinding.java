/*
 * Binds a list screen with an action button: it keeps a loading flag, a view model and an item
 * click listener, and pushes them onto the views of its layout. Each setter stores its value, sets
 * one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose mask matches. invalidateAll sets the one
 * bit that every mask includes, so the first pass after construction writes every view. The action
 * button's click goes through a cached stub that calls onClickLeftArrow on the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.zennolor.jp.hems.app.R;

public class ButtonListBinding extends ListSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the header and title views fixed slots 5 and 6 in the seven-slot bindings array built
     * by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.frame_title_text, 6);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.view.View mboundView2;
    private final android.view.View mboundView4;

    public ButtonListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order matters: slot 6 becomes titleView, 1 actionButton, 3 listView and 5 rootLayout,
     * while slots 0, 2 and 4 are kept in this class. Each mapped view has its tag cleared, and
     * invalidateAll runs last so the first executeBindings covers every view.
     */
    private ButtonListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.actionButton.setTag(null);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending single-variable bits are replaced by
                // 0x8; that is enough because every mask in executeBindings contains 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including right after construction and before the first
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter follows the same steps: store the field, mark its bit under the lock, notify its
     * property id and request a rebind; loading uses bit 0x1 and id 158.
     */
    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(android.widget.AdapterView.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Dispatches by variable id: 158 for loading, 100 for the view model and 122 for the item
     * click listener; any other id returns false and changes nothing. A null passed for 158 throws
     * a NullPointerException when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (158 == variableId) {
            setLoading((Boolean) variable);
        } else if (100 == variableId) {
            setViewModel((com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment) variable);
        } else if (122 == variableId) {
            setItemClickListener((android.widget.AdapterView.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The flags are copied and cleared inside the lock, so a setter that runs during this pass
     * leaves its bit set for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = mLoading;
        com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment viewModel = mViewModel;
        android.widget.AdapterView.OnItemClickListener itemClickListener = mItemClickListener;
        int viewModelLoading0Visible1Gone = 0;
        android.view.View.OnClickListener viewModelActionClickedAndroidViewViewOnClickListener = null;

        // Example: setLoading(false) marks 0x1, which meets 0x9, so the two views in slots 2 and 4
        // get View.GONE; with loading true they get View.VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                if ((dirtyFlags & 0x9L) != 0) {
                    if (loading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // loading ? View.VISIBLE : View.GONE
                viewModelLoading0Visible1Gone = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs on a view model change or a full rebind. With a null view model the listener local
        // stays null, so the action button loses its click handler; otherwise the single cached
        // stub is created if needed, pointed at the new view model and reused.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    viewModelActionClickedAndroidViewViewOnClickListener = (((mboundView1Androi) == (null)) ? (mboundView1Androi = new ButtonListBinding.ActionClickedAndroidViewViewOnClickListener()) : (mboundView1Androi)).setValue(viewModel);
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.actionButton.setOnClickListener(viewModelActionClickedAndroidViewViewOnClickListener);
        }
        // The item click listener goes to the list view with no wrapper, so passing null clears
        // item clicks.
        if ((dirtyFlags & 0xcL) != 0) {
            this.listView.setOnItemClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both views take the same value, so they always show or hide together.
            this.mboundView2.setVisibility(viewModelLoading0Visible1Gone);
            this.mboundView4.setVisibility(viewModelLoading0Visible1Gone);
        }
    }
    // Listener Stub Implementations
    public static class ActionClickedAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
        private com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment value;
        /**
         * Returns itself only when given a non-null view model, so the result can be passed
         * straight to setOnClickListener; the value is stored either way.
         */
        public ActionClickedAndroidViewViewOnClickListener setValue(com.zennolor.jp.hems.app.presentation.ui.melvozo.IconSelectFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Calls the view model last given to setValue; the stub is attached only after a
            // non-null one.
            value.onClickLeftArrow(arg0);
        }
    }
    /**
     * Created on the first pass that has a non-null view model and kept for the life of the
     * binding.
     */
    private ButtonListBinding.ActionClickedAndroidViewViewOnClickListener mboundView1Androi;
    // dirty flags: 0x1 loading, 0x2 viewModel, 0x4 itemClickListener, 0x8 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
