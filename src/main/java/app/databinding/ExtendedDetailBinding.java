/*
 * Binds an EcoDetailItem, held as local field 0 and set through variable id 189, to the text, text
 * size and visibility of a detail row's views. onChangeDetail turns each observed field id into
 * its own dirty bit; bit 1 means the whole item and 2048 a full refresh. executeBindings takes and
 * clears the bits, calls only the getters whose bits are set, and writes each view only when its
 * mask matches. Every mask is 2048 plus 1 plus that field's own bit, so a new item rewrites all
 * views, while one field change touches one view or group.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoDetailItem;
import com.zennolor.jp.hems.app.R;

public class ExtendedDetailBinding extends EcoRevenueInfoAreaDefaultLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 2048.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        // Views without binding expressions get slots 10 to 17 by id, so mapBindings can hand them
        // to the superclass constructor alongside the tagged views in slots 0 to 9.
        sViewsWithIds.put(R.id.row, 10);
        sViewsWithIds.put(R.id.footer_text, 11);
        sViewsWithIds.put(R.id.extra_row, 12);
        sViewsWithIds.put(R.id.root, 13);
        sViewsWithIds.put(R.id.icon, 14);
        sViewsWithIds.put(R.id.caption, 15);
        sViewsWithIds.put(R.id.badge_icon, 16);
        sViewsWithIds.put(R.id.subtitle, 17);
    }

    public ExtendedDetailBinding(DataBindingComponent component, View view) {
        // 18 is the slot count for indexes 0 to 17. Slot 0 is the root layout, kept in rootLayout.
        this(component, view, ViewDataBinding.mapBindings(component, view, 18, sIncludes, sViewsWithIds));
    }

    private ExtendedDetailBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The arguments are positional, so this order alone decides which view each superclass
        // field refers to.
        super(component, view, 1, (RelativeLayout) bindings[13], (RelativeLayout) bindings[7], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[9], (RelativeLayout) bindings[10], (AppCompatTextView) bindings[1], (RelativeLayout) bindings[12], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[16], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[3]);
        panel.setTag(null);
        this.nameText.setTag(null);
        this.typeText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteText.setTag(null);
        this.extraText.setTag(null);
        this.detailText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 2048 is in every mask, so the next pass rewrites all
            // views.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetail((EcoDetailItem) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bits by field id: 40 to 2, 162 to 4, 176 to 8, 192 to 16, 53 to 32, 48 to 64, 49 to 128, 147
     * to 256, 145 to 512 and 146 to 1024. Any other id returns false and sets nothing.
     */
    private boolean onChangeDetail(EcoDetailItem detail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 162) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 176) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 192) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 147) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 145) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId != 146) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
    }

    @Override
    public void setDetail(EcoDetailItem detail) {
        // Moves the observer to the new item under local field 0, so its property changes reach
        // onChangeDetail.
        updateRegistration(0, detail);
        this.mDetail = detail;
        synchronized (this) {
            // Bit 1 is in every mask, so a new item, or null, rewrites every view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setDetail((EcoDetailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EcoDetailItem detail = this.mDetail;
        int panelVisibility = 0;
        String detailNameText;
        String detailTypeText;
        String detailValueText;
        String detailUnitText;
        String detailNoteText;
        String detailExtraText;
        String detailDetailText;
        String detailStatusText;
        float noteTextSize;
        int detailVisibility;
        int noteVisibility;
        if ((4095 & dirtyFlags) != 0) {
            // Views and getters are paired by flag, not by name. unitText shows getFourthDetail,
            // typeText shows getThirdDetail and valueText shows getSecondDetail.
            detailUnitText = ((dirtyFlags & 3073) == 0 || detail == null) ? null : detail.getFourthDetail();
            detailNameText = ((dirtyFlags & 2113) == 0 || detail == null) ? null : detail.getFirstDetail();
            // Index example: 0 shows detailText, hides statusText and sizes noteText with the
            // small dimension. 1 hides detailText, shows statusText and uses the large one. Any
            // other value, such as 2, hides both and uses the large size. A null item counts as
            // index 0.
            if ((dirtyFlags & 2053) != 0) {
                int index;
                if (detail != null) {
                    index = detail.getIndex();
                } else {
                    index = 0;
                }
                boolean isFirstIndex = index == 0;
                boolean isSecondIndex = index == 1;
                dirtyFlags = isFirstIndex ? dirtyFlags | 655360 : dirtyFlags | 327680;
                dirtyFlags = isSecondIndex ? dirtyFlags | 8192 : dirtyFlags | 4096;
                detailVisibility = isFirstIndex ? View.VISIBLE : View.GONE;
                // getDimension returns pixels, and TextViewBindingAdapter.setTextSize applies the
                // value in pixels, so the dimension is used unchanged.
                noteTextSize = this.noteText.getResources().getDimension(isFirstIndex ? R.dimen.eco_info_text_size_small : R.dimen.eco_info_text_size_large);
                noteVisibility = isSecondIndex ? View.VISIBLE : View.GONE;
            } else {
                detailVisibility = 0;
                noteTextSize = 0.0f;
                noteVisibility = 0;
            }
            // By the same flag pairing, detailText gets getValueText, extraText gets getUnitText,
            // noteText gets getHeadline and statusText gets getSubtitle.
            detailDetailText = ((dirtyFlags & 2057) == 0 || detail == null) ? null : detail.getValueText();
            detailTypeText = ((dirtyFlags & 2561) == 0 || detail == null) ? null : detail.getThirdDetail();
            detailNoteText = ((dirtyFlags & 2051) == 0 || detail == null) ? null : detail.getHeadline();
            detailValueText = ((dirtyFlags & 2177) == 0 || detail == null) ? null : detail.getSecondDetail();
            if ((dirtyFlags & 2305) != 0) {
                boolean isDetailMode;
                if (detail != null) {
                    isDetailMode = detail.isExpanded();
                } else {
                    isDetailMode = false;
                }
                dirtyFlags = isDetailMode ? dirtyFlags | 32768 : dirtyFlags | 16384;
                // When expanded, panelVisibility stays at its initial 0, which is View.VISIBLE.
                // Otherwise INVISIBLE hides the panel but keeps its space, unlike GONE. A null
                // item counts as not expanded.
                if (!isDetailMode) {
                    panelVisibility = View.INVISIBLE;
                }
            }
            detailExtraText = ((dirtyFlags & 2081) == 0 || detail == null) ? null : detail.getUnitText();
            detailStatusText = ((dirtyFlags & 2065) == 0 || detail == null) ? null : detail.getSubtitle();
        } else {
            detailNameText = null;
            detailValueText = null;
            detailUnitText = null;
            detailExtraText = null;
            detailTypeText = null;
            detailNoteText = null;
            detailDetailText = null;
            detailStatusText = null;
            panelVisibility = 0;
            detailVisibility = 0;
            noteVisibility = 0;
            noteTextSize = 0.0f;
        }
        // Example: a change to field 49 gives flags 128, which only mask 2177 matches, so only
        // valueText is rewritten, with getSecondDetail.
        if ((dirtyFlags & 2305) != 0) {
            this.panel.setVisibility(panelVisibility);
        }
        if ((dirtyFlags & 2113) != 0) {
            TextViewBindingAdapter.setText(this.nameText, detailNameText);
        }
        if ((dirtyFlags & 2561) != 0) {
            TextViewBindingAdapter.setText(this.typeText, detailTypeText);
        }
        if ((dirtyFlags & 2177) != 0) {
            TextViewBindingAdapter.setText(this.valueText, detailValueText);
        }
        if ((dirtyFlags & 3073) != 0) {
            TextViewBindingAdapter.setText(this.unitText, detailUnitText);
        }
        if ((dirtyFlags & 2051) != 0) {
            TextViewBindingAdapter.setText(this.noteText, detailNoteText);
        }
        // The text size and both visibilities share bit 4, since all three come from getIndex.
        if ((dirtyFlags & 2053) != 0) {
            TextViewBindingAdapter.setTextSize(this.noteText, noteTextSize);
            this.detailText.setVisibility(detailVisibility);
            this.statusText.setVisibility(noteVisibility);
        }
        if ((dirtyFlags & 2081) != 0) {
            TextViewBindingAdapter.setText(this.extraText, detailExtraText);
        }
        if ((dirtyFlags & 2057) != 0) {
            TextViewBindingAdapter.setText(this.detailText, detailDetailText);
        }
        if ((dirtyFlags & 2065) != 0) {
            TextViewBindingAdapter.setText(this.statusText, detailStatusText);
        }
    }
}
