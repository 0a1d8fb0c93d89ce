/*
 * Binds one EcoSummaryItem onto a summary info layout whose root and text views are declared in
 * SummaryBindingBase. The item sits in observer slot 0, and onChangeModel maps each property id it
 * reports to its own dirty bit. executeBindings re-reads only the getters whose mask contains a
 * set bit, then pushes text, visibility and text size into the views. Bit 0x1 (item replaced) and
 * bit 0x800 (invalidateAll) are part of every mask, so either one refreshes all bound views. The
 * two views found only by id, summaryLayout and detailLayout, receive no values here.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class EcoWaterGraphInfoLayoutBindingImpl extends SummaryBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-only views take slots 12 and 13; slots 0 to 11 are filled from tags in the
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.summary_layout_2, 12);
        sViewsWithIds.put(R.id.detail_layout, 13);
    }
    // bit set of bindings still to be executed
    private long mDirtyFlags = -1L;

    public EcoWaterGraphInfoLayoutBindingImpl(DataBindingComponent component, View view) {
        // 14 slots in all: the tagged views in 0 to 11 plus the two id-only views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
    }

    private EcoWaterGraphInfoLayoutBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[2]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            );
        // Clears the lookup tags on every bound view before the root is tagged with this binding.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.statusText.setTag(null);
        this.lineText.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.rangeText.setTag(null);
        this.timeText.setTag(null);
        this.percentText.setTag(null);
        this.stateText.setTag(null);
        this.setRootTag(view);
        // Sets the dirty value to 0x800 in place of the initial all-ones value, so the first pass
        // refreshes everything.
        this.invalidateAll();
    }

    /**
     * Maps property ids to bits: 0 to 0x1, 40 to 0x2, 163 to 0x4, 167 to 0x8, 144 to 0x10, 150 to
     * 0x20, 161 to 0x40, 148 to 0x80, 160 to 0x100, 181 to 0x200, 128 to 0x400. Unknown ids return
     * false and cause no rebind.
     */
    private boolean onChangeModel(EcoSummaryItem Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 163) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 167) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 144) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 150) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 161) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 148) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(EcoSummaryItem model) {
        // Moves the slot 0 listener to the new item so that its property changes reach
        // onChangeModel.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only marks bit 0x1 and schedules a rebind; the views change when executeBindings runs.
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
        if (189 == variableId) {
            setModel((EcoSummaryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a change that arrives during this pass is kept for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EcoSummaryItem model = this.mModel;
        boolean modelIsFirstIndex = false;
        float unitTextSize = 0;
        float amountTextSize = 0;
        String modelNoteText = null;
        String modelEndText = null;
        String modelStartText = null;
        boolean modelVisibleA = false;
        String modelFooterText = null;
        String modelValueText = null;
        boolean modelVisibleB = false;
        String modelHintText = null;
        String modelLabelTitle = null;
        String modelUnitLabel = null;
        String modelCaption = null;

        // 0xfff covers every bit that onChangeModel and invalidateAll can set, so the reads below
        // are skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfffL) != 0) {

        // Each mask is 0x801 plus the bit of one property. For example, 0xa01 adds 0x200 (field
        // 181), so a change to field 181 re-reads only the detail text that titleText shows.
        if ((dirtyFlags & 0xa01L) != 0) {
                modelCaption = (model != null) ? model.getDetailText() : null;
        }
        if ((dirtyFlags & 0x841L) != 0) {
                // With no item, both visibility flags stay false.
                modelVisibleB = (model != null) ? model.isVisibleB() : false;
        }
        if ((dirtyFlags & 0xc01L) != 0) {
                modelEndText = (model != null) ? model.getEndText() : null;
        }
        if ((dirtyFlags & 0x803L) != 0) {
                modelValueText = (model != null) ? model.getValueText() : null;
        }
        // The unit label and label title have no property bit of their own and are read only when
        // the item is replaced or everything is invalidated.
        if ((dirtyFlags & 0x801L) != 0) {
                modelUnitLabel = (model != null) ? model.getUnitLabel() : null;
                modelLabelTitle = (model != null) ? model.getLabelTitle() : null;
        }
        if ((dirtyFlags & 0x901L) != 0) {
                modelVisibleA = (model != null) ? model.isVisibleA() : false;
        }
        if ((dirtyFlags & 0x809L) != 0) {
                modelStartText = (model != null) ? model.getStartText() : null;
        }
        // 0x805 adds bit 0x4 (field 163); with no item, modelIsFirstIndex stays false.
        if ((dirtyFlags & 0x805L) != 0) {
                if (model != null) {
                    modelIsFirstIndex = model.isFirstIndex();
                }
            if((dirtyFlags & 0x805L) != 0) {
                if(modelIsFirstIndex) {
                        dirtyFlags |= 0xa000L;
                } else {
                        dirtyFlags |= 0x5000L;
                }
            }

                // the two text sizes swap depending on whether this is the first item
                Resources resources = this.unitText.getResources();
                // Each view reads the dimension from its own resources. With no item, unitText
                // gets the large size and amountText the small one.
                unitTextSize = modelIsFirstIndex ? resources.getDimension(R.dimen.eco_info_text_size_small) : resources.getDimension(R.dimen.eco_info_text_size_large);
                amountTextSize = modelIsFirstIndex ? amountText.getResources().getDimension(R.dimen.eco_info_text_size_large) : amountText.getResources().getDimension(R.dimen.eco_info_text_size_small);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                modelHintText = (model != null) ? model.getHintText() : null;
        }
        if ((dirtyFlags & 0x821L) != 0) {
                modelNoteText = (model != null) ? model.getNoteText() : null;
        }
        if ((dirtyFlags & 0x811L) != 0) {
                modelFooterText = (model != null) ? model.getFooterText() : null;
        }
        }
        // Writes use the same masks as the reads, so a view is only written when its value was
        // re-read; otherwise its local still holds null, false or 0.
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelCaption);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // isVisibleB drives titleText, valueText, dateText and rangeText together; with no
            // item it passes false to each.
            ViewUtils.setVisibleOrGone(this.titleText, modelVisibleB);
            ViewUtils.setVisibleOrGone(this.valueText, modelVisibleB);
            ViewUtils.setVisibleOrGone(this.dateText, modelVisibleB);
            ViewUtils.setVisibleOrGone(this.rangeText, modelVisibleB);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            // valueText and dateText both show the unit label, while lineText and percentText both
            // show the label title.
            TextViewBindingAdapter.setText(this.valueText, modelUnitLabel);
            TextViewBindingAdapter.setText(this.lineText, modelLabelTitle);
            TextViewBindingAdapter.setText(this.dateText, modelUnitLabel);
            TextViewBindingAdapter.setText(this.percentText, modelLabelTitle);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            TextViewBindingAdapter.setText(this.unitText, modelValueText);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // Both sizes come from the same isFirstIndex value, so they are applied together.
            TextViewBindingAdapter.setTextSize(this.unitText, unitTextSize);
            TextViewBindingAdapter.setTextSize(this.amountText, amountTextSize);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, modelEndText);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // isVisibleA drives statusText, lineText, percentText and stateText together,
            // separately from the isVisibleB group.
            ViewUtils.setVisibleOrGone(this.statusText, modelVisibleA);
            ViewUtils.setVisibleOrGone(this.lineText, modelVisibleA);
            ViewUtils.setVisibleOrGone(this.percentText, modelVisibleA);
            ViewUtils.setVisibleOrGone(this.stateText, modelVisibleA);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, modelStartText);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            TextViewBindingAdapter.setText(this.rangeText, modelNoteText);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, modelFooterText);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.stateText, modelHintText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is in every mask, so the next pass re-reads all getters.
                mDirtyFlags = 0x800L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means at least one dirty bit remains; no included layouts exist to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
