/*
 * Binds an energy-summary row to an observable EcoTotalItem and a click listener. setData
 * registers the item as observed field 0, so each property change the item reports reaches
 * onFieldChange and markDirty, which set one dirtyFlags bit per property; the setters set their
 * own bits directly. executeBindings takes and clears the bits under the lock and reads only the
 * item values whose bits are set. It also uses the item's index to choose which optional views are
 * visible and the subtitle text size. Menu-button clicks go through a reused ListenerClickHandler
 * that forwards to the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoTotalItem;
import com.zennolor.jp.hems.app.R;

public class MelvoZoDetailBinding extends EcoSmartmeterInfoAreaAsComponentLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first bind with a non-null listener, then reused and rebound each time.
     */
    private MelvoZoDetailBinding.ListenerClickHandler clickListener;
    /**
     * Bits: 1 whole item, 2 click listener, 4 date, 8 index, 16 price, 32 energy, 64 label, 128
     * status, 256 all. They are read and cleared only inside synchronized(this).
     */
    private long dirtyFlags;

    private final AppCompatTextView noteText;

    private final RelativeLayout rootLayout;

    public MelvoZoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 17 view slots, indices 0 to 16; the ids for slots 9 to 16 come from the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private MelvoZoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] view) {
        // 1 is the count of observed local fields: the single slot that setData fills with
        // updateRegistration(0, item).
        super(
                bindingComponent,
                root,
                1,
                (AppCompatImageView) view[11],
                (AppCompatTextView) view[13],
                (RelativeLayout) view[10],
                (AppCompatTextView) view[1],
                (AppCompatImageView) view[14],
                (AppCompatTextView) view[16],
                (AppCompatTextView) view[2],
                (AppCompatTextView) view[3],
                (AppCompatTextView) view[12],
                (AppCompatTextView) view[6],
                (AppCompatImageButton) view[5],
                (RelativeLayout) view[4],
                (RelativeLayout) view[9],
                (AppCompatTextView) view[15],
                (AppCompatTextView) view[7]
        );
        // -1 is replaced by invalidateAll below, leaving only bit 256, so the first
        // executeBindings writes every view.
        this.dirtyFlags = -1L;
        this.mSubtitle.setTag(null);
        this.mUnit.setTag(null);
        this.mLabel.setTag(null);
        this.mStatus.setTag(null);
        this.mMenuButton.setTag(null);
        this.mRowLayout.setTag(null);
        this.rootLayout = (RelativeLayout) view[0];
        this.rootLayout.setTag(null);
        this.noteText = (AppCompatTextView) view[8];
        this.noteText.setTag(null);
        mHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        mClickHandler = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setData(EcoTotalItem item) {
        // Moves observation to the new item, so later property changes of this item mark the
        // binding dirty through onFieldChange slot 0.
        updateRegistration(0, item);
        mData = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is ever registered, so every other slot reports no change.
                return this.markDirty((EcoTotalItem) object, fieldId);
            default:
                return false;
        }
    }

    // Maps a changed property id of the item to its dirty flag bit
    private boolean markDirty(EcoTotalItem item, int fieldId) {
        // Field id 0 marks the whole item (bit 1). Ids 40, 162, 176, 192, 18 and 155 each set the
        // bit read by one item value in executeBindings; for example, 176 sets 16, which only the
        // price mask 273 picks up. Any other id returns false and sets nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (fieldId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        if (fieldId == 162) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        if (fieldId == 176) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        if (fieldId == 192) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        if (fieldId == 18) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        if (fieldId == 155) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 100 and 189 are accepted; any other id returns false without touching state.
        boolean variableSet = true;
        if (100 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setData((EcoTotalItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener clickHandler;
        EcoTotalItem data;
        MelvoZoDetailBinding.ListenerClickHandler collectClick;
        int lViewVISIBLEViewGONE;
        int lViewVISIBLEViewGONE2;
        int lViewVISIBLEViewGONE3;
        float lDimension1Dimension2;
        String labelText;
        String status;
        String priceText;
        int itemtype;
        String dateText;
        boolean showRow;
        boolean showLabel;
        boolean showUnit;
        String energyText;

        synchronized (this) {
            // Copying and zeroing under the lock lets a change that arrives mid-update set a fresh
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // These defaults stand for a missing item: null texts, and zeros that are written only
        // when their masks match.
        labelText = null;
        status = null;
        priceText = null;
        dateText = null;
        energyText = null;
        collectClick = null;
        lViewVISIBLEViewGONE = 0;
        lViewVISIBLEViewGONE2 = 0;
        lViewVISIBLEViewGONE3 = 0;
        lDimension1Dimension2 = 0.0F;
        clickHandler = this.mClickHandler;
        data = this.mData;
        // 258 is listener plus all. A null handler leaves collectClick null, which clears the menu
        // button's listener below.
        if ((258L & dirtyFlags) != 0L && clickHandler != null) {
            if (this.clickListener == null) {
                this.clickListener = new MelvoZoDetailBinding.ListenerClickHandler();
            }
            collectClick = this.clickListener.bind(clickHandler);
        }
        // 509 is every bit except the listener bit 2, so item values are read only when some
        // item-related bit is set.
        if ((509L & dirtyFlags) != 0L) {
            // 265 is item, index (8) and all. Index 0 shows mUnit; 1 shows mLabel with the large
            // subtitle size; 2 shows mRowLayout and noteText. Any other index hides all four and
            // uses the small size, and a null item counts as index 0.
            if ((dirtyFlags & 265L) != 0L) {
                itemtype = data != null ? data.getIndex() : 0;
                showRow = itemtype == 2;
                showUnit = itemtype == 0;
                showLabel = itemtype == 1;
                if ((265L & dirtyFlags) != 0L) {
                    if (showRow) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
                if ((265L & dirtyFlags) != 0L) {
                    if (showUnit) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
                if ((265L & dirtyFlags) != 0L) {
                    if (showLabel) {
                        dirtyFlags |= 17408L;
                    } else {
                        dirtyFlags |= 8704L;
                    }
                }
                lViewVISIBLEViewGONE = showRow ? View.VISIBLE : View.GONE;
                lViewVISIBLEViewGONE2 = showUnit ? View.VISIBLE : View.GONE;
                lViewVISIBLEViewGONE3 = showLabel ? View.VISIBLE : View.GONE;
                // getDimension returns the size in pixels, which feeds the setTextSize call below.
                lDimension1Dimension2 = mSubtitle.getResources().getDimension(
                        showLabel ? R.dimen.eco_info_text_size_large : R.dimen.eco_info_text_size_small);
            }
            // Each later mask pairs one property bit with 1 and 256: 321 label, 385 status, 273
            // price, 261 date, 289 energy. Example: a change to property 40 alone gives dirtyFlags
            // 4, so only 261 matches and only the subtitle text is rewritten.
            if ((321L & dirtyFlags) != 0L && data != null) {
                labelText = data.getLabelText();
            }
            if ((385L & dirtyFlags) != 0L && data != null) {
                status = data.getStatusText();
            }
            if ((273L & dirtyFlags) != 0L && data != null) {
                priceText = data.getPriceText();
            }
            if ((261L & dirtyFlags) != 0L && data != null) {
                dateText = data.getDateText();
            }
            if ((289L & dirtyFlags) != 0L && data != null) {
                energyText = data.getEnergyText();
            }
        }

        // 0x105 equals 261, the date mask above; the hex masks below likewise equal 273, 289 and
        // 321.
        if ((0x105L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mSubtitle, dateText);
        }
        if ((265L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextSize(mSubtitle, lDimension1Dimension2);
            mUnit.setVisibility(lViewVISIBLEViewGONE2);
            mLabel.setVisibility(lViewVISIBLEViewGONE3);
            mRowLayout.setVisibility(lViewVISIBLEViewGONE);
            // noteText follows the same index-2 rule as mRowLayout.
            noteText.setVisibility(lViewVISIBLEViewGONE);
        }
        if ((0x111L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mUnit, priceText);
        }
        if ((0x121L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mLabel, energyText);
        }
        if ((0x141L & dirtyFlags) != 0L) {
            // mStatus receives the label text, and mHint, below, receives the status text.
            TextViewBindingAdapter.setText(mStatus, labelText);
        }
        if ((258L & dirtyFlags) != 0L) {
            this.mMenuButton.setOnClickListener(collectClick);
        }
        if ((385L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mHint, status);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 256 alone matches every mask in
            // executeBindings.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 9 to 16 of the mapped array, which go straight to the superclass
        // constructor.
        sViewsWithIds.put(R.id.footer, 9);
        sViewsWithIds.put(R.id.second_item_layout, 10);
        sViewsWithIds.put(R.id.icon_image_2, 11);
        sViewsWithIds.put(R.id.ninth_item_text, 12);
        sViewsWithIds.put(R.id.first_item_text, 13);
        sViewsWithIds.put(R.id.third_item_image, 14);
        sViewsWithIds.put(R.id.footer_text_two, 15);
        sViewsWithIds.put(R.id.fourth_item_text, 16);
    }

    /**
     * Forwards clicks to the listener it was last bound to. bind returns null for a null listener,
     * so the button then gets no listener.
     */
    public static class ListenerClickHandler implements View.OnClickListener {
        private View.OnClickListener listener;

        public MelvoZoDetailBinding.ListenerClickHandler bind(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            listener.onClick(arg0);
        }
    }
}
