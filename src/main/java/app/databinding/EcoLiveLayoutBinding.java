/*
 * Binds an EcoSummaryItem and an expanded flag onto a live graph layout whose views are declared
 * in ColumnGraphBaseBinding, plus an included info layout. Setters and observed field changes on
 * the item OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the views whose masks intersect them. The item
 * is registered in observer slot 0, so its property changes arrive through onFieldChange and
 * onChangeModel. The included binding receives the same item and is executed, invalidated and
 * checked for pending work together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CustomDrawView;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.UsingLiveLayout;

import app.eco.graph2.EcoSummaryItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EcoLiveLayoutBinding extends ColumnGraphBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 21 to match the 21 binding slots that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The root in slot 0 includes one layout whose binding lands in slot 7, which is why slot
        // 7 is cast to InfoTextBinding below.
        sIncludes.setIncludes(0, new String[]{"eco_simple_info_area_layout"}, new int[]{7}, new int[]{R.layout.eco_simple_info_area_layout});
        // Views that carry only an id get fixed slots 8 to 20; the private constructor casts those
        // slots to the view types the superclass expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.graph_view, 8);
        sViewsWithIds.put(R.id.overlay_chart, 9);
        sViewsWithIds.put(R.id.left_icon, 10);
        sViewsWithIds.put(R.id.icon_view, 11);
        sViewsWithIds.put(R.id.summary_layout, 12);
        sViewsWithIds.put(R.id.arrow_icon, 13);
        sViewsWithIds.put(R.id.container_layout, 14);
        sViewsWithIds.put(R.id.value_view_2, 15);
        sViewsWithIds.put(R.id.footer_layout_2, 16);
        sViewsWithIds.put(R.id.primary_chart, 17);
        sViewsWithIds.put(R.id.bottom_layout, 18);
        sViewsWithIds.put(R.id.badge_icon_2, 19);
        sViewsWithIds.put(R.id.secondary_chart, 20);
    }
    // views
    private final UsingLiveLayout liveLayout;
    /**
     * Binding of the included layout held in slot 7; its root visibility and its view model are
     * driven from executeBindings here.
     */
    private final InfoTextBinding simpleInfoLayout;
    // bit set of bindings still to be executed
    private long mDirtyFlags = -1L;

    public EcoLiveLayoutBinding(final DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 21-element array by tag and id; the
        // private constructor then only casts entries of that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private EcoLiveLayoutBinding(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (BaseColumnGraph) bindings[8]
            , (CustomDrawView) bindings[17]
            , (CustomDrawView) bindings[20]
            , (RelativeLayout) bindings[14]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[15]
            , (AppCompatImageView) bindings[11]
            , (CustomDrawView) bindings[9]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[6]
            , (RelativeLayout) bindings[16]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[5]
            , (RelativeLayout) bindings[18]
            , (AppCompatImageView) bindings[19]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[12]
            );
        // Clears the lookup tags on the bound views; setRootTag below stores this binding on the
        // root view.
        this.labelView.setTag(null);
        this.toggleIcon.setTag(null);
        this.captionView.setTag(null);
        this.subLabelView.setTag(null);
        this.rightIcon.setTag(null);
        this.topLayout.setTag(null);
        this.liveLayout = (UsingLiveLayout) bindings[0];
        this.liveLayout.setTag(null);
        this.simpleInfoLayout = (InfoTextBinding) bindings[7];
        // Registers the included binding as a child of this one.
        this.setContainedBinding(simpleInfoLayout);
        this.setRootTag(root);
        // Replaces the initial all-ones dirty value with only bit 0x10, which every mask in
        // executeBindings contains, so the first pass refreshes every bound view.
        this.invalidateAll();
    }

    /**
     * Maps a field id reported by the observed item to a dirty bit: 0 (the item as a whole) to
     * 0x1, 128 to 0x4, 181 to 0x8. Any other id returns false and schedules nothing; true lets the
     * framework request a rebind.
     */
    private boolean onChangeModel(EcoSummaryItem Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the flag, marks bit 0x2, notifies property id 69 and schedules a rebind; the views
     * only change when executeBindings runs.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setGraphData(EcoSummaryItem graphData) {
        // Moves the slot 0 listener to the new item, so later field changes of that item reach
        // onFieldChange and those of the previous item no longer do.
        updateRegistration(0, graphData);
        this.mGraphData = graphData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((EcoSummaryItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (69 == variableId) {
            setExpanded((Boolean) variable);
        } else if (189 == variableId) {
            setGraphData((EcoSummaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean expanded = this.mExpanded;
        EcoSummaryItem graphData = this.mGraphData;
        int expandedGoneVisible = 0;
        int expandedVisibleInvisible = 0;
        String captionText = null;
        String unitLabelText = null;
        String endText = null;

        // 0x12 combines the expanded bit 0x2 with the invalidateAll bit 0x10.
        if ((dirtyFlags & 0x12L) != 0) {
            if (((dirtyFlags & 0x12L) != 0)) {
                if (expanded) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // expanded ? VISIBLE : INVISIBLE
            expandedVisibleInvisible = expanded ? View.VISIBLE : View.INVISIBLE;
            // expanded ? GONE : VISIBLE
            expandedGoneVisible = expanded ? View.GONE : View.VISIBLE;
        }

        // 0x1d covers item replacement 0x1, field 128 (0x4), field 181 (0x8) and invalidateAll
        // (0x10); each getter below runs only for its own bits. Example: a change to field 128
        // sets only 0x4, which passes 0x15 and re-reads the end text. It fails 0x19 and 0x11, so
        // the detail text and unit label are left unread.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    // With no item, each text is null, which clears the corresponding view.
                    captionText = (graphData != null) ? graphData.getDetailText() : null;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    endText = (graphData != null) ? graphData.getEndText() : null;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    unitLabelText = (graphData != null) ? graphData.getUnitLabel() : null;
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, endText);
        }
        // Expanded hides rightIcon, toggleIcon and the included info root (GONE) and shows
        // topLayout. Collapsed shows the three again and makes topLayout INVISIBLE, so it keeps
        // its space in the layout.
        if ((dirtyFlags & 0x12L) != 0) {
            this.rightIcon.setVisibility(expandedGoneVisible);
            this.toggleIcon.setVisibility(expandedGoneVisible);
            this.topLayout.setVisibility(expandedVisibleInvisible);
            this.simpleInfoLayout.getRoot().setVisibility(expandedGoneVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.captionView, captionText);
        }
        // No field bit feeds mask 0x11, so the unit label and the included view model change only
        // when the item is replaced or everything is invalidated.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.subLabelView, unitLabelText);
            this.simpleInfoLayout.setViewModel(graphData);
        }
        // Runs on every pass, so pending work in the included layout executes even when this
        // binding had no dirty bits.
        ViewDataBinding.executeBindingsOn(this.simpleInfoLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        this.simpleInfoLayout.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (simpleInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
