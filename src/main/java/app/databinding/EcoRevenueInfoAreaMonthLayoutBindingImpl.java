/*
 * Binds an EcoDetailItem view model to a detail row, setting eight text views and the visibility
 * of contentLayout. setViewModel, or setVariable with id 189, stores the model, registers it on
 * local field 0 and marks it dirty. Later property changes reach onChangeViewModel through
 * onFieldChange, and each recognised property id becomes one bit in mDirtyFlags. Each of these
 * paths requests a rebind. executeBindings then takes and clears the pending bits under the object
 * lock, calls only the getters whose masks match, and writes only the matching views.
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

/**
 * Binds an EcoDetailItem. Bit 1 is the whole item, bits 2 to 512 are single properties and 1024 is
 * a full refresh. Each view's mask is 1, plus its property bit, plus 1024. For example, 1057 = 1 +
 * 32 + 1024 for titleView. Bit values are local to this class: field 53 is bit 4 here but bit 32
 * in ExtendedDetailBinding.
 */
public class EcoRevenueInfoAreaMonthLayoutBindingImpl extends DetailBaseBinding {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 18 of the 19-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The constructor's invalidateAll replaces this initial value with 1024 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 is not passed to the superclass, so the root RelativeLayout is kept here.
     */
    private final RelativeLayout rootLayout;

    static {
        // Slots 0 to 9 are not listed here, so mapBindings fills them from the views' binding
        // tags, while these nine ids fill slots 10 to 18.
        sViewsWithIds.put(R.id.row, 10);
        sViewsWithIds.put(R.id.footer_text, 11);
        sViewsWithIds.put(R.id.extra_view, 12);
        sViewsWithIds.put(R.id.extra_row, 13);
        sViewsWithIds.put(R.id.root, 14);
        sViewsWithIds.put(R.id.icon, 15);
        sViewsWithIds.put(R.id.caption, 16);
        sViewsWithIds.put(R.id.badge_icon, 17);
        sViewsWithIds.put(R.id.subtitle, 18);
    }

    public EcoRevenueInfoAreaMonthLayoutBindingImpl(DataBindingComponent component, View view) {
        // 19 is the size of the bindings array: the root at 0, tagged views at 1 to 9 and id-only
        // views at 10 to 18.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, sIncludes, sViewsWithIds));
    }

