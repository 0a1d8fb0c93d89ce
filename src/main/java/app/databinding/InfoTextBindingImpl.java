/*
 * Keeps the info text views in step with an EcoSummaryItem. setViewModel registers the item as
 * observed local field 0, so each change to one of its properties arrives in onFieldChange, which
 * sets one bit in mDirtyFlags. executeBindings takes the flags and clears them under the lock,
 * calls only the getters whose bits are set, and writes texts and visibilities to the views. Bit
 * 0x1 means the whole model changed, 0x200 means everything was invalidated, and bits 0x2 to 0x100
 * each stand for one model property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.eco.graph2.EcoSummaryItem;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

public class InfoTextBindingImpl extends InfoTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only trailingView is found by id; slots 1 to 10 are found through their binding tags,
        // which is why the constructor clears those tags and leaves trailingView's tag alone.
        sViewsWithIds.put(R.id.trailing_view, 11);
    }

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1;

    public InfoTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 and the views at 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private InfoTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the view model. Slot order matters: labelText is slot
        // 1, endView slot 2 and footerView slot 6, so reordering these casts would send values to
        // the wrong views.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[11]
                );
        // Clears the binding tags on the ten views that receive values, now that mapping has used
        // them.
        this.labelText.setTag(null);
        this.footerView.setTag(null);
        this.endView.setTag(null);
        this.primaryLabelView.setTag(null);
        this.detailView.setTag(null);
        this.unitView.setTag(null);
        this.hintView.setTag(null);
        this.secondaryLabelView.setTag(null);
        this.noteView.setTag(null);
        this.secondaryUnitView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Sets 0x200 so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 lies above the per-property bits 0x1 to 0x100 and is part of every mask in
            // executeBindings, so a full invalidation refreshes every view.
            mDirtyFlags = 512L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered field, the view model.
        if (localFieldId == 0) {
            return onDirtyFieldChanged((EcoSummaryItem) object, fieldId);
        }
        return false;
    }
    // maps a changed property id of the view model to its dirty bit
    private boolean onDirtyFieldChanged(EcoSummaryItem viewModel, int fieldId) {
        // Id 0 means the whole object changed and sets 0x1, which every mask includes. Each other
        // listed id sets one bit; for example, id 40 sets 0x2, which executeBindings reads through
        // mask 0x203 to refresh labelText. Unknown ids return false and leave the flags unchanged.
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
        else if (fieldId == 128) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 161) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 144) {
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
        else if (fieldId == 150) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable EcoSummaryItem ViewModel) {
        // Moves the listener from the previous model to this one, so changes on a replaced model
        // no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x1 makes every getter run again on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its view model property changed.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // No id is matched; the view model can be set only through setViewModel.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and clearing them under the lock means a change that arrives while the
        // views update sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the model is null: every text becomes null and both
        // visibility flags stay false.
        boolean visibleA = false;
        String valueText = null;
        String labelTitle = null;
        String footerText = null;
        String endText = null;
        String detailText = null;
        boolean visibleB = false;
        String unitLabel = null;
        EcoSummaryItem ViewModel = mViewModel;
        String hintText = null;
        String noteText = null;

        // 0x3ff is the union of all ten bits; when none is set, no getter runs and every view
        // update below is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is 0x200, plus 0x1, plus one property bit. After a change that sets only
            // 0x2, dirtyFlags is 0x2, so only this getter and the labelText update run.
            if ((dirtyFlags & 0x203L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.valueText
                        valueText = ViewModel.getValueText();
                    }
            }
            // Mask 0x201 has no property bit, so unitLabel and labelTitle are read again only when
            // the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x201L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.unitLabel
                        unitLabel = ViewModel.getUnitLabel();
                        // read ViewModel.labelTitle
                        labelTitle = ViewModel.getLabelTitle();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.detailText
                        detailText = ViewModel.getDetailText();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.visibleA
                        visibleA = ViewModel.isVisibleA();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.visibleB
                        visibleB = ViewModel.isVisibleB();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.endText
                        endText = ViewModel.getEndText();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.hintText
                        hintText = ViewModel.getHintText();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.noteText
                        noteText = ViewModel.getNoteText();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.footerText
                        footerText = ViewModel.getFooterText();
                    }
            }
        }
        if ((dirtyFlags & 0x203L) != 0) {
            // labelText shows the model's valueText, not labelTitle.
            TextViewBindingAdapter.setText(this.labelText, valueText);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, footerText);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.endView, endText);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // One flag drives four views: endView, primaryLabelView, hintView and
            // secondaryLabelView.
            ViewUtils.setVisibleOrInvisible(this.endView, visibleA);
            ViewUtils.setVisibleOrInvisible(this.primaryLabelView, visibleA);
            ViewUtils.setVisibleOrInvisible(this.hintView, visibleA);
            ViewUtils.setVisibleOrInvisible(this.secondaryLabelView, visibleA);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // labelTitle and unitLabel each fill two views, a primary one and a secondary one.
            TextViewBindingAdapter.setText(this.primaryLabelView, labelTitle);
            TextViewBindingAdapter.setText(this.unitView, unitLabel);
            TextViewBindingAdapter.setText(this.secondaryLabelView, labelTitle);
            TextViewBindingAdapter.setText(this.secondaryUnitView, unitLabel);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, detailText);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // visibleB drives detailView, unitView, noteView and secondaryUnitView together.
            ViewUtils.setVisibleOrInvisible(this.detailView, visibleB);
            ViewUtils.setVisibleOrInvisible(this.unitView, visibleB);
            ViewUtils.setVisibleOrInvisible(this.noteView, visibleB);
            ViewUtils.setVisibleOrInvisible(this.secondaryUnitView, visibleB);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.hintView, hintText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.noteView, noteText);
        }
    }
}
