/*
 * Shows one EcoTotalItem in a detail row and keeps it current. setItem registers the item in
 * observation slot 0, so later property changes arrive through onFieldChange and onItemChanged,
 * each setting the dirty bit for that property. executeBindings takes and clears the bits, rereads
 * only the item getters whose bits are set and writes the results to the text views. The item's
 * index chooses which of unitView, statusView and the detail views is visible, and how large the
 * subtitle text is. The click listener is wrapped in a reused OnClickListenerImpl before it goes
 * to actionButton.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoTotalItem;
import com.zennolor.jp.hems.app.R;

public class SupportItemDetailBinding extends SupportItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by resource id use slots 9 to 16; the rest, 0 to 8, are found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.footer, 9);
        sViewsWithIds.put(R.id.second_item_layout, 10);
        sViewsWithIds.put(R.id.icon_image_2, 11);
        sViewsWithIds.put(R.id.ninth_item_text, 12);
        sViewsWithIds.put(R.id.first_item_text, 13);
        sViewsWithIds.put(R.id.third_item_image, 14);
        sViewsWithIds.put(R.id.footer_text_two, 15);
        sViewsWithIds.put(R.id.fourth_item_text, 16);
    }
    private final RelativeLayout rootLayout;
    private final AppCompatTextView detailView;
    /**
     * Wrapper reused across passes; bind only swaps the listener it forwards to.
     */
    private OnClickListenerImpl cache4 ;

    // One bit per variable or observed item property; 0x100 requests a full rebind.
    private long dirtyFlags = -1;
    public SupportItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seventeen slots, 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SupportItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observation slot that setItem fills.
        super(bindingComponent, root, 1
        , (AppCompatImageView) bindings[11], (AppCompatTextView) bindings[13], (RelativeLayout) bindings[10]
        , (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[14], (AppCompatTextView) bindings[16]
        , (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[6], (AppCompatImageButton) bindings[5], (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[9], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[7]
        );
        // Tags are cleared only on views located by tag; the id-located views keep theirs.
        this.subtitleView.setTag(null);
        this.unitView.setTag(null);
        this.statusView.setTag(null);
        this.extraView.setTag(null);
        this.actionButton.setTag(null);
        this.detailLayout.setTag(null);
        // rootLayout and detailView are not part of the base class and stay private here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailView = (AppCompatTextView) bindings[8];
        this.detailView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask below, so a full rebind recomputes every value and sets
                // every view.
                dirtyFlags = 0x100L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Only slot 0, the item, is observed; any other slot is ignored.
            return onItemChanged((EcoTotalItem) variable, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(EcoTotalItem Item, int fieldId) {
        // Each known property id sets its own bit and returns true so that a rebind follows; an
        // unknown id returns false and triggers nothing. Traced through the masks, 0x4 rereads the
        // date text, 0x8 the index, 0x10 the price, 0x20 the energy text, 0x40 the label and 0x80
        // the status text. 0x1, from id 0 or from setItem, rereads them all.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 162) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 176) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 192) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setItem(EcoTotalItem Item) {
        // Registering before storing moves observation from the previous item to this one; a null
        // item only stops observing.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every item mask, so a new item refreshes every item-driven view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 100 needs a View.OnClickListener and 189 an EcoTotalItem; another type throws
        // ClassCastException, while null is accepted and clears the value.
        if (100 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setItem((EcoTotalItem) variable);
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
        View.OnClickListener clickListener = mClickListener;
        EcoTotalItem item = mItem;
        SupportItemDetailBinding.OnClickListenerImpl viewModelClickCacheClickListener = null;
        float subtitleTextSize = 0f;
        String energyText = null;
        String statusText = null;
        String dateText = null;
        String labelText = null;
        String priceText = null;
        int unitVisibility = 0;
        int statusVisibility = 0;
        int detailVisibility = 0;

        if ((dirtyFlags & 0x102L) != 0) {

            if (clickListener != null) {
                // With a null listener the wrapper stays null, and actionButton loses its click
                // handler below.
                viewModelClickCacheClickListener = ((cache4 == null) ? (cache4 = new OnClickListenerImpl()) : cache4).bind(clickListener);
            }
        }


        // 0x1fd is every item bit plus the full bit and leaves out only 0x2, so a listener change
        // alone skips all getter calls.
        if ((dirtyFlags & 0x1fdL) != 0) {

            if ((dirtyFlags & 0x109L) != 0) {

                // A null item counts as index 0, which shows unitView. For example, index 1 hides
                // unitView and the detail views, shows statusView and picks the large subtitle
                // size; index 3 hides all three and picks the small size.
                int index = ((item != null) ? (item.getIndex()) : (0));
                boolean indexIsTwo = index == 2;
                boolean indexIsZero = index == 0;
                boolean indexIsOne = index == 1;
                if ((dirtyFlags & 0x109L) != 0) {
                    if(indexIsTwo) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x109L) != 0) {
                    if(indexIsZero) {
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x109L) != 0) {
                    if(indexIsOne) {
                            dirtyFlags |= 0x4400L;
                    } else {
                            dirtyFlags |= 0x2200L;
                    }
                }

                detailVisibility = ((indexIsTwo) ? (View.VISIBLE) : (View.GONE));
                unitVisibility = ((indexIsZero) ? (View.VISIBLE) : (View.GONE));
                statusVisibility = ((indexIsOne) ? (View.VISIBLE) : (View.GONE));
                // getDimension returns pixels, and TextViewBindingAdapter.setTextSize applies the
                // value as pixels.
                subtitleTextSize = ((indexIsOne) ? (subtitleView.getResources().getDimension(R.dimen.eco_info_text_size_large)) : (subtitleView.getResources().getDimension(R.dimen.eco_info_text_size_small)));
            }
            if ((dirtyFlags & 0x141L) != 0) {
                // Each text getter yields null for a null item, which empties the view it feeds.
                labelText = ((item != null) ? (item.getLabelText()) : (null));
            }
            if ((dirtyFlags & 0x181L) != 0) {
                statusText = ((item != null) ? (item.getStatusText()) : (null));
            }
            if ((dirtyFlags & 0x111L) != 0) {
                priceText = ((item != null) ? (item.getPriceText()) : (null));
            }
            if ((dirtyFlags & 0x105L) != 0) {
                dateText = ((item != null) ? (item.getDateText()) : (null));
            }
            if ((dirtyFlags & 0x121L) != 0) {
                energyText = ((item != null) ? (item.getEnergyText()) : (null));
            }
        }
        // The texts go to views whose names do not match them: the date text to subtitleView, the
        // price to unitView, the energy text to statusView, the label to extraView and the status
        // text to hintView.
        if ((dirtyFlags & 0x105L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, dateText);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setTextSize(this.subtitleView, subtitleTextSize);
            this.unitView.setVisibility(unitVisibility);
            this.statusView.setVisibility(statusVisibility);
            this.detailLayout.setVisibility(detailVisibility);
            // detailLayout and detailView always share one visibility, shown only for index 2.
            this.detailView.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            TextViewBindingAdapter.setText(this.unitView, priceText);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, energyText);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            TextViewBindingAdapter.setText(this.extraView, labelText);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.actionButton.setOnClickListener(viewModelClickCacheClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.hintView, statusText);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        private View.OnClickListener listener;
        public OnClickListenerImpl bind(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // bind returns null for a null listener, so executeBindings installs this wrapper only
            // when it holds a non-null listener.
            this.listener.onClick(arg0);
        }
    }
}