    private EcoRevenueInfoAreaMonthLayoutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The slot order must follow DetailBaseBinding's parameter order. For example, slot 14 is
        // headerLayout and slot 7 is contentLayout.
        super(component, view, 1, (RelativeLayout) bindings[14], (RelativeLayout) bindings[7], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[9], (RelativeLayout) bindings[10], (AppCompatTextView) bindings[1], (RelativeLayout) bindings[13], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[15], (AppCompatImageView) bindings[17], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11]);
        // Tags are cleared on exactly the nine views that executeBindings writes to.
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.actionView.setTag(null);
        this.detailView.setTag(null);
        this.detailValueView.setTag(null);
        // Attaches this binding to the root view, so it can be looked up from that view later.
        setRootTag(view);
        // Without this, no view would be written until the first model or property change arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including the full-refresh bit 1024 left by invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 matches every view mask, so a full refresh rewrites all nine views.
            this.mDirtyFlags = 1024;
        }
        // Only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered view model, is observed, so any other slot returns
        // false and is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EcoDetailItem) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Unknown property ids return false and trigger no rebind.
     */
    private boolean onChangeViewModel(EcoDetailItem detail, int fieldId) {
        // Example: fieldId 48 sets bit 32. In executeBindings only mask 1057 contains 32, so only
        // getFirstDetail is called and only titleView is rewritten.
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
        } else if (fieldId == 53) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 147) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 145) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId != 146) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(EcoDetailItem viewModel) {
        // Local field 0 routes property changes of viewModel to onChangeViewModel.
        updateRegistration(0, viewModel);
        // Bit 1 is in every mask, so assigning a model, even the same instance again, rewrites all
        // nine views.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 189 is the same variable id that setVariable accepts.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A false return tells the caller that this binding has no variable with that id.
        if (189 == variableId) {
            setViewModel((EcoDetailItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Example: if 32 and 512 are pending, the pass handles both, and a change that sets
            // bit 2 after this point stays in mDirtyFlags for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String valueViewText = null;
        int contentLayoutVisibility = 0;
        String actionViewText = null;
        String detailViewText = null;
        String statusViewText = null;
        String detailValueViewText = null;
        String unitViewText = null;
        String titleViewText = null;
        String labelViewText = null;
        EcoDetailItem viewModel = this.viewModel;
        // The null and 0 defaults are only kept when no bit in 2047 is set. Every update below
        // needs one of those bits, so the defaults are never applied.
        if ((2047 & dirtyFlags) != 0) {
            // Each getter is skipped for a null model, so the matching view then receives null
            // text.
            if ((dirtyFlags & 1537) != 0 && viewModel != null) {
                labelViewText = viewModel.getFourthDetail();
            }
            if ((dirtyFlags & 1041) != 0 && viewModel != null) {
                detailValueViewText = viewModel.getCaptionB();
            }
            if ((dirtyFlags & 1057) != 0 && viewModel != null) {
                titleViewText = viewModel.getFirstDetail();
            }
            if ((dirtyFlags & 1281) != 0 && viewModel != null) {
                valueViewText = viewModel.getThirdDetail();
            }
            if ((dirtyFlags & 1027) != 0 && viewModel != null) {
                statusViewText = viewModel.getHeadline();
            }
            if ((dirtyFlags & 1033) != 0 && viewModel != null) {
                detailViewText = viewModel.getCaptionA();
            }
            if ((dirtyFlags & 1089) != 0 && viewModel != null) {
                unitViewText = viewModel.getSecondDetail();
            }
            // A collapsed or null view model makes contentLayout INVISIBLE (4), so it keeps its
            // space. An expanded one leaves it VISIBLE (0).
            if ((dirtyFlags & 1153) != 0) {
                boolean viewModelExpanded;
                if (viewModel == null || !viewModel.isExpanded()) {
                    viewModelExpanded = false;
                } else {
                    viewModelExpanded = true;
                }
                if ((dirtyFlags & 1153) != 0) {
                    dirtyFlags = viewModelExpanded ? dirtyFlags | 4096 : dirtyFlags | 2048;
                }
                if (!viewModelExpanded) {
                    contentLayoutVisibility = View.INVISIBLE;
                }
            }
            // Bit 4 comes from field id 53.
            if ((dirtyFlags & 1029) != 0 && viewModel != null) {
                actionViewText = viewModel.getUnitText();
            }
        }
        if ((dirtyFlags & 1153) != 0) {
            // contentLayoutVisibility starts at 0, so the view stays VISIBLE unless the expanded
            // check set it to INVISIBLE.
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        // Each view is written under the same mask that computed its value, so a view is never set
        // from a value left at its default because its getter was skipped.
        if ((1057 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        if ((dirtyFlags & 1281) != 0) {
            TextViewBindingAdapter.setText(this.valueView, valueViewText);
        }
        if ((dirtyFlags & 1089) != 0) {
            TextViewBindingAdapter.setText(this.unitView, unitViewText);
        }
        if ((1537 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelViewText);
        }
        if ((dirtyFlags & 1027) != 0) {
            TextViewBindingAdapter.setText(this.statusView, statusViewText);
        }
        if ((1029 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.actionView, actionViewText);
        }
        if ((1033 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.detailView, detailViewText);
        }
        if ((1041 & dirtyFlags) != 0) {
            // detailValueView is written for bit 16 (field id 85), bit 1 or the full refresh, and
            // is left untouched by other changes.
            TextViewBindingAdapter.setText(this.detailValueView, detailValueViewText);
        }
    }
}
