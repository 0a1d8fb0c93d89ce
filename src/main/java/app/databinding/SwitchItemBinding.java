/*
 * Two-way binds a switch to an external Checkable and sets the switch label. setCheckedView and
 * setLabel store their value, set a dirty bit and request a rebind; executeBindings copies the
 * Checkable's state and the label onto the switch. In the other direction, checkedListener fires
 * when the switch is toggled and writes the new state into the Checkable, so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SwitchItemBinding extends CheckableLabelBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are found by id; both slots come from tagged views.
     */
    private static final SparseIntArray views = null;
    
    /**
     * Bits: 0x1 label, 0x2 checked view, 0x4 full rebind.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout root;
    /**
     * With a null checkedView a toggle changes only the switch on screen; nothing is written back.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            boolean isChecked = switchView.isChecked();
            Checkable view = checkedView;
            if(view != null){
                view.setChecked(isChecked);
            }
        }
    };

    public SwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, views));
    }
    private SwitchItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Local field count 0: nothing is observed, so the Checkable's state is read only when
        // setCheckedView or invalidateAll marks it dirty, not when it changes by itself.
        super(bindingComponent, root_, 0
            , (SwitchCompat) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setCheckedView(Checkable CheckedView) {
        this.checkedView = CheckedView;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setCheckedView((Checkable) variable);
        } else if (178 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String label = this.label;
        boolean checkedViewIsChecked = false;
        android.widget.Checkable checkedView = this.checkedView;

        // A null checkedView leaves checkedViewIsChecked false, so the switch is shown unchecked.
        if ((dirtyFlags & 0x6L) != 0) {

                if (checkedView != null) {
                    // read checkedView.isChecked()
                    checkedViewIsChecked = checkedView.isChecked();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchView, checkedViewIsChecked);
        }
        // Mask 0x5 is the label bit plus full rebind; the label becomes the switch's own text.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.switchView, label);
        }
        // Only the full-rebind bit installs the listeners, so they are set on the pass after
        // construction and after any later invalidateAll, not on every setter call;
        // checkedListener stays attached in between.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.switchView, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
