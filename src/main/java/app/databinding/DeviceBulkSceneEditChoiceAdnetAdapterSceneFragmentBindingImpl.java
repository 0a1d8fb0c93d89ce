/*
 * Binds a scene-choice screen's views to four variables: a title string, a selected flag, a
 * SceneChoiceFragment item and a list item-click listener. Each setter stores its value, sets one
 * bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object lock, and updates only the views whose bits are set. Bit 16, set by invalidateAll,
 * stands for every variable, so each mask in executeBindings includes it. Action-button clicks go
 * through a reused PresenterClickListener that forwards to the current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.SceneChoiceFragment;

public class DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl extends DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array from mapBindings; only header_layout, at slot 6, is
     * found this way.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first bind with a non-null item, then reused and rebound to each new item.
     */
    private DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl.PresenterClickListener clickListener;
    /**
     * One bit per variable: 1 selected, 2 title, 4 item, 8 item-click listener, 16 all. It is read
     * and cleared only inside synchronized(this).
     */
    private long dirtyFlags;
    private final FrameLayout frameRoot;

    private final View overlayView;

    private final View placeholderView;

    public DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the number of view slots, indices 0 to 6, that the mapped array must hold for the
        // casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] view) {
        super(
                bindingComponent,
                root,
                0,
                (AppCompatTextView) view[2],
                (AppCompatButton) view[1],
                (ListView) view[4],
                (RelativeLayout) view[6]
        );
        // The -1 is replaced at once by invalidateAll, which leaves only bit 16 set, so the first
        // executeBindings writes every view.
        this.dirtyFlags = -1L;
        this.mTitleView.setTag(null);
        this.mActionButton.setTag(null);
        this.mListView.setTag(null);
        this.frameRoot = (FrameLayout) view[0];
        this.frameRoot.setTag(null);
        this.overlayView = (View) view[3];
        this.overlayView.setTag(null);
        this.placeholderView = (View) view[5];
        this.placeholderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(SceneChoiceFragment item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches ids 100, 122, 158 and 178 to the matching setter; any other id changes
        // nothing and returns false.
        boolean variableSet = true;
        if (100 == variableId) {
            setItem((SceneChoiceFragment) variable);
        } else if (122 == variableId) {
            setItemClickListener((AdapterView.OnItemClickListener) variable);
        } else if (158 == variableId) {
            setSelected((Boolean) variable);
        } else if (178 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean selected;
        String title;
        SceneChoiceFragment item;
        AdapterView.OnItemClickListener itemClickListener;
        int lViewVISIBLEViewGONE;

        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs while views are being
            // updated sets a fresh bit and gets its own rebind rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        selected = this.mSelected;
        title = this.mTitle;
        item = this.mItem;
        itemClickListener = this.mItemClickListener;
        // 17 is bit 1 (selected) plus bit 16 (all). Visibility is worked out only when one of them
        // is set; otherwise the 0 placeholder is never written.
        if ((dirtyFlags & 17L) != 0L) {
            if ((dirtyFlags & 17L) != 0L) {
                if (selected) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            if (selected) {
                lViewVISIBLEViewGONE = View.VISIBLE;
            } else {
                lViewVISIBLEViewGONE = View.GONE;
            }
        } else {
            lViewVISIBLEViewGONE = 0;
        }
        DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl.PresenterClickListener itemCollectClick;
        long lTitleViewMFR;
        long lDirtyFlags;

        // 18 is title plus all, 20 is item plus all, and 24 is listener plus all. Example: after
        // only setTitle, dirtyFlags is 2, so 18&2 is non-zero and the title text changes, while
        // the button, the list and the visibility stay untouched.
        lTitleViewMFR = 18L & dirtyFlags;
        // A null item leaves itemCollectClick null, which clears the button's click listener
        // below.
        if ((20L & dirtyFlags) != 0L && item != null) {
            if (this.clickListener == null) {
                this.clickListener = new DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl.PresenterClickListener();
            }
            itemCollectClick = this.clickListener.bind(item);
            lDirtyFlags = 24L & dirtyFlags;
        } else {
            itemCollectClick = null;
            lDirtyFlags = 24L & dirtyFlags;
        }

        if (lTitleViewMFR != 0L) {
            TextViewBindingAdapter.setText(this.mTitleView, title);
        }
        if ((20L & dirtyFlags) != 0L) {
            this.mActionButton.setOnClickListener(itemCollectClick);
        }
        if (lDirtyFlags != 0L) {
            this.mListView.setOnItemClickListener(itemClickListener);
        }

        // Both views are shown only while the item is selected
        if ((dirtyFlags & 17L) != 0L) {
            this.overlayView.setVisibility(lViewVISIBLEViewGONE);
            placeholderView.setVisibility(lViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidateAll has set a bit that executeBindings has not
            // yet consumed.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 6);
    }

    /**
     * Forwards button clicks to onClickLeftArrow of the item it was last bound to. bind returns
     * null for a null item, so the button then gets no listener.
     */
    public static class PresenterClickListener implements View.OnClickListener {
        private SceneChoiceFragment item;

        public DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBindingImpl.PresenterClickListener bind(SceneChoiceFragment item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            item.onClickLeftArrow(arg0);
        }
    }
}
