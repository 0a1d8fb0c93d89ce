/*
 * Binds one chart item to a header row: an icon, three text views and an icon height chosen by
 * whether the item shows a divider. The item is observed as local field 0, so whole-item and
 * single-property changes set bits in dirtyFlags; setItem, onFieldChange and invalidateAll mark
 * bits and request a rebind. executeBindings then takes the bits under the lock, reads only the
 * getters whose masks match, and writes only the views they feed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.ecogarden.R;
import app.eco.graph2.BarChartItem;
import app.util.ViewUtils;

public class ItemHeaderBinding extends ItemSummaryBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 5 of the bindings array is filled by finding item_layout by id; the other slots come
     * from tagged views.
     */
    private static final SparseIntArray views = new SparseIntArray();
    static {
        views.put(R.id.item_layout, 5);
    }
    
    /**
     * Bits 0x1 to 0x20 track the item and five of its properties, and 0x40 means rebind
     * everything; -1 marks every bit only until the constructor's invalidateAll sets exactly 0x40.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout root;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, views));
    }
    private ItemHeaderBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 1
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconView.setTag(null);
        this.valueText.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((BarChartItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to one dirty bit: 0 (whole item) to 0x1, 64 to 0x2, 65 to 0x4, 109 to
     * 0x8, 186 to 0x10, 182 to 0x20. Any other id returns false and leaves the views untouched.
     */
    private boolean onItemChanged(BarChartItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 186) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(BarChartItem Item) {
        // Moves observation from any previous item to this one before storing it, so later
        // property changes of the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 189 is the same variable id that setVariable accepts for the item.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setItem((BarChartItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means changes arriving during the rebind
        // set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemIconResId = 0;
        boolean itemShowDivider = false;
        java.lang.String itemValue = null;
        java.lang.String itemTitle = null;
        float itemShowDividerHeight = 0f;
        app.eco.graph2.BarChartItem item = this.item;
        java.lang.String itemTitle1 = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask is one property bit plus 0x1 (new item) and 0x40 (full rebind). Example:
            // only property 109 changes, so dirtyFlags is 0x8; 0x8 & 0x49 is nonzero and every
            // other mask gives zero, so only getTitle is read and only valueText is rewritten.
            if ((dirtyFlags & 0x45L) != 0) {

                // With a null item every value keeps its default: icon resource 0, null texts, and
                // showDivider false, which picks header_divider_height.
                if (item != null) {
                    // read item.isShowDivider()
                    itemShowDivider = item.isShowDivider();
                }
                // 0x100 and 0x80 record the chosen branch in the local copy only; no mask below
                // tests them.
                if((dirtyFlags & 0x45L) != 0) {
                    if(itemShowDivider) {
                            dirtyFlags |= 0x100L;
                        }
                    else {
                            dirtyFlags |= 0x80L;
                        }
                }
                    // read item.isShowDivider() ? divider_height : header_divider_height
                    itemShowDividerHeight = iconView.getResources().getDimension(itemShowDivider ? R.dimen.divider_height : R.dimen.header_divider_height);
            }
            if ((dirtyFlags & 0x43L) != 0) {

                if (item != null) {
                    // read item.getIconResId()
                    itemIconResId = item.getIconResId();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (item != null) {
                    // read item.getTitle()
                    itemTitle1 = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (item != null) {
                    // read item.getSecondLabel()
                    itemTitle = item.getSecondLabel();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                if (item != null) {
                    // read item.getValue()
                    itemValue = item.getFirstValue();
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

                ViewUtils.setImageBackground(iconView, itemIconResId);
        }


        if ((dirtyFlags & 0x45L) != 0) {

            ViewUtils.setHeight(iconView, itemShowDividerHeight);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, itemValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, itemTitle1);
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
                // Replaces rather than ORs the flags: 0x40 alone matches every mask in
                // executeBindings, so the next pass rereads the item and rewrites every view.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
