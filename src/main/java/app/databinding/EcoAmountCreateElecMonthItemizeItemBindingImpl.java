/*
 * Binds a 12-view list row to one observable BarChartItem. setModel registers the model in
 * observable slot 0, so its property changes reach onFieldChange, which maps each known property
 * id to one bit in dirtyFlags; setModel itself sets bit 0x1. executeBindings clears the bits under
 * the lock, calls only the getters whose masks are dirty, and pushes text, visibility, sizes and
 * layout rules to the views, partly through ViewUtils helpers. Every mask contains 0x1 and the
 * invalidate-all bit 0x400, so a new model or a full invalidation refreshes all views, while a
 * single property change updates only its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.BarChartItem;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class EcoAmountCreateElecMonthItemizeItemBindingImpl extends RowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view gets a separately mapped id, so mapBindings finds all 12 views through their
        // binding tags.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final AppCompatTextView primaryText;

    @NonNull
    private final AppCompatTextView secondaryText;

    @NonNull
    private final FrameLayout frameLayout;

    @NonNull
    private final RelativeLayout contentLayout;

    /**
     * invalidateAll in the constructor overwrites this with 0x400.
     */
    private long dirtyFlags = -1L;

    public EcoAmountCreateElecMonthItemizeItemBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12
            , sIncludes, sViewsWithIds));
    }

    private EcoAmountCreateElecMonthItemizeItemBindingImpl(DataBindingComponent _bindingComponent
        , @NonNull View _root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used by setModel. The eight
        // views at these indexes go to RowBinding, and the four others, at indexes 0, 1, 8 and 11,
        // are kept here.
        super(_bindingComponent, _root, 1
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (FrameLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (LinearLayout) bindings[5]
        );
        // initialize components
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.incomeText.setTag(null);
        this.outgoText.setTag(null);
        this.balanceText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.primaryText = (AppCompatTextView) bindings[11];
        this.primaryText.setTag(null);
        this.secondaryText = (AppCompatTextView) bindings[8];
        this.secondaryText.setTag(null);
        this.rowLayout.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localField
        , int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the only registered observable, so any other slot returns false.
                return onModelFieldChanged((BarChartItem) localField, fieldId);
            }
        }
        return false;
    }

    private boolean onModelFieldChanged(BarChartItem model
        , int fieldId) {
        switch (fieldId) {
            // Id 0 is the whole-object notification. It sets 0x1, the same bit as setModel, so
            // every view bound to the model is refreshed.
            case 0: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Each remaining id sets its own bit from 0x2 to 0x200. Returning true makes the base
            // class schedule a rebind, while an unknown id returns false and changes nothing.
            case 64: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 65: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 109: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 110: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 186: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 182: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            }
            case 169: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x80L;
                }
                return true;
            }
            case 93: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x100L;
                }
                return true;
            }
            case 91: {
                synchronized (this) {
                    // mark dirty flags
                    this.dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Variables setters
     */
    @Override
    public void setModel(@Nullable BarChartItem model) {
        // Registering before assigning moves the change listener from the previous model to the
        // new one, so later changes on the old model no longer mark this binding dirty. Passing
        // null just unregisters.
        updateRegistration(0, model);
        // update variable
        this.mModel = model;
        synchronized (this) {
            // mark dirty flags
            this.dirtyFlags |= 0x1L;
        }
        // post notification of variable change
        this.notifyPropertyChanged(189);
        // rebinds all dependent variables
        super.requestRebind();
    }


    /**
     * Binding
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the model id is accepted. A non-BarChartItem value throws ClassCastException, and
        // any other id returns false.
        if (189 == variableId) {
            setModel((BarChartItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps property changes that arrive
            // during this pass for the next one.
            currentDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // variables copies
        BarChartItem variableModel = this.mModel;
        int secondaryTextVisibility = 0;
        float iconViewHeight = 0.0F;
        int primaryTextVisibility;
        int contentBottomPadding;
        int rowBelowId;
        String modelTitle;
        String modelSecondDetail;
        String modelSecondLabel;
        String modelFirstValue;
        int modelIconResId;
        boolean noIcon;
        int containerVisibility;
        String modelSubtitle;
        String modelFirstDetail;

        // 0x7ff covers bits 0x1 to 0x400. When none is set, every local takes its default and no
        // block below runs, since all masks lie inside 0x7ff.
        if ((currentDirtyFlags & 0x7ffL) != 0L) {
            // 0x601 is the second-detail bit 0x200 plus the model bit 0x1 and invalidate-all
            // 0x400. Each group below has the same shape with its own bit.
            long secondDetailFlags = currentDirtyFlags & 0x601L;
            if (secondDetailFlags != 0L) {
                if (variableModel != null) {
                    modelSecondDetail = variableModel.getSecondDetail();
                } else {
                    modelSecondDetail = null;
                }
                boolean hasSecondDetail = modelSecondDetail != null;
                if (secondDetailFlags != 0L) {
                    currentDirtyFlags |= hasSecondDetail
                        ? 0x40000L
                        : 0x20000L;
                }
                // A null second detail, or a null model, hides primaryText with GONE.
                primaryTextVisibility = hasSecondDetail ? View.VISIBLE : View.GONE;
            } else {
                modelSecondDetail = null;
                primaryTextVisibility = 0;
            }
            // Example: a notification with id 182 sets only bit 0x40, so this getter and the 0x441
            // block run and update titleView and outgoText, while every other view keeps its
            // value.
            modelSecondLabel = (currentDirtyFlags & 0x441L) != 0L && variableModel != null
                ? variableModel.getSecondLabel()
                : null;
            modelFirstValue = (currentDirtyFlags & 0x421L) != 0L && variableModel != null
                ? variableModel.getFirstValue()
                : null;
            long showDividerFlags = currentDirtyFlags & 0x405L;
            if (showDividerFlags != 0L) {
                boolean modelShowDivider = variableModel != null && variableModel.isShowDivider();
                if (showDividerFlags != 0L) {
                    currentDirtyFlags |= modelShowDivider
                        ? 0x4000L
                        : 0x2000L;
                }
                // getDimension returns pixels for the resource chosen by the divider flag. A null
                // model counts as having no divider and gets eco_item_icon_height.
                iconViewHeight = this.iconView.getResources().getDimension(modelShowDivider
                    ? R.dimen.eco_item_icon_height_month
                    : R.dimen.eco_item_icon_height);
            }
            long enabledFlags = currentDirtyFlags & 0x411L;
            if (enabledFlags != 0L) {
                boolean modelEnabled = variableModel != null && variableModel.isEnabled();
                if (enabledFlags != 0L) {
                    currentDirtyFlags |= modelEnabled
                        ? 0x100000L
                        : 0x80000L;
                }
                // When enabled is true, the itemize_row_anchor id goes to setRelativeBelow; false
                // or a null model passes 0.
                rowBelowId = modelEnabled ? R.id.itemize_row_anchor : 0;
            } else {
                rowBelowId = 0;
            }
            long iconFlags = currentDirtyFlags & 0x403L;
            if (iconFlags != 0L) {
                if (variableModel != null) {
                    modelIconResId = variableModel.getIconResId();
                } else {
                    modelIconResId = 0;
                }
                // An icon id of 0, from the model or from a null model, counts as no icon. That
                // case hides the container with GONE, passes true to setVerticallyCentered and
                // uses padding 0. Any other id shows the container and passes 20 to
                // setBottomPaddingDp.
                noIcon = modelIconResId == 0;
                if (iconFlags != 0L) {
                    currentDirtyFlags |= noIcon
                        ? 0x411000L
                        : 0x208800L;
                }
                contentBottomPadding = noIcon ? 0 : 20;
                containerVisibility = noIcon ? View.GONE : View.VISIBLE;
            } else {
                contentBottomPadding = 0;
                modelIconResId = 0;
                noIcon = false;
                containerVisibility = 0;
            }
            // Holds getSecondValue, which is shown in subtitleView.
            modelSubtitle = (currentDirtyFlags & 0x501L) != 0L && variableModel != null
                ? variableModel.getSecondValue()
                : null;
            long firstDetailFlags = currentDirtyFlags & 0x481L;
            if (firstDetailFlags != 0L) {
                if (variableModel != null) {
                    modelFirstDetail = variableModel.getFirstDetail();
                } else {
                    modelFirstDetail = null;
                }
                boolean hasFirstDetail = modelFirstDetail != null;
                if (firstDetailFlags != 0L) {
                    currentDirtyFlags |= hasFirstDetail
                        ? 0x1000000L
                        : 0x800000L;
                }
                // secondaryText keeps its initial 0, View.VISIBLE, unless the first detail is
                // null.
                if (!hasFirstDetail) {
                    secondaryTextVisibility = View.GONE;
                }
            } else {
                modelFirstDetail = null;
            }
            // getTitle feeds incomeText; titleView shows the second label instead.
            modelTitle = (currentDirtyFlags & 0x409L) != 0L && variableModel != null
                ? variableModel.getTitle()
                : null;
        } else {
            modelSecondLabel = null;
            modelSubtitle = null;
            modelTitle = null;
            modelFirstValue = null;
            modelSecondDetail = null;
            modelFirstDetail = null;
            noIcon = false;
            containerVisibility = 0;
            modelIconResId = 0;
            contentBottomPadding = 0;
            primaryTextVisibility = 0;
            secondaryTextVisibility = 0;
            rowBelowId = 0;
            iconViewHeight = 0.0F;
        }

        // The same second label goes to two views whenever bit 0x40, 0x1 or 0x400 is set.
        if ((currentDirtyFlags & 0x441L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.titleView, modelSecondLabel);
            // set value for UI
            TextViewBindingAdapter
                .setText(this.outgoText, modelSecondLabel);
        }
        if ((currentDirtyFlags & 0x501L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.subtitleView, modelSubtitle);
        }
        // All four icon-related updates share mask 0x403, so the centering, container visibility,
        // icon image and bottom padding always change together.
        if ((currentDirtyFlags & 0x403L) != 0L) {
            // set value for UI
            ViewUtils
                .setVerticallyCentered(this.container, noIcon);
            // set value for UI
            this.container
                .setVisibility(containerVisibility);
            // set value for UI
            ViewUtils
                .setImageBackground(this.iconView, modelIconResId);
            // set value for UI
            ViewUtils
                .setBottomPaddingDp(this.contentLayout, contentBottomPadding);
        }
        // The height follows only the divider bit 0x4, separate from the icon-id mask, so a new
        // icon keeps the current height.
        if ((currentDirtyFlags & 0x405L) != 0L) {
            // set value for UI
            ViewUtils
                .setHeight(this.iconView, iconViewHeight);
        }
        if ((currentDirtyFlags & 0x409L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.incomeText, modelTitle);
        }
        if ((currentDirtyFlags & 0x421L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.balanceText, modelFirstValue);
        }
        if ((currentDirtyFlags & 0x601L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.primaryText, modelSecondDetail);
            // set value for UI
            this.primaryText
                .setVisibility(primaryTextVisibility);
        }
        // Text and visibility are set together, so a null first detail both clears the text and
        // hides secondaryText.
        if ((currentDirtyFlags & 0x481L) != 0L) {
            // set value for UI
            TextViewBindingAdapter
                .setText(this.secondaryText, modelFirstDetail);
            // set value for UI
            this.secondaryText
                .setVisibility(secondaryTextVisibility);
        }
        // Runs on the enabled bit 0x10; rowBelowId is already 0 when the model is null.
        if ((currentDirtyFlags & 0x411L) != 0L) {
            // set value for UI
            ViewUtils
                .setRelativeBelow(this.rowLayout, rowBelowId);
        }
    }

    /**
     * Determines if this binding still has dirty elements pending refresh
     *
     * @return Binding dirty state
     */
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits the model marked after the last pass.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates every UI element
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops pending bits; 0x400 is in every mask, so every view is still
            // refreshed.
            this.dirtyFlags = 0x400L;
        }
        // rebind
        requestRebind();
    }

}
