/*
 * Binds a menu of five text entries to a ControlSettingMenuFragment view model. Setters store
 * their value, set one dirty bit and request a rebind. executeBindings takes and clears the bits
 * under the lock and runs only the blocks whose masks match; 0x10 stands for a full rebind and
 * every mask includes it. Handler stubs are created on the first pass that has a non-null view
 * model and are reused afterwards, each repointed at the current view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.notify.ControlSettingMenuFragment;
import app.util.ViewUtils;
import com.zennolor.jp.hems.app.R;

/**
 * Menu with five text entries, each forwarding clicks to a different fragment handler. Entries 5,
 * 4 and 1 are shown or hidden by the enabled, expanded and checked flags.
 */
public class MenuBinding extends ContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the header layout has a fixed slot, index 6 of the seven-slot bindings array, and it
     * becomes rootLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    // Handler Objects
    private MenuBinding.ThirdClickHandler mboundView2AndroidViewViewOnClickListener;
    /**
     * The number in each handler field name does not give the entry it ends on: the stub in the
     * mboundView2 field goes to entry 5, mboundView3 to entry 4, mboundView4 to entry 2,
     * mboundView5 to entry 3 and mboundView6 to entry 1.
     */
    private MenuBinding.FourthClickHandler mboundView3AndroidViewViewOnClickListener;
    private MenuBinding.FifthClickHandler mboundView4AndroidViewViewOnClickListener;
    private MenuBinding.FirstClickHandler mboundView5AndroidViewViewOnClickListener;
    private MenuBinding.SecondClickHandler mboundView6AndroidViewViewOnClickListener;

    public MenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0 to 5 hold the root and the five entries, each with its tag cleared; invalidateAll
     * runs last so the first pass attaches every handler and sets all three visibilities.
     */
    private MenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x10, which is enough because every mask below
                // includes it.
                mDirtyFlags = 0x10L;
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

    /**
     * Every setter follows the same steps with its own bit and property id: expanded uses 0x8 and
     * 7, enabled 0x1 and 24, the view model 0x2 and 100, and checked 0x4 and 102.
     */
    @Override
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ControlSettingMenuFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Routes each property id to the matching setter and returns false for any other id; a null
     * value for 7, 24 or 102 throws a NullPointerException when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setExpanded((Boolean) variable);
        } else if (24 == variableId) {
            setEnabled((Boolean) variable);
        } else if (100 == variableId) {
            setViewModel((ControlSettingMenuFragment) variable);
        } else if (102 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The flags are copied and cleared inside the lock, so a setter that runs during this pass
     * leaves its bit set for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = mEnabled;
        ControlSettingMenuFragment viewModel = mViewModel;
        boolean checked = mChecked;
        boolean expanded = mExpanded;
        MenuBinding.SecondClickHandler viewModelClickSettingLockAndroidViewViewOnClickListener = null;
        MenuBinding.ThirdClickHandler viewModelClickTargetCircuitEditAndroi = null;
        MenuBinding.FirstClickHandler viewModelClickReturnNotifyTimeSettin = null;
        MenuBinding.FifthClickHandler viewModelClickCancelButtonAndroidVie = null;
        MenuBinding.FourthClickHandler viewModelClickSettingAlunoAndroidVi = null;

        // Runs on a view model change or a full rebind. With a null view model all five handler
        // locals stay null, so the block below clears the click handler on every entry; with a
        // non-null one, each cached stub is created if needed and pointed at it.
        if ((dirtyFlags & 0x12L) != 0) {
                if (viewModel != null) {
                    viewModelClickTargetCircuitEditAndroi = (((mboundView2AndroidViewViewOnClickListener) == (null)) ? (mboundView2AndroidViewViewOnClickListener = new MenuBinding.ThirdClickHandler()) : (mboundView2AndroidViewViewOnClickListener)).setValue(viewModel);
                    viewModelClickSettingAlunoAndroidVi = (((mboundView3AndroidViewViewOnClickListener) == (null)) ? (mboundView3AndroidViewViewOnClickListener = new MenuBinding.FourthClickHandler()) : (mboundView3AndroidViewViewOnClickListener)).setValue(viewModel);
                    viewModelClickCancelButtonAndroidVie = (((mboundView4AndroidViewViewOnClickListener) == (null)) ? (mboundView4AndroidViewViewOnClickListener = new MenuBinding.FifthClickHandler()) : (mboundView4AndroidViewViewOnClickListener)).setValue(viewModel);
                    viewModelClickReturnNotifyTimeSettin = (((mboundView5AndroidViewViewOnClickListener) == (null)) ? (mboundView5AndroidViewViewOnClickListener = new MenuBinding.FirstClickHandler()) : (mboundView5AndroidViewViewOnClickListener)).setValue(viewModel);
                    viewModelClickSettingLockAndroidViewViewOnClickListener = (((mboundView6AndroidViewViewOnClickListener) == (null)) ? (mboundView6AndroidViewViewOnClickListener = new MenuBinding.SecondClickHandler()) : (mboundView6AndroidViewViewOnClickListener)).setValue(viewModel);
                }
        }
        // Going by the onClick bodies below, entries 1 to 5 call onClickSettingLock,
        // onClickCancelButton, onClickReturnNotifyTimeSetting, onClickSettingAlauno and
        // onClickTargetCircuitEdit in that order.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView1.setOnClickListener(viewModelClickSettingLockAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelClickCancelButtonAndroidVie);
            this.mboundView3.setOnClickListener(viewModelClickReturnNotifyTimeSettin);
            this.mboundView4.setOnClickListener(viewModelClickSettingAlunoAndroidVi);
            this.mboundView5.setOnClickListener(viewModelClickTargetCircuitEditAndroi);
        }
        // Example: setEnabled(true) on its own marks only 0x1, so only this block runs and entry 5
        // is passed true; the listeners and the other two entries are left as they were.
        if ((dirtyFlags & 0x11L) != 0) {
            // 0x11 = enabled (0x1) | rebind all. Entry 5 (target circuit edit) follows enabled.
            ViewUtils.setVisibleOrGone(this.mboundView5, enabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // 0x18 = expanded (0x8) | rebind all. Entry 4 (Alauno) follows expanded, an Alauno node.
            ViewUtils.setVisibleOrGone(this.mboundView4, expanded);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // 0x14 = checked (0x4) | rebind all. Entry 1 (settings lock) follows checked, an
            // electric lock node. Entries 2 and 3 are never hidden by this binding.
            ViewUtils.setVisibleOrGone(this.mboundView1, checked);
        }
    }
    // Listener Stub Implementations
    public static class ThirdClickHandler implements android.view.View.OnClickListener{
        private ControlSettingMenuFragment value;
        /**
         * Returns null for a null fragment, so the result can be passed straight to
         * setOnClickListener; the value is stored either way.
         */
        public ThirdClickHandler setValue(ControlSettingMenuFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Calls the fragment last given to setValue; the stub is attached only after a
            // non-null value.
            value.onClickTargetCircuitEdit(arg0);
        }
    }
    /**
     * Attached to entry 4 in executeBindings, with the same null rule for setValue as
     * ThirdClickHandler.
     */
    public static class FourthClickHandler implements android.view.View.OnClickListener{
        private ControlSettingMenuFragment value;
        public FourthClickHandler setValue(ControlSettingMenuFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onClickSettingAlauno(arg0);
        }
    }
    /**
     * Attached to entry 2, with the same null rule for setValue as the other stubs.
     */
    public static class FifthClickHandler implements android.view.View.OnClickListener{
        private ControlSettingMenuFragment value;
        public FifthClickHandler setValue(ControlSettingMenuFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onClickCancelButton(arg0);
        }
    }
    /**
     * Attached to entry 3, with the same null rule for setValue as the other stubs.
     */
    public static class FirstClickHandler implements android.view.View.OnClickListener{
        private ControlSettingMenuFragment value;
        public FirstClickHandler setValue(ControlSettingMenuFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onClickReturnNotifyTimeSetting(arg0);
        }
    }
    /**
     * Attached to entry 1, with the same null rule for setValue as the other stubs.
     */
    public static class SecondClickHandler implements android.view.View.OnClickListener{
        private ControlSettingMenuFragment value;
        public SecondClickHandler setValue(ControlSettingMenuFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onClickSettingLock(arg0);
        }
    }
    // dirty flags: 0x1 enabled, 0x2 viewModel, 0x4 checked, 0x8 expanded, 0x10 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
