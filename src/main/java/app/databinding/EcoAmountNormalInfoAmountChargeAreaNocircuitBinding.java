/*
 * Binds five strings to an amount summary row that has no graph: the header, the subtitle, the
 * value, the unit and the label. Each setter stores its field and adds one bit to the shared dirty
 * object through markDirty. executeBindings takes the pending bits and writes only the matching
 * text views. Only the value and label views change visibility, and nothing is observed. The
 * superclass receives null for its graph view.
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
 * Amount summary without a circuit breakdown (eco_amount_normal_info_amount_charge_area_nocircuit):
 * the header, the unit text, the value, the unit and the label, without a graph. The value and the
 * label hide their views while null. Dirty bits: 0x1 header, 0x2 subtitle, 0x4 value, 0x8 unit,
 * 0x10 label, 0x20 everything.
 */
public class EcoAmountNormalInfoAmountChargeAreaNocircuitBinding extends DetailItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No includes and no id-only views, so the eight slots come only from tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final DirtyFlags dirty = new DirtyFlags();

    public EcoAmountNormalInfoAmountChargeAreaNocircuitBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EcoAmountNormalInfoAmountChargeAreaNocircuitBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The graph argument is null, so the superclass graph field stays null for this layout,
        // and the seven text views fill slots 1 to 7.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (CircleGraph) null
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root tag is cleared here before setRootTag links root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 is in every mask below, so the next pass writes all five views.
        dirty.reset(0x20L);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit set by a setter or by invalidateAll is still waiting for a pass.
        return dirty.pending();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this can never request a rebind.
        return false;
    }

    private void markDirty(long bit) {
        // Several setter calls before the next pass combine into one set of bits.
        dirty.add(bit);
        super.requestRebind();
    }

    @Override
    public void setHeader(String header) {
        this.header = header;
        markDirty(0x1L);
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        markDirty(0x2L);
    }

    @Override
    public void setValue(String value) {
        // A null value later hides valueView through bit 0x4.
        this.value = value;
        markDirty(0x4L);
    }

    @Override
    public void setUnit(String unit) {
        this.unit = unit;
        markDirty(0x8L);
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        markDirty(0x10L);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted; values arrive only through the typed setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        // For example, setUnit followed by setLabel leaves 0x18, so only unitView and labelView
        // are rewritten.
        long dirtyFlags = dirty.take();
        if ((dirtyFlags & 0x21L) != 0) {
            // The header and subtitle are written as given, with no change of visibility.
            TextViewBindingAdapter.setText(this.titleView, header);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, value);
            ViewUtils.setVisibleOrGone(this.valueView, value != null);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A null unit clears the text but leaves unitView visible.
            TextViewBindingAdapter.setText(this.unitView, unit);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
            // Hidden only when label is null; an empty label keeps the view shown.
            ViewUtils.setVisibleOrGone(this.labelView, label != null);
        }
    }
}
