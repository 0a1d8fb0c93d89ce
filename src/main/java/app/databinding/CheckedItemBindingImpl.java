/*
 * Keeps one checked text view's text in step with the label of a ListPanelModel. setModel or
 * setVariable stores the model, registers it as observed field 0 and marks it dirty. Property
 * changes reported by the model arrive through onFieldChange and set further dirty bits.
 * executeBindings later consumes those bits and copies the label into the view. The dirty mask is
 * shared between the setter, the change callback and the binding pass, and each of them touches it
 * only inside a block synchronized on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.ListPanelModel;

public class CheckedItemBindingImpl extends ListPanelBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 is the model reference, 0x2 a change reported for property id 80, and 0x4 a full
     * invalidation. The all-ones start value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public CheckedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped with no includes and no id table, and slot 0 is then cast to the
        // checked text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CheckedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatCheckedTextView) bindings[0]
            );
        // The tag only served to locate the view while the bindings were mapped, so it is cleared
        // once the reference is held.
        this.checkedTextView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the text is applied even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough because every check in
                // executeBindings uses mask 0x7, which includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the model registered in setModel. Other ids report no change,
                // so no rebind follows.
                return onChangeModel((ListPanelModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are the generated binding property ids
    private boolean onChangeModel(ListPanelModel Model, int fieldId) {
        // Id 0 stands for every property of the model at once. Both recognised ids return true,
        // which tells ViewDataBinding to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable ListPanelModel Model) {
        // Registering replaces the listener on any earlier model, so its changes stop reaching
        // this binding; a null model only unregisters.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this layout has no such variable. A
        // non-null value of the wrong type for id 107 throws ClassCastException.
        if (107 == variableId) {
            setModel((ListPanelModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListPanelModel Model = model;
        CharSequence modelLabel = null;

        // Example: after setModel only 0x1 is set, and 0x1 & 0x7 is nonzero, so the label is read.
        // With a null model modelLabel stays null and the view's text is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
                if (Model != null) {
                    modelLabel = Model.getLabel();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.checkedTextView, modelLabel);
        }
    }
}
