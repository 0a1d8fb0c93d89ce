/*
 * Binds one BarChartItem to a chart detail row, redrawing only the views whose data changed.
 * setViewModel registers the item and marks it dirty, and onChangeViewModel turns each property
 * change into one bit. executeBindings takes those bits, reads only the getters whose masks match
 * and writes the matching views. dirtyFlags and mViewModel are shared between these paths, and
 * every access to dirtyFlags holds the lock on this. The constructor must clear the view tags and
 * then call invalidateAll, so the first pass binds every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.eco.graph2.BarChartItem;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

/**
 * Binds a BarChartItem onto a chart detail row. Bits: 0x1 model replaced, 0x2 iconResId, 0x4
 * showDivider, 0x8 firstValue, 0x10 title, 0x20 secondLabel, 0x40 endDate, 0x80 startDate, 0x100
 * secondValue, 0x200 everything.
 */
public class EcoAmountMonthItemizeItemBindingImpl extends AbstractDetailItemBinding

{

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id that has no binding expression to its slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long dirtyFlags = -1L;

    // views
    private final RelativeLayout rootLayout;

    static {
        // One id-only view at slot 10, so the array size is 11.
        sViewsWithIds.put(R.id.footer_row, 10);
    }

    /**
     * mapBindings walks root and fills an 11-slot array; slot 0 is the root and slots 1 to 10 are
     * the child views.
     */
    public EcoAmountMonthItemizeItemBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private EcoAmountMonthItemizeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed field slots, and slot 0 is the one used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[4]  // labelView
                , (AppCompatTextView) bindings[7]  // startDateView
                , (AppCompatTextView) bindings[9]  // endDateView
                , (AppCompatTextView) bindings[8]  // secondValueView
                , (FrameLayout) bindings[1]  // dividerLayout
                , (AppCompatImageView) bindings[2]  // iconView
                , (AppCompatTextView) bindings[3]  // firstValueView
                , (AppCompatTextView) bindings[6]  // secondLabelMirrorView
                , (RelativeLayout) bindings[10]
                , (AppCompatTextView) bindings[5]  // secondLabelView
        );
        // Clears the tags that mapBindings used to locate each view.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.badgeText.setTag(null);
        this.contentFrame.setTag(null);
        this.iconView.setTag(null);
        this.levelText.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is in every mask, so this alone re-runs every binding.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(BarChartItem ViewModel) {
        // Re-points the property subscription so only the current item's changes mark this row
        // dirty.
        updateRegistration(0, ViewModel);
        // Bit 0x1 is in every getter mask of executeBindings, so a new item refreshes all views,
        // including the case where the item is null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 189 is the same variable id that setVariable accepts.
        notifyPropertyChanged(189);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model registered in setViewModel, is observed; any other slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BarChartItem) object, fieldId);
        }
        return false;
    }

    /**
     * The property-id to bit mapping follows the masks in executeBindings. Id 0 marks the whole
     * item dirty. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(BarChartItem ViewModel, int fieldId) {
        // For example, fieldId 65 sets 0x4, which only the 0x205 mask matches, so the next pass
        // recomputes just the icon height.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 186) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 182) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 83) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 93) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value that is not a BarChartItem throws ClassCastException here; every other id
        // returns false and leaves the binding unchanged.
        if (189 == variableId) {
            setViewModel((BarChartItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear atomically. Bits set during the pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // With a null view model every getter is skipped, so texts become null, the icon id is 0
        // and showDivider is false: the row empties and the icon container is hidden.
        BarChartItem viewModel = this.mViewModel;
        String viewModelStartDate = null;
        String viewModelEndDate = null;
        String viewModelSecondLabel = null;
        String viewModelSecondValue = null;
        String viewModelTitle = null;
        String viewModelFirstValue = null;
        float viewModelShowDividerViewUtilSetHeightIntegerViewIntegerResidualDimenResidualDimenResidualValue = 0f;
        int viewModelIconResId = 0;
        int viewModelIconResIdViewGONEViewVISIBLE = 0;
        boolean viewModelShowDivider = false;


        // 0x3FF covers bits 0 to 9, so any pending change enters this block.
        if ((dirtyFlags & 0x3FFL) != 0) {

            // Each mask combines the property's own bit with 0x1 and 0x200; for example, 0x281 is
            // startDate 0x80, plus 0x1, plus 0x200.
            if ((dirtyFlags & 0x281L) != 0) {
                viewModelStartDate = ((viewModel != null) ? viewModel.getStartDate() : null);
            }
            if ((dirtyFlags & 0x241L) != 0) {
                viewModelEndDate = ((viewModel != null) ? viewModel.getEndDate() : null);
            }
            if ((dirtyFlags & 0x221L) != 0) {
                viewModelSecondLabel = ((viewModel != null) ? viewModel.getSecondLabel() : null);
            }
            if ((dirtyFlags & 0x301L) != 0) {
                viewModelSecondValue = ((viewModel != null) ? viewModel.getSecondValue() : null);
            }
            if ((dirtyFlags & 0x211L) != 0) {
                viewModelTitle = ((viewModel != null) ? viewModel.getTitle() : null);
            }
            if ((dirtyFlags & 0x209L) != 0) {
                viewModelFirstValue = ((viewModel != null) ? viewModel.getFirstValue() : null);
            }

            if ((dirtyFlags & 0x205L) != 0) {

                    viewModelShowDivider = ((viewModel != null) ? viewModel.isShowDivider() : false);
                if((dirtyFlags & 0x205L) != 0) {
                    if(viewModelShowDivider) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // showDivider chooses between two dimension resources for the icon height. It
                    // does not control dividerLayout visibility.
                    viewModelShowDividerViewUtilSetHeightIntegerViewIntegerResidualDimenResidualDimenResidualValue = (viewModelShowDivider) ? (iconView.getResources().getDimension(R.dimen.eco_item_icon_height_divider)) : (iconView.getResources().getDimension(R.dimen.eco_item_icon_height));
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    viewModelIconResId = ((viewModel != null) ? viewModel.getIconResId() : 0);
                if((dirtyFlags & 0x203L) != 0) {
                    if(viewModelIconResId == 0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // A resource id of 0 means no icon, and then dividerLayout is GONE. For
                    // example, iconResId = 0 gives GONE, and any other value gives VISIBLE.
                    viewModelIconResIdViewGONEViewVISIBLE = ((viewModelIconResId == 0) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // The writes use the same masks as the reads, so a view is written only when its value was
        // just read; a view whose bits are clear keeps its current text.
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelStartDate);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelEndDate);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, viewModelSecondValue);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            // The container visibility and the icon background come from the same iconResId read,
            // so they always change together.
            this.contentFrame.setVisibility(viewModelIconResIdViewGONEViewVISIBLE);
            // Runs with 0 too when there is no icon, so any previous background is replaced as
            // well.
            ViewUtils.setImageBackground(this.iconView, viewModelIconResId);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Receives one of the two dimension values chosen above, whenever showDivider or the
            // whole item changed.
            ViewUtils.setHeight(this.iconView, viewModelShowDividerViewUtilSetHeightIntegerViewIntegerResidualDimenResidualDimenResidualValue);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // levelText receives firstValue.
            TextViewBindingAdapter.setText(this.levelText, viewModelFirstValue);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelSecondLabel);
            // secondLabelMirrorView shows secondLabel as well, on the same bits as secondLabelView.
            TextViewBindingAdapter.setText(this.footerText, viewModelSecondLabel);
        }
    }
}
