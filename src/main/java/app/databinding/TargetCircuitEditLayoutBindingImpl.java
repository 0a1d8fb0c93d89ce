/*
 * Binds a ListItemModel, a view click listener and an item click listener to a layout with title
 * text, subtitle text, a title view and a ListView. Setters and the model's property callbacks OR
 * bits into dirtyFlags and request a rebind. executeBindings takes and clears those bits and
 * touches only the views whose mask matches. The click listener reaches the two text views through
 * a reused forwarder, while the item click listener goes to the ListView unchanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.ListItemModel;
import com.zennolor.jp.hems.app.R;

public class TargetCircuitEditLayoutBindingImpl extends AbstractListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on first use in executeBindings and then kept, so each rebind only replaces its
     * delegate.
     */
    private ItemClickForwarder clickForwarder;
    /**
     * Starts with all bits set; the constructor's call to invalidateAll then replaces the value
     * with 0x10.
     */
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    private final AppCompatTextView titleView;

    static {
        // header_layout has no binding tag, so it is found by id at index 5 and passed to the
        // super constructor.
        sViewsWithIds.put(R.id.header_layout, 5);
    }

    public TargetCircuitEditLayoutBindingImpl(DataBindingComponent component, View root) {
        // 6 is the size of the bindings array, covering indices 0 to 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private TargetCircuitEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]  // titleText
                , (AppCompatTextView) bindings[2]  // subtitleText
                , (ListView) bindings[4]  // listView
                , (RelativeLayout) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[3];
        this.titleView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.listView.setTag(null);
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
            // 0x10 is in all three masks (0x19, 0x14 and 0x12), so a full invalidation refreshes
            // every binding.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setModel(ListItemModel Model) {
        // Moves observation slot 0 to the new model, so its property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 triggers the title read.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(AdapterView.OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            // Bit 0x2 only reaches the ListView's item listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x4 only reaches the text views' click listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ListItemModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 174 sets 0x8, which matches only mask 0x19, so the title is read again and neither
     * listener is touched. Id 0 sets 0x1 for the same title refresh, and any other id returns
     * false and causes no rebind.
     */
    private boolean onChangeModel(ListItemModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 174) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (107 == variableId) {
            setModel((ListItemModel) variable);
        } else if (123 == variableId) {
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
        // The local copy shadows the field, and clearing the field under the lock lets changes
        // during this pass schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence modelTitle = null;
        ListItemModel model = this.mModel;
        AdapterView.OnItemClickListener itemClickListener = this.mItemClickListener;
        View.OnClickListener clickListener = this.mClickListener;
        ItemClickForwarder clickListenerForwarder = null;

        if ((dirtyFlags & 0x19L) != 0) {
            modelTitle = model != null ? model.getTitle() : null;
        }
        // A null listener keeps clickListenerForwarder null, so both text views below lose any
        // earlier listener.
        if ((dirtyFlags & 0x14L) != 0 && clickListener != null) {
            ItemClickForwarder clickForwarder = this.clickForwarder;
            if (clickForwarder == null) {
                clickForwarder = new ItemClickForwarder();
                this.clickForwarder = clickForwarder;
            }
            clickListenerForwarder = clickForwarder.wrap(clickListener);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.titleText.setOnClickListener(clickListenerForwarder);
            this.subtitleText.setOnClickListener(clickListenerForwarder);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Passed on without a forwarder; a null listener clears item clicks on the ListView.
            this.listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Gives the text views one stable listener object whose delegate wrap replaces; wrap returns
     * null for a null listener.
     */
    public static class ItemClickForwarder implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ItemClickForwarder wrap(View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }
    }
}
