/*
 * Binds four strings to a summary row with a circular graph: the percent, the label, the total and
 * the unit. Each setter stores its field and adds one bit to the shared dirty object through
 * markDirty. executeBindings takes the pending bits and sets the text and visibility of only the
 * matching views. Nothing is observed and setVariable accepts no ids, so the typed setters are the
 * only way in. The graph view only has its tag cleared here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;

import app.util.ViewUtils;

/**
 * Monthly amount donut (eco_amount_normal_info_amount_charge_area_default_month): the graph, the
 * percent, the label, the total and the note (its unit). A text left null hides its view. Dirty
 * bits: 0x1 percent, 0x2 label, 0x4 total, 0x8 note, 0x10 everything.
 */
public class EcoAmountNormalInfoAmountChargeAreaDefaultMonthBinding extends GraphSummaryBinding {

    /**
     * No includes and no id-only views, so all nine slots come from tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    /**
     * Holds the pending bits written by the setters and read by executeBindings.
     */
    private final DirtyFlags dirty = new DirtyFlags();

    public EcoAmountNormalInfoAmountChargeAreaDefaultMonthBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EcoAmountNormalInfoAmountChargeAreaDefaultMonthBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 means no observed fields; slots 1 to 8 go to the superclass views in constructor
        // order.
        super(bindingComponent, root, 0
            , (CircleGraph) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (RelativeLayout) bindings[8]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.graph.setTag(null);
        this.titleText.setTag(null);
        this.labelText.setTag(null);
        this.totalText.setTag(null);
        this.unitText.setTag(null);
        this.noteText.setTag(null);
        this.dateText.setTag(null);
        this.summaryLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass once every tag is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 is in every mask in executeBindings, so this forces a full pass.
        dirty.reset(0x10L);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty.pending();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change ever triggers a rebind.
        return false;
    }

    private void markDirty(long bit) {
        // Bits from several setter calls build up until the next executeBindings takes them.
        dirty.add(bit);
        super.requestRebind();
    }

    @Override
    public void setPercentValue(String percentValue) {
        this.percentValue = percentValue;
        markDirty(0x1L);
    }

    @Override
    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
        markDirty(0x2L);
    }

    @Override
    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
        markDirty(0x4L);
    }

    @Override
    public void setNoteValue(String noteValue) {
        // The note is stored in unitValue and later shown in noteText under bit 0x8.
        this.unitValue = noteValue;
        markDirty(0x8L);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable binding cannot set any value here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // For example, setLabelValue alone leaves 0x2, and only the 0x12 mask matches, so only
        // labelText is rewritten.
        long dirtyFlags = dirty.take();
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, percentValue);
            // Visibility depends only on null, so an empty string still leaves the view shown.
            ViewUtils.setVisibleOrGone(this.titleText, percentValue != null);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelValue);
            ViewUtils.setVisibleOrGone(this.labelText, labelValue != null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, totalValue);
            ViewUtils.setVisibleOrGone(this.totalText, totalValue != null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.noteText, unitValue);
            ViewUtils.setVisibleOrGone(this.noteText, unitValue != null);
        }
    }
}
